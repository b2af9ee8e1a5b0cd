/*
 * Immutable byte view over a window of a shared array that starts at offset and spans length
 * bytes. Indexes are relative to the window and are shifted by offset on each access.
 */
package unnamed;

public final class ByteSlice extends ImmutableBytes {
    public final int offset;
    public final int length;

    public ByteSlice(byte[] bArr, int i, int i2) {
        super(bArr);
        ImmutableBytes.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override // unnamed.ImmutableBytes
    public final byte byteAt(int i) {
        int i2 = this.length;
        // OR-ing the two values gives a negative result if either one is negative. With length 4,
        // index 4 gives 4 - 5 = -1 (too high) and index -1 is negative itself, while index 2 gives
        // 1 | 2 = 3 and passes.
        if (((i2 - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(StringFormat.prefixed(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(StringBuilders.formatPair(i, "Index > length: ", ", ", i2));
        }
        return this.bytes[this.offset + i];
    }

    @Override // unnamed.ImmutableBytes
    public final void copyTo(int i, byte[] bArr) {
        // Copies i bytes from the start of the window to the start of bArr and does no range check
        // of its own.
        System.arraycopy(this.bytes, this.offset, bArr, 0, i);
    }

    @Override // unnamed.ImmutableBytes
    public final int getOffset() {
        return this.offset;
    }

    @Override // unnamed.ImmutableBytes
    public final byte internalByteAt(int i) {
        return this.bytes[this.offset + i];
    }

    @Override // unnamed.ImmutableBytes
    public final int size() {
        return this.length;
    }
}
