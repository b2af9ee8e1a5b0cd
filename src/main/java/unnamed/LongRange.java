/*
 * Inclusive range of longs from first to last, empty when first exceeds last. It has value
 * equality in which all empty ranges are equal, and iteration is done by LongRangeIterator.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, dv1 {
    public final long first;
    public final long last;

    public LongRange(long j, long j2) {
        this.first = j;
        // With a step of 1, every remainder below is 0, so last always equals the given end: (3,
        // 7) gives 3..7, and (7, 3) gives the empty 7..3.
        if (j < j2) {
            long mod = j2 % 1L;
            if (mod < 0) {
                mod += 1;
            }
            long mod2 = j % 1L;
            if (mod2 < 0) {
                mod2 += 1;
            }
            long j4 = (mod - mod2) % 1L;
            j2 -= j4 < 0 ? j4 + 1 : j4;
        }
        this.last = j2;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof LongRange) {
            if (isEmpty() && ((LongRange) obj).isEmpty()) {
                return true;
            }
            LongRange longRange = (LongRange) obj;
            if (this.first == longRange.first && this.last == longRange.last) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Empty ranges share -1 so they hash alike, as equality requires; 0..1 hashes to 0 * 31 +
        // 1 = 1.
        if (isEmpty()) {
            return -1;
        }
        int i = (int) (this.first ^ (this.first >>> 32));
        long j = this.last;
        int i2 = i * 31;
        long j2 = j ^ (j >>> 32);
        return i2 + ((int) j2);
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new LongRangeIterator(this.first, this.last);
    }

    public final String toString() {
        return this.first + ".." + this.last;
    }
}
