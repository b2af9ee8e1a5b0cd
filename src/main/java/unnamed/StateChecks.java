package unnamed;

/** State checks. */
public final class StateChecks {

    /** Throws IllegalStateException with the message when the value is false. */
    public static void check(String message, boolean value) {
        if (!value) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkWithMessage(String message, boolean value) {
        check(message, value);
    }

    /** Throws IllegalStateException unless the state is the expected one. */
    public static void requireState(boolean state, boolean expected) {
        if (state != expected) {
            throw new IllegalStateException("Check failed.");
        }
    }

    /** Returns the value; throws IllegalStateException when it is null. */
    public static Object requireValue(Object value) {
        if (value == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return value;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }
}
