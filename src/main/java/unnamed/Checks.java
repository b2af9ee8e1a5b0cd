package unnamed;

/** State checks. */
public final class Checks {

    /** Throws IllegalStateException with the message when the value is false. */
    public static void checkWithMessage(String message, boolean value) {
        if (!value) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** Throws IllegalStateException with the message {@code a + b + c}. */
    public static void fail(String a, String b, String c) {
        throw new IllegalStateException(a + b + c);
    }
}
