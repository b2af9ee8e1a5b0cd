/*
 * Holds a byte array with a read position that starts at zero and a limit fixed at the array's
 * length. Before a read it checks that enough bytes remain, but only while the shared static flag
 * is on; otherwise the check never throws.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ByteReader2 {
    public static final AtomicBoolean sChecksEnabled;
    public final byte[] buffer;
    public int position;
    public final int limit;

    static {
        EntrySetBase.of(5, StandardCharsets.US_ASCII, StandardCharsets.UTF_8, StandardCharsets.UTF_16, StandardCharsets.UTF_16BE, StandardCharsets.UTF_16LE);
        sChecksEnabled = new AtomicBoolean();
    }

    public ByteReader2(byte[] bytes) {
        this.buffer = bytes;
        this.limit = bytes.length;
    }

    public final void requireBytes(int i) {
        if (sChecksEnabled.get()) {
            int position = this.position;
            int limit = this.limit;
            // Remaining bytes are clamped at zero, so position 10 with limit 8 and a request of 1
            // throws with bytesLeft=0.
            if (Math.max(limit - position, 0) < i) {
                throw new IndexOutOfBoundsException(Strings.builderOf(i, "bytesNeeded= ", ", bytesLeft=")
                        .append(Math.max(this.limit - this.position, 0)).toString());
            }
        }
    }
}
