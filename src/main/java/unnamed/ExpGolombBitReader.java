/*
 * Reads bits most significant first and Exp-Golomb codes from a byte array, tracking a byte
 * position, a bit within that byte and an exclusive byte limit. Which field plays which role
 * depends on the mode set by the constructor: in mode 0 byteOffset is the position, bitOffset the
 * bit and shiftOffset the limit; in mode 1 bitOffset is the position, shiftOffset the bit and
 * byteOffset the limit. Every move the class makes goes through skipBit, skipBits or readBits, and
 * each of them ends with checkInvariants.
 */
package unnamed;

/**
 * Bit reader with two modes: mode 0 reads plain bits, mode 1 skips emulation
 * prevention bytes (0x00 0x00 0x03) while reading.
 */
public final class ExpGolombBitReader {
    public final int mode;
    public byte[] bytes;
    public int bitOffset;
    public int byteOffset;
    public int shiftOffset;

    /**
     * In mode 0 the array and positions stay at their defaults until the public fields are set.
     */
    public ExpGolombBitReader() {
        this.mode = 0;
    }

    /**
     * Starts at bit 0 of byte bitOffset, with byteOffset as the exclusive end, and checks that
     * start at once.
     */
    public ExpGolombBitReader(byte[] bytes, int bitOffset, int byteOffset) {
        this.mode = 1;
        this.bytes = bytes;
        this.bitOffset = bitOffset;
        this.byteOffset = byteOffset;
        this.shiftOffset = 0;
        checkInvariants();
    }

    /**
     * The position must lie in [0, limit), or equal the limit with bit 0, which means every byte
     * has been read; the result goes to CompatHelpers.checkStateFlag.
     */
    public final void checkInvariants() {
        boolean valid;
        int mode = this.mode;
        if (mode == 0) {
            int position = this.byteOffset;
            if (position >= 0) {
                int limit = this.shiftOffset;
                if (position < limit || (position == limit && this.bitOffset == 0)) {
                    valid = true;
                    CompatHelpers.checkStateFlag(valid);
                    return;
                }
            }
            valid = false;
            CompatHelpers.checkStateFlag(valid);
            return;
        }
        int position = this.bitOffset;
        if (position >= 0) {
            int limit = this.byteOffset;
            if (position < limit || (position == limit && this.shiftOffset == 0)) {
                valid = true;
                CompatHelpers.checkStateFlag(valid);
                return;
            }
        }
        valid = false;
        CompatHelpers.checkStateFlag(valid);
    }

    /**
     * True when the byte at position is 3 and the two bytes before it are zero, inside [2, limit);
     * only mode 1 paths call this, so byteOffset acts as the limit here.
     */
    public boolean isEmulationPreventionAt(int position) {
        if (2 <= position && position < this.byteOffset) {
            byte[] data = this.bytes;
            if (data[position] == 3 && data[position - 2] == 0 && data[position - 1] == 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean readBit() {
        boolean bit;
        int mode = this.mode;
        if (mode == 0) {
            byte current = this.bytes[this.byteOffset];
            int shift = this.bitOffset;
            // The mask 128 >> shift reads bits most significant first: shift 0 tests 0x80 and
            // shift 7 tests 0x01.
            if ((current & (128 >> shift)) != 0) {
                bit = true;
            } else {
                bit = false;
            }
            skipBit();
            return bit;
        }
        byte current = this.bytes[this.bitOffset];
        int shift = this.shiftOffset;
        if ((current & (128 >> shift)) != 0) {
            bit = true;
        } else {
            bit = false;
        }
        skipBit();
        return bit;
    }

    public final int readBits(int count) {
        int mode = this.mode;
        if (mode == 0) {
            byte[] data = this.bytes;
            if (count == 0) {
                return 0;
            }
            // The read ends count bits past the current bit, and each full byte before that end is
            // shifted into place. Example: bit 3 and count 10 give 13, so the loop adds the byte
            // shifted left by 5, the next byte shifted right by 3 adds its top 5 bits, and the
            // mask drops the 3 bits already read.
            this.bitOffset += count;
            int result = 0;
            int offset = this.bitOffset;
            while (offset > 8) {
                offset -= 8;
                this.bitOffset = offset;
                result |= (data[this.byteOffset] & 255) << offset;
                this.byteOffset++;
            }
            int position = this.byteOffset;
            // Keeps the low count bits; a count of 32 gives -1 >>> 0, which keeps every bit.
            int mask = (-1) >>> (32 - count);
            int value = result | ((data[position] & 255) >> (8 - offset));
            // A read that ends exactly on a byte boundary moves on to the next byte, so the bit
            // stays below 8.
            if (offset == 8) {
                this.bitOffset = 0;
                this.byteOffset = position + 1;
            }
            checkInvariants();
            return value & mask;
        }
        this.shiftOffset += count;
        int offset = this.shiftOffset;
        int result = 0;
        while (offset > 8) {
            offset -= 8;
            this.shiftOffset = offset;
            byte[] data = this.bytes;
            int position = this.bitOffset;
            int accumulated = result | ((data[position] & 255) << offset);
            int step;
            // If the byte being entered is an emulation prevention byte, it is jumped over and its
            // 3 never reaches the result.
            if (isEmulationPreventionAt(position + 1)) {
                step = 2;
            } else {
                step = 1;
            }
            this.bitOffset = position + step;
            result = accumulated;
        }
        byte[] data = this.bytes;
        int position = this.bitOffset;
        int mask = (-1) >>> (32 - count);
        int value = result | ((data[position] & 255) >> (8 - offset));
        if (offset == 8) {
            this.shiftOffset = 0;
            int nextPosition = position + 1;
            int step;
            if (isEmulationPreventionAt(nextPosition)) {
                step = 2;
            } else {
                step = 1;
            }
            this.bitOffset = position + step;
        }
        checkInvariants();
        return mask & value;
    }

    public int readSignedExpGolomb() {
        int sign;
        int codeNum = readUnsignedExpGolomb();
        // Code numbers 0, 1, 2, 3 and 4 map to 0, 1, -1, 2 and -2, so odd codes are positive.
        if (codeNum % 2 == 0) {
            sign = -1;
        } else {
            sign = 1;
        }
        return ((codeNum + 1) / 2) * sign;
    }

    public int readUnsignedExpGolomb() {
        int suffix;
        // Counts zero bits up to the first 1. Then n zeros and n suffix bits give 2^n - 1 +
        // suffix, so 00101 decodes to 3 + 1 = 4 and a lone 1 decodes to 0.
        int leadingZeros = -1;
        do {
            leadingZeros++;
        } while (!readBit());
        int base = (1 << leadingZeros) - 1;
        if (leadingZeros > 0) {
            suffix = readBits(leadingZeros);
        } else {
            suffix = 0;
        }
        return base + suffix;
    }

    public final void skipBit() {
        int step;
        int mode = this.mode;
        if (mode == 0) {
            int offset = this.bitOffset + 1;
            this.bitOffset = offset;
            if (offset == 8) {
                this.bitOffset = 0;
                this.byteOffset++;
            }
            checkInvariants();
            return;
        }
        int offset = this.shiftOffset + 1;
        this.shiftOffset = offset;
        // In mode 1, crossing a byte boundary also steps over an emulation prevention byte that
        // follows.
        if (offset == 8) {
            this.shiftOffset = 0;
            int position = this.bitOffset;
            if (isEmulationPreventionAt(position + 1)) {
                step = 2;
            } else {
                step = 1;
            }
            this.bitOffset = position + step;
        }
        checkInvariants();
    }

    public final void skipBits(int count) {
        int mode = this.mode;
        if (mode == 0) {
            // Whole bytes are added to the position and the remainder to the bit, with a carry
            // when the bit reaches 8. Example: byte 2 bit 6 plus 13 gives byte 3 bit 11, which
            // becomes byte 4 bit 3.
            int position = this.byteOffset + (count / 8);
            this.byteOffset = position;
            int offset = (count - ((count / 8) * 8)) + this.bitOffset;
            this.bitOffset = offset;
            if (offset > 7) {
                this.byteOffset = position + 1;
                this.bitOffset = offset - 8;
            }
            checkInvariants();
            return;
        }
        int oldPosition = this.bitOffset;
        this.bitOffset = oldPosition + (count / 8);
        int offset = (count - ((count / 8) * 8)) + this.shiftOffset;
        this.shiftOffset = offset;
        if (offset > 7) {
            this.bitOffset++;
            this.shiftOffset = offset - 8;
        }
        // Every emulation prevention byte passed over moves the position one byte further.
        int position = oldPosition + 1;
        // The bound is read again on each pass, so bytes added by an earlier skip are checked too.
        // After a 3 at p the next check is at p + 3, because p + 1 and p + 2 would need a zero at
        // p.
        while (position <= this.bitOffset) {
            if (isEmulationPreventionAt(position)) {
                this.bitOffset++;
                position += 2;
            }
            position++;
        }
        checkInvariants();
    }
}
