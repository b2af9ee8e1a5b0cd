package unnamed;

/**
 * Thrown by {@link VCardParser#parse} when the text is not a vCard.
 */
public final class VCardFormatException extends Exception {
    public VCardFormatException(String message) {
        super(message);
    }
}
