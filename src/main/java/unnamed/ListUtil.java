package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small lists, and the failures of an index or count that overflowed. */
public final class ListUtil {

    /** A new list holding the elements. */
    public static ArrayList listOf(Object[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    /** A fixed-size list view of the array. */
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }
}
