package unnamed;

import java.util.Set;

/**
 * Exactly one set is kept per holder, and the holder's lock serializes both the stores and the
 * count changes.
 */
public final class ReferenceCounter extends DeviceUtils {
   // Stores the set only if none has been stored yet.
   @Override
   public final void populate(ReferenceHolder holder, Set values) {
      synchronized (holder) {
         if (holder.set == null) {
            holder.set = values;
         }
      }
   }

   @Override
   public final int resolve(ReferenceHolder holder) {
      // Returns the count after the decrement. Because of the holder's lock, concurrent calls
      // never lose an update.
      synchronized (holder) {
         return --holder.count;
      }
   }

}
