/*
 * Runs one pass of a queue task and returns a long that sets when it runs next. Kind 0 sweeps an
 * ExecutorPool. It counts the entries in use, finds the oldest idle entry past the keep-alive and
 * the oldest idle entry overall, closes at most one entry, and reports when to look again. Kind 1
 * invokes a LazySupplier once. Each constructor fixes the kind, so owner always matches the cast
 * used in runOnce.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class IdleCleanupTask extends QueueTask {

    public final int kind;
    public final Object owner;

    public IdleCleanupTask(ExecutorPool executorPool, String name) {
        super(name);
        this.kind = 0;
        this.owner = executorPool;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0: {
                ExecutorPool pool = (ExecutorPool) this.owner;
                long now = System.nanoTime();
                // The +1 makes the test below true only for entries idle for at least
                // keepAliveNanos. With a keep-alive of 300 s and now at 1000 s, an entry idle
                // since 700 s qualifies.
                long earliestIdleAt = now - pool.keepAliveNanos + 1L;
                Iterator iterator = ((ConcurrentLinkedQueue) pool.entries).iterator();
                ErrorPropagationQueue evicted = null;
                long longestIdleAt = Long.MAX_VALUE;
                int idleCount = 0;
                ErrorPropagationQueue expiredEntry = null;
                ErrorPropagationQueue longestIdleEntry = null;
                int inUseCount = 0;
                while (iterator.hasNext()) {
                    ErrorPropagationQueue entry = (ErrorPropagationQueue) iterator.next();
                    synchronized (entry) {
                        if (pool.activeCount(entry, now) > 0) {
                            inUseCount++;
                        } else {
                            long idleAt = entry.idleAtNanos;
                            if (idleAt < earliestIdleAt) {
                                earliestIdleAt = idleAt;
                                expiredEntry = entry;
                            }

                            idleCount++;
                            if (idleAt < longestIdleAt) {
                                longestIdleAt = idleAt;
                                longestIdleEntry = entry;
                            }
                        }
                    }
                }

                // Evict an expired entry, or the longest idle one when more than five are idle
                if (expiredEntry != null) {
                    evicted = expiredEntry;
                } else if (idleCount > 5) {
                    // Setting earliestIdleAt to the chosen entry's idle time lets the locked check
                    // below detect whether that entry was used after the scan.
                    earliestIdleAt = longestIdleAt;
                    evicted = longestIdleEntry;
                } else {
                    earliestIdleAt = -1L;
                }

                long result;
                if (evicted != null) {
                    synchronized (evicted) {
                        result = 0L;
                        // Returns 0, so the task runs again at once, when the chosen entry picked
                        // up calls or a new idle time after the scan. A successful eviction also
                        // returns 0.
                        if (!evicted.calls.isEmpty() || evicted.idleAtNanos != earliestIdleAt) {
                            return result;
                        }

                        evicted.noNewUses = true;
                        ((ConcurrentLinkedQueue) pool.entries).remove(evicted);
                    }

                    // The socket is closed only after the lock is released, once noNewUses is set
                    // and the entry has left the queue.
                    IoUtils.closeQuietly(evicted.socket);
                    if (((ConcurrentLinkedQueue) pool.entries).isEmpty()) {
                        ((CleanupQueue) pool.cleanupQueue).cancelAll();
                    }
                } else {
                    // When an idle entry exists, the result is the time until it expires: idle
                    // since 800 s with a keep-alive of 300 s at 1000 s gives 100 s. Only busy
                    // entries give a full keep-alive, and an empty pool gives -1.
                    result = longestIdleEntry != null
                            ? longestIdleAt + pool.keepAliveNanos - now
                            : inUseCount > 0 ? pool.keepAliveNanos : -1L;
                }

                return result;
            }
            default: {
                ((LazySupplier) this.owner).invoke();
                return -1L;
            }
        }
    }

    public IdleCleanupTask(String name, LazySupplier action) {
        super(name);
        this.kind = 1;
        this.owner = action;
    }
}
