/*
 * Shared empty end of a key-value chain: lookups return null, and storing a non-null value builds
 * a KeyValueNode on top of this instance.
 */
package unnamed;

public final class EmptyValue2 extends AbstractTask {
    public static final EmptyValue2 EMPTY = new EmptyValue2();

    @Override
    public final Object getValue(MapKey key) {
        return null;
    }

    @Override
    public final AbstractTask withValue(MapKey key, Object value) {
        // A null value leaves the empty instance unchanged.
        return value != null ? new KeyValueNode(key, value, this) : this;
    }

    @Override
    public final String toString() {
        return "{}";
    }
}
