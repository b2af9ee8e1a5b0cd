/*
 * An ArrayList created with a caller-chosen initial capacity, used as raw-typed storage.
 */
package unnamed;

import java.util.ArrayList;

public final class PresizedList extends ArrayList {

   public final boolean isInvalid() {
      return this.size() < 0;
   }

   public PresizedList(int capacity) {
      super(capacity);
   }
}
