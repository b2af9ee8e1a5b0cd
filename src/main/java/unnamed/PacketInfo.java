/*
 * Immutable value pairing a packet's size in bytes with its timestamp in nanoseconds, compared and
 * hashed on both.
 */
package unnamed;

public final class PacketInfo {
    public final int sizeInBytes;
    public final long timestampNs;

    public PacketInfo(int sizeInBytes, long timestampNs) {
        this.sizeInBytes = sizeInBytes;
        this.timestampNs = timestampNs;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PacketInfo) {
            PacketInfo packetInfo = (PacketInfo) other;
            if (this.sizeInBytes == packetInfo.sizeInBytes && this.timestampNs == packetInfo.timestampNs) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long timestamp = this.timestampNs;
        // The 64-bit timestamp is cut to 32 bits by XOR-ing its two halves before it is combined
        // with the size.
        return ((this.sizeInBytes ^ 1000003) * 1000003) ^ ((int) (timestamp ^ (timestamp >>> 32)));
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("PacketInfo{sizeInBytes=");
        builder.append(this.sizeInBytes);
        builder.append(", timestampNs=");
        // The timestamp and the closing "}" are appended through StringFormat.appendField.
        return StringFormat.appendField(builder, this.timestampNs, "}");
    }
}
