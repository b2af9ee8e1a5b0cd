/*
 * Creates transport backends by name on first request and caches them. The factory is found
 * through the Owner registry and given a creation context built from the app database's context
 * and clocks.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class TransportBackendRegistry {

    public final HashMap backendCache;
    public final Owner backendFactories;

    public final AppDatabase backendContext;

    public TransportBackendRegistry(Context appContext, AppDatabase creationContext) {
        Owner registry = new Owner(29, appContext, false);

        this.backendCache = new HashMap();
        this.backendFactories = registry;
        this.backendContext = creationContext;
    }

    public final BackendTransport getBackend(String backendName) {
        // Locking on this makes the check, create and put one step, so concurrent callers asking
        // for the same name get the same backend.
        synchronized (this) {

            if (!backendCache.containsKey(backendName)) {
                CctBackendFactory factory = backendFactories.findFactory(backendName);
                if (factory == null) {

                    // An unknown name is not cached, so each later call looks up the factory
                    // again.
                    return null;
                }

                AppDatabase d5 = this.backendContext;

                backendCache.put(backendName,
                        factory.create(new BackendCreationContext(
                                (Context) d5.context, (ClockSource) d5.wallClock,
                                (ClockSource) d5.monotonicClock, backendName)));
            }
            return (BackendTransport) backendCache.get(backendName);
        }
    }
}
