/*
 * Immutable two-value holder with null-safe equality and a hash built from both values, so it can
 * serve as a map key.
 */
package unnamed;

import java.util.Objects;

public final class Pair3 {
    public final Object first;
    public final Object second;

    public Pair3(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair3)) {
            return false;
        }

        Pair3 other = (Pair3) obj;
        return Objects.equals(other.first, this.first)
                && Objects.equals(other.second, this.second);
    }

    @Override
    public final int hashCode() {
        int firstHash = (this.first == null) ? 0 : this.first.hashCode();
        int secondHash = (this.second == null) ? 0 : this.second.hashCode();
        // XOR ignores order, so (a, b) and (b, a) hash alike, and equal halves hash to 0, e.g. new
        // Pair3("x", "x").
        return firstHash ^ secondHash;
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
