/*
 * Value wrapping an int torch mode, equal and hashed by that int; value 1 prints as
 * TorchMode(value=1).
 */
package unnamed;

public final class TorchMode {
    public final int value;

    public TorchMode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // A null or an object of another type is never equal.
        if (obj instanceof TorchMode) {
            return this.value == ((TorchMode) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return TextJoiner.join("TorchMode(value=", this.value, ')');
    }
}
