/*
 * Growable list of primitive longs in which count marks how many leading slots of values are in
 * use.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList extends ArrayUtils {
    public int count;
    public long[] values;

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.count);
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        long[] current = this.values;
        if (current.length < minCapacity) {
            // Grows to at least double the current length: with length 4, a request for 5 becomes
            // 8, while a request for 10 is used as is.
            int doubled = current.length * 2;
            if (minCapacity < doubled) {
                minCapacity = doubled;
            }
            this.values = Arrays.copyOf(current, minCapacity);
        }
    }
}
