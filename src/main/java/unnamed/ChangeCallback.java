package unnamed;

/**
 * Target of TestReceiver kinds 3 and 5: told that the watched broadcast (a Bluetooth device
 * found, location providers changed) arrived.
 */
public interface ChangeCallback {
    void call();
}
