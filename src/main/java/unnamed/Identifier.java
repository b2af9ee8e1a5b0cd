/*
 * Wraps an object, with equality based on the identity (==) of the wrapped object rather than
 * equals(). Two Identifiers around equal but distinct objects are therefore unequal.
 */
package unnamed;

public final class Identifier {
    public final Object value;

    public Identifier(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Identifier) {
            if (value == ((Identifier) o).value) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1000003;
        // Throws NullPointerException when value is null. Equal Identifiers wrap the very same
        // object, so their hashes match.
        hash ^= value.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Identifier{value=" + value + "}";
    }

}
