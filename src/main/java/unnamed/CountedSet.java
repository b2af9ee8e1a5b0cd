package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountedSet extends AbstractSet implements Set, SetCountable {
    public CountedSet() {
    }

    public CountedSet(int i) {
    }

    public abstract int count();

    /**
     * size() is final and always reports count().
     */
    @Override
    public final int size() {
        return count();
    }
}
