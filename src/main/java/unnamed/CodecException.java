/*
 * A checked exception that carries only a text message, with no cause attached.
 */
package unnamed;

public final class CodecException extends Exception {

    public CodecException(String message) {
        super(message);
    }
}
