/*
 * Wraps an int as a value object whose equality and hash both come from that int, and keeps a
 * fixed list of six shared instances for the values zero through five.
 */
package unnamed;

import java.util.List;

public final class AfMode {

    /**
     * Built in order 0 to 5; because equals compares only the value, a new AfMode(3) equals the
     * fourth entry here.
     */
    public static final List values = CollectionUtils.listOf(new AfMode[]{
        new AfMode(0), new AfMode(1), new AfMode(2), new AfMode(3), new AfMode(4), new AfMode(5)
    });

    public final int value;

    public AfMode(int value) {
        super();
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AfMode) {
            int otherValue = ((AfMode) o).value;
            if (this.value == otherValue) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return "AfMode(value=" + this.value + ")";
    }
}
