/*
 * Read-only List view over an int array that boxes values on get and matches only Integer
 * arguments in searches. The array reference is kept, not copied, so later writes to it show
 * through the list.
 */
package unnamed;

import java.util.RandomAccess;

public final class IntArrayList extends AbstractReadOnlyList implements RandomAccess {
    public final int[] values;

    public IntArrayList(int[] values) {
        super(0);
        this.values = values;
    }

    @Override
    public final int size2() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object value) {
        // Other numeric types never match: contains(5L) is false even when 5 is stored.
        if (!(value instanceof Integer)) {
            return false;
        }
        return ArraysUtilsJvm.containsValue(this.values, ((Number) value).intValue());
    }

    @Override
    public final Object get(int idx) {
        // Autoboxes the value; an index outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return this.values[idx];
    }

    @Override
    public final int indexOf(Object value) {
        if (!(value instanceof Integer)) {
            return -1;
        }
        int target = ((Number) value).intValue();
        int[] values = this.values;
        int length = values.length;
        // Scans forward and returns the first hit, so searching for 4 in [4, 7, 4] gives 0.
        int index = 0;

        while (index < length) {
            if (target == values[index]) {
                return index;
            }
            ++index;
        }

        return -1;
    }

    @Override
    public final boolean isEmpty() {
        boolean empty;
        if (this.values.length == 0) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    @Override
    public final int lastIndexOf(Object value) {
        if (!(value instanceof Integer)) {
            return -1;
        }
        int target = ((Number) value).intValue();
        int[] values = this.values;
        int index = values.length - 1;
        // An empty array leaves index at -1 here and returns at once.
        if (index < 0) {
            return -1;
        }

        // Scans backward from the end: 4 in [4, 7, 4] gives 2, and 9 gives -1 once index 0 has
        // been checked.
        while (true) {
            int next = index - 1;
            if (target == values[index]) {
                return index;
            }
            if (next < 0) {
                return -1;
            }
            index = next;
        }
    }
}
