/*
 * NullPointerException subtype that only passes its message to the superclass.
 */
package unnamed;

public final class NullFieldException extends NullPointerException {
   public NullFieldException(String message) {
      super(message);
   }
}
