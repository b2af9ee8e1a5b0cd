package unnamed;

import java.util.Arrays;
import java.util.List;

/** Small lists. */
public final class ArrayLists {

    /** A fixed-size list view of the texts. */
    public static List listOf(String[] items) {
        return Arrays.asList(items);
    }
}
