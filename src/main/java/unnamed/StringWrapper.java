/*
 * Wraps a non-null string, so equality and hash follow the string's content. toString returns the
 * bare string.
 */
package unnamed;

public final class StringWrapper {
    public final String value;

    public StringWrapper(String value) {
        // Rejects null here by throwing NullPointerException.
        value.getClass();

        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StringWrapper) {
            return Intrinsics.areEqual(this.value, ((StringWrapper) obj).value);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
