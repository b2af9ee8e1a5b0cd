/*
 * Gives an immutable List base. Every index-based mutator throws UnsupportedOperationException.
 * Equality, hashing and searches are computed by walking the list's own iterators. Those
 * iterators, and subList, are view objects built over this list, so all traversal depends on the
 * size() and element access supplied below it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractReadOnlyList extends AbstractReadOnlyCollection implements List {

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Equal to any List with the same size and pairwise-equal elements in order, whatever its
     * class. For example, a read-only [1, 2] equals an ArrayList [1, 2].
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        Collection collection = (Collection) other;
        // The size check comes first, so the loop below can call it.next() on the other list
        // without asking hasNext().
        if (size() != collection.size()) {
            return false;
        }
        Iterator it = collection.iterator();
        Iterator it2 = iterator();
        while (it2.hasNext()) {
            if (!Objects2.areEqual(it2.next(), it.next())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts at 1, multiplies by 31 and adds each element's hash, with null counting as 0. For
     * [null, 1]: 1*31+0 = 31, then 31*31+1 = 962. This matches the java.util.List hash rule, so it
     * agrees with equals() across List types.
     */
    @Override
    public final int hashCode() {
        int i = 1;
        for (Object obj : this) {
            i = (obj == null ? 0 : obj.hashCode()) + (i * 31);
        }
        return i;
    }

    /**
     * Counts positions while iterating and returns the first match. It returns -1 when there is no
     * match or the list is empty.
     */
    @Override
    public int indexOf(Object obj) {
        int i = 0;
        for (Object obj2 : this) {
            if (Objects2.areEqual(obj2, obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return new ValueIterator(this, 0);
    }

    /**
     * Starts a list iterator past the last element and walks backwards, so the first match found
     * is the last one in the list.
     */
    @Override
    public int lastIndexOf(Object obj) {
        ListIterator listIterator = listIterator(size());
        while (listIterator.hasPrevious()) {
            if (Objects2.areEqual(listIterator.previous(), obj)) {
                // Right after previous() returns an element, nextIndex() is that element's own
                // index.
                return listIterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Returns a view over this list; the bounds are passed on unchecked here.
     */
    @Override
    public List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }

    public AbstractReadOnlyList() {
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    /**
     * The int argument is ignored.
     */
    public AbstractReadOnlyList(int i) {
    }
}
