/*
 * Walks an ItemList by index in both directions, with the size fixed at construction, so hasNext
 * ignores any later growth or shrinking of the list. Both add and set always throw, so the list
 * cannot change through this iterator.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItr extends AbstractIteratorBase implements ListIterator {
  public final int size;
  public int cursor;
  public final ItemList list;

  public ListItr(ItemList list, int index) {
    int size = list.size();
    CompatHelpers.checkPositionIndex(index, size);
    this.size = size;
    this.cursor = index;
    this.list = list;
  }

  public final Object getElement(int index) {
    return list.get(index);
  }

  @Override
  public final void add(Object object) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean hasNext() {
    return cursor < size;
  }

  @Override
  public final boolean hasPrevious() {
    return cursor > 0;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      // Returns the element at the cursor and then advances: with size 3 and cursor 2, next gives
      // element 2 and hasNext turns false.
      return getElement(cursor++);
    }
    TaggedCallbacks.throwNoSuchElement();
    return null;
  }

  @Override
  public final int nextIndex() {
    return cursor;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      // Steps back before reading, so calling previous right after next returns the same element.
      return getElement(--cursor);
    }
    TaggedCallbacks.throwNoSuchElement();
    return null;
  }

  @Override
  public final int previousIndex() {
    return cursor - 1;
  }

  @Override
  public final void set(Object object) {
    throw new UnsupportedOperationException();
  }
}
