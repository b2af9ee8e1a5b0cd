/*
 * Lock-free updates to a counted node through field updaters on its fields a (a Set) and b (an
 * int): populate stores a set only while a is still null, and resolve atomically decrements b.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicSetState extends DeviceUtils {

    public static final AtomicReferenceFieldUpdater setUpdater =
            AtomicReferenceFieldUpdater.newUpdater(CountedSetState.class, Set.class, "a");

    public static final AtomicIntegerFieldUpdater countUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CountedSetState.class, "b");

    @Override
    public final void populate(CountedState node, Set set) {
        // A failed swap means another thread stored a set first, and that set is kept.
        while (!setUpdater.compareAndSet(node, null, set)) {

            if (setUpdater.get(node) != null) {
                return;
            }
        }
    }

    @Override
    public final int resolve(CountedState node) {
        // Returns the count after decrementing.
        return countUpdater.decrementAndGet(node);
    }
}
