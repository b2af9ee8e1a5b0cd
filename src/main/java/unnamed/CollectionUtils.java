package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** List and collection operations with the rules of the Kotlin collection functions. */
public final class CollectionUtils {

    /** A fixed-size list view of the array. */
    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }

    /** An unmodifiable list holding one element. */
    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    /** Adds all the items to the collection. */
    public static void appendAll(Collection target, Object[] items) {
        target.addAll(Arrays.asList(items));
    }

    /** The number of items when known, else the default. */
    public static int collectionSizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    /** Sorts the list by the elements' natural order. */
    public static void sort(List list) {
        Collections.sort(list);
    }

    /** A new set of the elements, in their order. */
    public static Set toSet(Iterable items) {
        return CollectionUtil.toSet(items);
    }
}
