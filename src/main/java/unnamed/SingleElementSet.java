/*
 * An immutable set holding exactly one non-null element, which answers size, membership, hashing
 * and iteration directly from that element.
 */
package unnamed;

public final class SingleElementSet extends EntrySetBase {
   public final transient Object element;

   public SingleElementSet(Object element) {
      // rejects null
      element.getClass();
      this.element = element;
   }

   @Override
   public final ItemList asImmutableList() {
      Object[] elements = new Object[1];
      Object value = this.element;
      elements[0] = value;
      ListItr emptyIterator = ItemList.EMPTY_ITERATOR;
      AppUtils.checkNoNullElements(1, elements);
      return ItemList.construct(1, elements);
   }

   @Override
   public final int copyIntoArray(Object[] target) {
      target[0] = this.element;
      return 1;
   }

   @Override
   public final boolean contains(Object other) {
      return this.element.equals(other);
   }

   @Override
   public final boolean isPartial() {
      return false;
   }

   @Override
   public final AbstractIteratorBase elementIterator() {
      return new SingleIterator(this.element);
   }

   @Override
   public final int hashCode() {
      return this.element.hashCode();
   }

   @Override
   public final int size() {
      return 1;
   }

   @Override
   public final String toString() {
      return '[' + this.element.toString() + ']';
   }
}
