package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Small lists. */
public final class Lists {

    /** A fixed-size list view of the array. */
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }

    /** An unmodifiable list holding one text. */
    public static List listOf(String item) {
        return Collections.singletonList(item);
    }
}
