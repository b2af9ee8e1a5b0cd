package unnamed;

import java.util.Objects;

/** Null-safe equality. */
public final class Intrinsics {

    /** True when both are null or the first equals the second. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
