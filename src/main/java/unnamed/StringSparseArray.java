/*
 * A sparse array of strings whose value lookups compare with equals rather than by identity.
 */
package unnamed;

import android.util.SparseArray;

public final class StringSparseArray extends SparseArray {
    public StringSparseArray() {
        super(10);
    }

    /**
     * A linear scan that returns the first index whose value equals the argument, or -1 when none
     * does. A null argument matches the first null value instead.
     */
    public final int indexOfString(String value) {
        int size = size();

        if (value != null) {
            for (int i = 0; i < size; i++) {
                if (value.equals(valueAt(i))) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (valueAt(i) == null) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Gives the key at the first matching index. A stored key of -1 cannot be told apart from a
     * miss.
     */
    public final int keyOfString(String value) {
        int index = indexOfString(value);
        if (index < 0) {
            return -1;
        }

        return keyAt(index);
    }

    @Override
    public final int indexOfValue(Object value) {
        // Any argument that is neither null nor a String throws ClassCastException here.
        return indexOfString((String) value);
    }

    public StringSparseArray(int capacity) {
        super(capacity);
    }
}
