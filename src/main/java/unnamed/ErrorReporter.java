package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throws for a value that no branch handles, a wrong state or argument, or a rethrown failure. */
public final class ErrorReporter {

    /** A value that none of the branches of a complete choice handles. */
    public static void report() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedValue() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void reportUnknownState() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    public static void logErr() {
        throw new NoWhenBranchMatchedException();
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }

    /** A failure that the code cannot recover from. */
    public static void report(Throwable cause) {
        throw new IllegalStateException(cause);
    }

    /** Throws IllegalStateException with {@code label + value}. */
    public static void reportMisuse(Object value, String label) {
        throw new IllegalStateException(label + value);
    }

    /** Throws IllegalArgumentException with {@code label + value}. */
    public static void reportMissing(Object value, String label) {
        throw new IllegalArgumentException(label + value);
    }

    public static void reportUriError(Object value, String label) {
        throw new IllegalArgumentException(label + value);
    }

    public static void throwUnexpected(Object value, String label) {
        throw new IllegalArgumentException(label + value);
    }

    /** Throws the throwable as it is, checked or not. */
    public static void rethrow(Throwable throwable) {
        ErrorReporter.<RuntimeException>sneakyThrow(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
