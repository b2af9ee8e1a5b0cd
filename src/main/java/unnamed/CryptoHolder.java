package unnamed;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Handler of the PC's requests 38, 39 and 40. What they served is not known from the code that
 * calls them, so each answers the connector's "not supported" result (0x80100013), the same code
 * unknown requests get.
 */
public final class CryptoHolder {
    public final Context context;
    public final int kind;

    public CryptoHolder(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    private static ByteBuffer notSupported() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(-2146435053);
        return buffer;
    }

    public final ByteBuffer handleRequest(ByteBuffer request) {
        return notSupported();
    }

    public final ByteBuffer readState() {
        return notSupported();
    }

    public final ByteBuffer findByName(String name) throws IOException {
        return notSupported();
    }

    public final ByteBuffer findById(int id, boolean flag) throws IOException {
        return notSupported();
    }
}
