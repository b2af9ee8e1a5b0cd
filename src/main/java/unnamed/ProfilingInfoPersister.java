/*
 * A Consumer that takes an Integer and wraps it in a ProfilingTrigger and then a
 * ProfilingManagerInfo. It encodes that as JSON and writes it to the session file
 * "profiling-manager-info" for its key. An IOException is logged as a warning and not rethrown.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.function.Consumer;

public final class ProfilingInfoPersister implements Consumer{

    public final EventWriter store;
    public final String key;


    public ProfilingInfoPersister(EventWriter store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        EventWriter store=this.store;
        String key=this.key;
        // A non-Integer input throws ClassCastException.
        Integer input = (Integer)obj;

        // The store's backend must be a SessionMetadataStore, or this cast throws.
        SessionMetadataStore persist = (SessionMetadataStore) store.backend;

        ProfilingTrigger trigger = new ProfilingTrigger(input);
        ProfilingManagerInfo info = new ProfilingManagerInfo(trigger);
        try {
            String json = JsonCodec.INSTANCE.encode(info);
            SessionMetadataStore.writeTextFile(persist.files.getSessionFile(key, "profiling-manager-info"), json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist Profiling Manager info " + key, e);
        }
    }
}
