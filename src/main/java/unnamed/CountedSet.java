/*
 * Abstract mutable set whose size() comes from the subclass's count(); the int constructor
 * argument is ignored.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;
import kotlin.jvm.internal.markers.KMutableSet;

public abstract class CountedSet extends AbstractSet implements Set, KMutableSet {
    public CountedSet() {
    }

    public CountedSet(int i) {
    }

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
