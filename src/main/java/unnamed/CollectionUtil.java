package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** List and collection operations with the rules of the Kotlin collection functions. */
public final class CollectionUtil {

    /** True when the items hold an element equal to {@code element}. */
    public static boolean contains(Iterable items, Object element) {
        if (items instanceof Collection) {
            return ((Collection) items).contains(element);
        }
        for (Object item : items) {
            if (Objects.equals(item, element)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsEntry(Iterable items, Object element) {
        return contains(items, element);
    }

    /** The first {@code count} elements as a new list. */
    public static List take(int count, List list) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        return new ArrayList(list.subList(0, Math.min(count, list.size())));
    }

    /** A new set of the elements, in their order. */
    public static Set toSet(Iterable items) {
        Set set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /** A new list of the elements in the comparator's order. */
    public static List sortedWith(Iterable items, Comparator comparator) {
        List result = new ArrayList();
        for (Object item : items) {
            result.add(item);
        }
        result.sort(comparator);
        return result;
    }

    /**
     * Joins the elements' texts with the separator between prefix and postfix. Bit 1 of
     * {@code defaults} means separator ", ", bit 2 no prefix, bit 4 no postfix.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Object unused, int defaults) {
        StringBuilder text = new StringBuilder((defaults & 2) != 0 ? "" : prefix);
        CharSequence between = (defaults & 1) != 0 ? ", " : separator;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            text.append(it.next());
            if (it.hasNext()) {
                text.append(between);
            }
        }
        return text.append((defaults & 4) != 0 ? "" : postfix).toString();
    }

    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Object unused, int defaults) {
        return joinToString(items, separator, prefix, postfix, unused, defaults);
    }
}
