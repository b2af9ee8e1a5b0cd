package unnamed;

public final class EmptyByteString extends ByteString2 {
    public static final EmptyByteString EMPTY;

    static {
        final EncodedChars emptyChars = CharBufferConstants.EMPTY_CHARS;
        final EmptyByteString empty = new EmptyByteString(emptyChars, 1, 1);
        EMPTY = empty;
    }

    public EmptyByteString(final EncodedChars charBuffer, final int length, final int length2) {
        super(charBuffer, length, length2);
    }

    /**
     * The decoded text is wrapped in double quotes without escaping, while toString returns it
     * without quotes.
     */
    @Override
    public StringBuilder appendTo(StringBuilder sb) {
        sb.append('\"');
        sb.append(this.data.decode(this.offset, this.length));
        sb.append('\"');
        return sb;
    }

    /**
     * Copies length bytes from data.bytes, starting at offset, into a new array. Writes to the
     * returned array do not reach data.bytes.
     */
    public byte[] toByteArray() {
        final byte[] array = new byte[this.length];
        final int length = this.length;
        for (int i = 0; i < length; ++i) {
            array[i] = this.data.bytes[this.offset + i];
        }
        return array;
    }

    @Override
    public String toString() {
        return this.data.decode(this.offset, this.length);
    }
}
