package unnamed;

/**
 * How the diagnostics session is driven. The value is what a session and an operation status carry.
 */
public enum ConnectionType {
    PC_USB;

    public final int value;

    ConnectionType() {
        this.value = ordinal();
    }
}
