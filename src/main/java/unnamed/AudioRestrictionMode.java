package unnamed;

/**
 * Int wrapper compared by value; the hash is the value itself, so mode 3 hashes to 3.
 */
public final class AudioRestrictionMode {

   public final int value;

   public AudioRestrictionMode(int value) {
     this.value = value;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof AudioRestrictionMode) {
            return value == ((AudioRestrictionMode) other).value;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return value;
   }

   @Override
   public String toString() {
      return TextJoiner.join("AudioRestrictionMode(value=", value, ')');
   }
}
