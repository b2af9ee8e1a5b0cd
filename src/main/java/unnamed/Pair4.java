/*
 * Immutable pair of two qo2 values with value equality, matching hashing, and a string form of
 * first, '=', second.
 */
package unnamed;

import java.util.Objects;

public final class Pair4 {
    public final qo2 first;
    public final qo2 second;

    public Pair4(qo2 first, qo2 second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rejects any other class, so only Pair4 instances can match.
        if (obj != null && getClass() == obj.getClass()) {
            Pair4 pair = (Pair4) obj;
            // Calls equals on this pair's own fields, so a null first or second throws here, while
            // Objects.hash below accepts nulls.
            return this.first.equals(pair.first) && this.second.equals(pair.second);
        }
        return false;
    }

    public final int hashCode() {
        return Objects.hash(this.first, this.second);
    }

    public final String toString() {
        StringBuilder sb = TagFilter.b();
        sb.append(this.first);
        sb.append('=');
        sb.append(this.second);
        return TagFilter.k(sb);
    }
}
