package unnamed;

import java.io.EOFException;

/** Throws the exception that a failed check or requirement stands for. */
public final class Assertions {

    /** A failed state check. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportFailure(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportWarning(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** A stream that ended before the expected number of bytes. */
    public static void failRead(String message) throws EOFException {
        throw new EOFException(message);
    }
}
