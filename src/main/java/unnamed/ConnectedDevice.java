package unnamed;

import com.google.gson.JsonObject;

/**
 * What the PC said about this phone when it started the current diagnostics session.
 */
public final class ConnectedDevice {
    public static volatile JsonObject info;

    private ConnectedDevice() {
    }
}
