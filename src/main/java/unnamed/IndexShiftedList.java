/*
 * Presents a mutable list view over a backing ArrayList, translating each positional index through
 * CollectionUtil before touching the backing list. Reads, writes, inserts, removals and clear all
 * act on that same list, so changes show through both. Iteration goes through IndexedListIterator
 * over this view rather than the backing list's own iterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class IndexShiftedList extends AbstractMutableList {
    public final ArrayList list;

    public IndexShiftedList(ArrayList list) {
        super(0);
        this.list = list;
    }

    @Override
    public final int size() {
        return list.size();
    }

    @Override
    public final void add(int index, Object element) {
        list.add(CollectionUtil.insertIndex(index, this), element);
    }

    @Override
    public final Object removeAt(int index) {
        return list.remove(CollectionUtil.toListIndex(this, index));
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public final Object get(int index) {
        return list.get(CollectionUtil.toListIndex(this, index));
    }

    @Override
    public Iterator iterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override
    public ListIterator listIterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override
    public final Object set(int index, Object element) {
        return list.set(CollectionUtil.toListIndex(this, index), element);
    }

    @Override
    public ListIterator listIterator(int index) {
        // Starts iteration at the given view index, while the no-argument forms start at 0.
        return new IndexedListIterator(this, index);
    }
}
