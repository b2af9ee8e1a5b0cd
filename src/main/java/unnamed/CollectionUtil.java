package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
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

    /** The first element; throws when the list is empty. */
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** The first element, or null when the list is empty. */
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first {@code count} elements as a new list. */
    public static List take(int count, List list) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        return new ArrayList(list.subList(0, Math.min(count, list.size())));
    }

    /** A new list of the elements. */
    public static List toList(Collection items) {
        return new ArrayList(items);
    }

    /** A new set of the elements, in their order. */
    public static Set toSet(Iterable items) {
        Set set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /** A new list of the list's elements followed by {@code element}. */
    public static List plusElement(Object element, List list) {
        List result = new ArrayList(list);
        result.add(element);
        return result;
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

    /** The backing index of a position in a list shown in reverse order. */
    public static int toListIndex(List list, int index) {
        int last = list.size() - 1;
        if (index < 0 || index > last) {
            throw new IndexOutOfBoundsException("Element index " + index + " must be in range [0.." + last + "].");
        }
        return last - index;
    }

    /** The backing insertion index of a position in a list shown in reverse order. */
    public static int insertIndex(int index, List list) {
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Position index " + index + " must be in range [0.." + size + "].");
        }
        return size - index;
    }
}
