package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Sets and arrays. */
public final class SetUtils {

    /** A new set of the elements, in their order. */
    public static Set setOf(Object[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }

    /** A new set of the first set's elements followed by the others. */
    public static LinkedHashSet union(Set first, Iterable others) {
        LinkedHashSet result = new LinkedHashSet(first);
        for (Object item : others) {
            result.add(item);
        }
        return result;
    }

    /** The array's elements as a list view. */
    public static List asIterable(Object[] items) {
        return Arrays.asList(items);
    }

    /** Copies {@code source[start..end)} into {@code target} at {@code targetOffset}; returns the target. */
    public static Object[] copyArray(int targetOffset, int start, int end, Object[] source, Object[] target) {
        System.arraycopy(source, start, target, targetOffset, end - start);
        return target;
    }
}
