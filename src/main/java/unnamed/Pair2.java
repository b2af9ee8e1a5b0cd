package unnamed;

import java.io.Serializable;

/**
 * Pair of two references with null-safe equality.
 */
public final class Pair2 implements Serializable {

   public final Object first;
   public final Object second;

   public Pair2(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof Pair2) {
           Pair2 pair = (Pair2) other;
           if (Objects2.equalsNullSafe(this.first, pair.first)) {
            if (Objects2.equalsNullSafe(this.second, pair.second)) {
               return true;
             }
            }
       } else {
          return false;
       }
     return false;
   }

   @Override
   public int hashCode() {
      int result;
      if (this.first == null) {
         result = 0;
      } else {
         result = this.first.hashCode();
      }

      // The hash is hash(first)*31 + hash(second), with null counting as 0; hashes 2 and 5 give
      // 67.
      result *= 31;
      if (this.second == null) {
         return result;
      } else {
         return result + this.second.hashCode();
      }
   }

   @Override
   public String toString() {
      return "(" + this.first + ", " + this.second + ")";
   }
}
