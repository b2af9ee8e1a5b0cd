package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throws for a value that no branch handles, a wrong state or a wrong argument. */
public final class ErrorReporter {

    /** A value that none of the branches of a complete choice handles. */
    public static void report() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedValue() {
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

    public static void logErr() {
        throw new NoWhenBranchMatchedException();
    }

    /** Throws IllegalArgumentException with {@code label + value}. */
    public static void reportMissing(Object value, String label) {
        throw new IllegalArgumentException(label + value);
    }
}
