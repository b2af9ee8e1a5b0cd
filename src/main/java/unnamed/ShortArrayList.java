/*
 * Growable store of shorts in which `data` holds `count` used slots; `toArray` returns a trimmed
 * copy, and growth picks the larger of the required size and double the current size.
 */
package unnamed;

import java.util.Arrays;

public final class ShortArrayList extends ArrayUtils {
   public short[] data;
   public int count;

   @Override
   public final Object toArray() {
      return Arrays.copyOf(this.data, this.count);
   }

   @Override
   public final void ensureCapacity(final int requiredCapacity) {
      short[] current = this.data;
      if (current.length < requiredCapacity) {
         int doubled = current.length * 2;
         // Length 8: a requirement of 10 grows it to 16, and a requirement of 20 grows it to 20.
         this.data = Arrays.copyOf(current, requiredCapacity < doubled ? doubled : requiredCapacity);
      }
   }

   @Override
   public final int size() {
      return this.count;
   }
}
