package unnamed;

/**
 * Int wrapper compared by value; the hash is the value.
 */
public final class MirrorMode {

   public final int value;

   public MirrorMode(final int value) {
		this.value = value;
   }

   /**
    * Static so a raw int can be named without creating an instance.
    */
   public static String modeName(final int v) {
		return TextJoiner.join("MirrorMode(value=", v, ')');
   }

   @Override
   public boolean equals(Object v) {
      return v instanceof MirrorMode && ((MirrorMode) v).value == this.value;
   }

   @Override
   public int hashCode() {
      return this.value;
   }

   @Override
   public String toString() {
      return modeName(this.value);
   }
}
