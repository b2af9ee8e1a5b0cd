/*
 * Provides the atomic operations a future needs by locking on the future object itself. These are
 * compare-and-set on its value, waiter list and listener list, plus swapping out its lists. Every
 * read-compare-write runs inside synchronized(future), so these operations on one future exclude
 * one another. The two lazySet methods write node fields without taking any lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicStateHelper {
    @Override
    public final String helperName() {
        return "SynchronizedHelper";
    }

    @Override
    public final void lazySetWaiterNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void lazySetWaiterThread(WaiterNode waiter, Thread newValue) {
        waiter.thread = newValue;
    }

    @Override
    public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            // Compares by reference, not equals(); the field is replaced only if it still holds
            // the exact expected node.
            if (future.waitersField != expect) {
                return false;
            }
            future.waitersField = update;
            return true;
        }
    }

    @Override
    public final boolean casListeners(FutureState future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            if (future.listenersField != expect) {
                return false;
            }
            future.listenersField = update;
            return true;
        }
    }

    @Override
    public final WaiterNode getAndClearWaiters(FutureState future) {
        WaiterNode waiters;
        // TOMBSTONE marks the waiter list as cleared. If the field already holds it, nothing is
        // written and the tombstone itself is returned.
        WaiterNode before = WaiterNode.TOMBSTONE;
        synchronized (future) {
            waiters = future.waitersField;
            if (waiters != before) {
                future.waitersField = before;
            }
        }
        return waiters;
    }

    @Override
    public final ListenerNode exchangeListeners(FutureState future, ListenerNode newValue) {
        ListenerNode listeners;
        synchronized (future) {
            listeners = future.listenersField;
            // The write is skipped when the new value is already present. Either way the caller
            // gets the list that was there before.
            if (listeners != newValue) {
                future.listenersField = newValue;
            }
        }
        return listeners;
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        synchronized (future) {
            // Reference comparison here as well, so two equal but distinct values do not match.
            if (future.valueField != expect) {
                return false;
            }
            future.valueField = update;
            return true;
        }
    }
}
