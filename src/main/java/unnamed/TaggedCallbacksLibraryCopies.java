package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;
import com.samsung.android.sdk.pass.SpassFingerprint;

import dev.skomlach.biometric.compat.engine.internal.fingerprint.SamsungFingerprintModule;

import java.io.File;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Stay-out copy, not built: the members of TaggedCallbacks that nothing on a job path uses, moved
 * here with every line kept. The callback interfaces (Firebase transport ErrorCallback, Samsung
 * Pass RegisterListener, Play services Continuation for Crashlytics reports, the transport
 * database query, component registrar create) are used only through instances made by
 * AppQualitySessionPublisher, SceneTransitionListener and the Objects2/TaskRunnable2 library
 * copies, none of which the app's jobs reach; throwWithValues has no caller.
 */
final class TaggedCallbacksLibraryCopies implements ErrorCallback, SpassFingerprint.RegisterListener,
        Continuation, DatabaseFunction, InstanceSupplier, ValueProvider, ComponentCreator {
    public int tag;

    public static void throwWithValues(
            final String string,
            final Object object,
            final Object object2
    ) {
        throw new AnalysisException(new StringBuilder(
                string).append(object).append(object2).toString(), 0);
    }

    @Override
    public void onFailure(final Exception exception) {

    }

    @Override
    public Object create(final ComponentLookup found) {
        final RestrictedComponentLookup container = (RestrictedComponentLookup) found;
        // Tag 18 maps to c and 19 to b. Any other tag, including the static 12 to 16, maps to a.
        switch (this.tag) {
            case 18: {
                return TransportRegistrar.c(container);
            }
            case 19: {
                return TransportRegistrar.b(container);
            }
            default: {
                return TransportRegistrar.a(container);
            }
        }
    }

    @Override
    public void onFinished() {
        SamsungFingerprintModule.a();
    }

    @Override
    public Object apply(final Object s) {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) s;
        // Lists each transport context that has at least one event. Columns are 0 _id, 1
        // backend_name, 2 priority and 3 extras, and the reads below depend on that order.
        final Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            final ArrayList list = new ArrayList();
            while (rawQuery.moveToNext()) {
                final ContextBuilder builder = TransportContextInfo.builder();
                builder.setBackendName(rawQuery.getString(1));
                builder.priority = PriorityMapping.fromValue(rawQuery.getInt(2));
                final String string = rawQuery.getString(3);
                // Extras are stored as Base64 text and decoded with default flags (0). A null
                // column stays null instead of becoming an empty array.
                builder.extras = string == null ? null : Base64.decode(string, 0);
                list.add(builder.build());
            }
            return list;
        } finally {
            // The cursor is closed on every path, including when decoding or building throws.
            rawQuery.close();
        }
    }

    @Override
    public Object then(final Task task) {
        boolean b = false;
        if (task.isSuccessful()) {
            final ReportSendResult result = (ReportSendResult) task.getResult();
            final DiagnosticsLogger logger = DiagnosticsLogger.INSTANCE;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.reportId);
            final File file = result.reportFile;
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            b = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }
        return b;
    }

    @Override
    public Object get() {
        // This supplier has nothing to give, so every get throws.
        throw new IllegalStateException();
    }
}
