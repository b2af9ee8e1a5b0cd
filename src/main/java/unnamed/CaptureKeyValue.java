package unnamed;

/**
 * A key with its value.
 */
public final class CaptureKeyValue {
    public final Object key;
    public final Object value;

    public CaptureKeyValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
