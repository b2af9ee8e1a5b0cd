package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads the payload of a host request: big-endian ints, length-prefixed UTF-8 strings, one-byte
 * booleans and raw byte runs from the wrapped buffer; a null buffer (an empty payload) reads as an
 * empty one.
 */
public final class ByteReader {
    public final ByteBuffer buffer;

    public ByteReader(ByteBuffer buffer) {
        this.buffer = buffer != null ? buffer : ByteBuffer.allocate(0);
    }

    /** Bytes left to read. */
    public final int remaining() {
        return this.buffer.remaining();
    }

    public final int readInt() {
        return this.buffer.getInt();
    }

    /** Reads the int length field of a TLV record (or any int that follows a tag). */
    public final int readLength() {
        return this.buffer.getInt();
    }

    /** Reads one byte: any non-zero value is true. */
    public final boolean readValue() {
        return this.buffer.get() != 0;
    }

    public final boolean readBoolean() {
        return readValue();
    }

    /** Reads length UTF-8 bytes as a string. */
    public final String readString(int length) {
        byte[] bytes = new byte[length];
        this.buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Reads an int length, then that many UTF-8 bytes. */
    public final String readString() {
        return readString(this.buffer.getInt());
    }

    /** Reads every byte left as a UTF-8 string. */
    public final String readRemainingString() {
        return readString(this.buffer.remaining());
    }

    /** Reads the next length bytes into a buffer of their own. */
    public final ByteBuffer readBytes(int length) {
        byte[] bytes = new byte[length];
        this.buffer.get(bytes);
        return ByteBuffer.wrap(bytes);
    }
}
