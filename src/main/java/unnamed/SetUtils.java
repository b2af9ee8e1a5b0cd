package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Sets. */
public final class SetUtils {

    /** A new set of the elements, in their order. */
    public static Set setOf(Object[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }
}
