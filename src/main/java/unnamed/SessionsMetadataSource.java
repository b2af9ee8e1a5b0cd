/*
 * Reads Firebase Sessions settings from the app's manifest meta-data, loaded once at construction.
 * Each getter returns null when its key is absent. fetchConfig fetches nothing and returns Unit.a
 * at once.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class SessionsMetadataSource implements SessionsConfigSource {
    public final Bundle metadata;

    public SessionsMetadataSource(Context context) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled in.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // Bundle.EMPTY replaces a missing bundle, so the getters need no null check.
            this.metadata = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // unnamed.SessionsConfigSource
    public Object fetchConfig(Continuation continuation) {
        return Unit.a;
    }

    @Override // unnamed.SessionsConfigSource
    public Boolean getSessionsEnabled() {
        Bundle bundle = this.metadata;
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // unnamed.SessionsConfigSource
    public Duration getSessionRestartTimeout() {
        Bundle bundle = this.metadata;
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored value is whole seconds, so 1800 becomes a 30-minute Duration.
            return new Duration(AppUtils.toDuration(bundle.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS));
        }
        return null;
    }

    @Override // unnamed.SessionsConfigSource
    public Double getSamplingRate() {
        Bundle bundle = this.metadata;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            // A key stored with another type reads as 0.0, because Bundle returns the default on a
            // type mismatch.
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
