/*
 * Wraps a byte and orders and prints it as an unsigned value from 0 to 255.
 */
package unnamed;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final int compareTo(Object obj) {
        byte b = ((UnsignedByte) obj).value;
        // Masking with 255 makes (byte) -1 compare as 255, above 1; toString likewise shows it as
        // 255.
        return Integer.compare(this.value & 255, b & 255);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && this.value == ((UnsignedByte) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        byte b = this.value;
        return String.valueOf(b & 255);
    }
}
