/*
 * Exception type that only carries the given message to nr1.
 */
package unnamed;

public final class MessageException extends nr1 {
  public MessageException(String message) {
    super(message);
  }
}
