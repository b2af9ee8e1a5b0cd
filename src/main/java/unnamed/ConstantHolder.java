package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throws for a value no branch handles, a failed requirement, or a missing argument. */
public final class ConstantHolder {

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
