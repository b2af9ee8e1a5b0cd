/*
 * Records a key that was met twice, together with both of its values, so that the clash can be
 * reported as one message.
 */
package unnamed;

public final class DuplicateEntry {
   public final Object key;
   public final Object firstValue;
   public final Object secondValue;

   public DuplicateEntry(Object key, Object firstValue, Object secondValue) {
      this.key = key;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
   }

   /**
    * Returns the exception rather than throwing it, which leaves the throw to the caller. For
    * example, key k with values 1 and 2 gives "Multiple entries with same key: k=1 and k=2".
    */
   public final IllegalArgumentException duplicateKeyError() {
      StringBuilder builder = new StringBuilder("Multiple entries with same key: ");
      Object part = this.key;
      builder = builder.append(part);
      part = "=";
      builder = builder.append((String)part);
      part = this.firstValue;
      builder = builder.append(part);
      part = " and ";
      builder = builder.append((String)part);
      part = this.key;
      builder = builder.append(part);
      part = "=";
      builder = builder.append((String)part);
      part = this.secondValue;
      builder = builder.append(part);
      String message = builder.toString();
      return new IllegalArgumentException(message);
   }
}
