/*
 * Keeps a monitor object that getSnapshot enters briefly before returning null. The constructor
 * builds the monitor and does not store its arguments.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.List;

public final class LockedStore {
    public final Object lock;

    public LockedStore(StoreConfig config, DispatcherProvider dispatcher, StoreScope scope) {
        this.lock = new Object();
        new LinkedHashSet<>();
    }

    public final List getSnapshot() {
        synchronized (this.lock) {
        }
        return null;
    }
}
