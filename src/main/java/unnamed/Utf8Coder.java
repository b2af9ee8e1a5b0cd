package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Converts between UTF-8 bytes and Java strings in one of two modes fixed at construction. Mode 0
 * decodes and encodes with hand-written loops over the byte array. Any other mode decodes through
 * the UTF-8 charset and encodes with MemoryAccess writes at long positions. Each pass copies
 * leading ASCII in a tight loop, then switches to a general loop for multi-byte sequences.
 * Malformed bytes raise InvalidEncodingException, broken surrogates raise SurrogatePairException,
 * and a full output window raises ArrayIndexOutOfBoundsException.
 */
public final class Utf8Coder extends CompatHelpers {
    public final int mode;

    public Utf8Coder(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final String decodeBytes(byte[] array, int offset, int count) throws InvalidEncodingException {
        switch(this.mode) {
            case 0: {
                // The OR is negative exactly when one of its parts is; for example length 10,
                // offset 8, count 4 gives 10-8-4 = -2 and throws.
                if((offset | count | array.length - offset - count) < 0) {
                    String message = String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(array.length),
                            Integer.valueOf(offset), Integer.valueOf(count));
                    throw new ArrayIndexOutOfBoundsException(message);
                }
                int limit = offset + count;
                // count chars always suffice because each sequence yields no more UTF-16 units
                // than it has bytes: 1→1, 2→1, 3→1, 4→2.
                char[] chars = new char[count];
                int charCount = 0;
                // Fast path for leading ASCII bytes
                while(offset < limit) {
                    byte first = array[offset];
                    if(first < 0) {
                        break;
                    }
                    offset++;
                    chars[charCount] = (char)first;
                    charCount++;
                }
                while(offset < limit) {
                    int next = offset + 1;
                    byte first = array[offset];
                    // An ASCII byte found after multi-byte input starts an inner run that copies
                    // the following ASCII bytes without going back to the lead-byte checks.
                    if(first >= 0) {
                        int position = charCount + 1;
                        chars[charCount] = (char)first;
                        while(next < limit) {
                            byte following = array[next];
                            if(following < 0) {
                                break;
                            }
                            next++;
                            chars[position] = (char)following;
                            position++;
                        }
                        charCount = position;
                        offset = next;
                        continue;
                    }
                    // Signed values below -32 are bytes 0x80..0xDF; values below -62 (0xC2) are
                    // stray continuation bytes or overlong leads 0xC0/0xC1, and both are rejected.
                    if(first < -32) {
                        // Two-byte sequence
                        if(next >= limit) {
                            throw InvalidEncodingException.invalidUtf8();
                        }
                        offset += 2;
                        byte second = array[next];
                        if(first < -62 || CharBufferConstants.isNotTrailingByte(second)) {
                            throw InvalidEncodingException.invalidUtf8();
                        }
                        // Example: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
                        chars[charCount] = (char)(second & 0x3F | (first & 0x1F) << 6);
                        charCount++;
                        continue;
                    }
                    // Signed values -32..-17 are leads 0xE0..0xEF, and two more bytes must lie
                    // before limit.
                    if(first < -16) {
                        // Three-byte sequence
                        if(next >= limit - 1) {
                            throw InvalidEncodingException.invalidUtf8();
                        }
                        byte second = array[next];
                        byte third = array[offset + 2];
                        offset += 3;
                        // A lead of 0xE0 (-32) needs a second byte of at least 0xA0, which rejects
                        // overlong forms; 0xED (-19) needs one below 0xA0, which keeps results out
                        // of the surrogate range U+D800..U+DFFF.
                        if(CharBufferConstants.isNotTrailingByte(second) || first == -32 && second < -96 || first == -19 && second >= -96 || CharBufferConstants.isNotTrailingByte(third)) {
                            throw InvalidEncodingException.invalidUtf8();
                        }
                        // Example: E2 82 AC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
                        chars[charCount] = (char)((second & 0x3F) << 6 | (first & 0xF) << 12 | third & 0x3F);
                        charCount++;
                        continue;
                    }
                    // Four-byte sequence, decoded to a surrogate pair
                    if(next >= limit - 2) {
                        throw InvalidEncodingException.invalidUtf8();
                    }
                    byte second = array[next];
                    byte third = array[offset + 2];
                    byte fourth = array[offset + 3];
                    offset += 4;
                    // The shift test checks the range: for lead F0 (-16) the term (first << 28) is
                    // 0, so second 0x90 (-112) gives 0 and passes, while 0x8F gives -1 and is
                    // rejected as overlong. For F4 the term is 0x40000000, so second 0x90 reaches
                    // 1 after >> 30 and is rejected as above U+10FFFF.
                    if(CharBufferConstants.isNotTrailingByte(second) || second + 112 + (first << 28) >> 30 != 0 || CharBufferConstants.isNotTrailingByte(third) || CharBufferConstants.isNotTrailingByte(fourth)) {
                        throw InvalidEncodingException.invalidUtf8();
                    }
                    int codePoint = (second & 0x3F) << 12 | (first & 7) << 18 | (third & 0x3F) << 6 | fourth & 0x3F;
                    // 55232 is 0xD800 - 64, so this equals 0xD800 + ((codePoint - 0x10000) >> 10).
                    // For F0 9F 98 80 the code point is 0x1F600, which gives 0xD83D here and
                    // 0xDE00 below.
                    chars[charCount] = (char)((codePoint >>> 10) + 55232);
                    chars[charCount + 1] = (char)((codePoint & 0x3FF) + 56320);
                    charCount += 2;
                }
                return new String(chars, 0, charCount);
            }
            default: {
                Charset charset = EncodingConstants.UTF_8;
                String s = new String(array, offset, count, charset);
                // The charset puts U+FFFD in place of malformed input, but a real U+FFFD decodes
                // the same way, so the text is re-encoded and only a mismatch with the source
                // bytes throws.
                if(s.indexOf(0xFFFD) >= 0 && !Arrays.equals(s.getBytes(charset), Arrays.copyOfRange(array, offset, count + offset))) {
                    throw InvalidEncodingException.invalidUtf8();
                }
                return s;
            }
        }
    }

    @Override
    public final int encodeIntoBuffer(String charSequence, byte[] array, int offset, int count) {
        switch(this.mode) {
            case 0: {
                int length = charSequence.length();
                int limit = count + offset;
                int index;
                // Fast path for leading ASCII characters
                for(index = 0; index < length; index++) {
                    int target = index + offset;
                    // The fast path also stops at a full window, which leaves the rest to the
                    // general loop, where it throws.
                    if(target >= limit) {
                        break;
                    }
                    char c = charSequence.charAt(index);
                    if(c >= 0x80) {
                        break;
                    }
                    array[target] = (byte)c;
                }
                int position;
                if(index == length) {
                    position = offset + length;
                }
                else {
                    position = offset + index;
                    for(; index < length; index++) {
                        char c = charSequence.charAt(index);
                        if(c < 0x80 && position < limit) {
                            array[position] = (byte)c;
                            position++;
                        }
                        else if(c < 0x800 && position <= limit - 2) {
                            int second = position + 1;
                            // Example: 0xE9 gives 3 | 0x3C0 = 0x3C3, which narrows to 0xC3, and
                            // then 0x29 | 0x80 = 0xA9.
                            array[position] = (byte)(c >>> 6 | 0x3C0);
                            position += 2;
                            array[second] = (byte)(c & 0x3F | 0x80);
                        }
                        else {
                            // This branch is taken for any surrogate, or when fewer than three
                            // bytes remain; a non-surrogate char with room goes straight to the
                            // three-byte form.
                            if(c >= 0xD800 && 0xDFFF >= c || position > limit - 3) {
                                if(position <= limit - 4) {
                                    int lowIndex = index + 1;
                                    if(lowIndex != charSequence.length()) {
                                        char low = charSequence.charAt(lowIndex);
                                        if(Character.isSurrogatePair(c, low)) {
                                            int codePoint = Character.toCodePoint(c, low);
                                            array[position] = (byte)(codePoint >>> 18 | 0xF0);
                                            array[position + 1] = (byte)(codePoint >>> 12 & 0x3F | 0x80);
                                            int fourth = position + 3;
                                            array[position + 2] = (byte)(codePoint >>> 6 & 0x3F | 0x80);
                                            position += 4;
                                            array[fourth] = (byte)(codePoint & 0x3F | 0x80);
                                            // Moving index onto the low surrogate lets the loop
                                            // step past both halves of the pair.
                                            index = lowIndex;
                                            continue;
                                        }
                                        index = lowIndex;
                                    }
                                    throw new SurrogatePairException(--index, length);
                                }
                                // With too little room, a broken surrogate is reported as
                                // SurrogatePairException rather than as an overflow.
                                if(0xD800 <= c && c <= 0xDFFF) {
                                    int lowIndex = index + 1;
                                    if(lowIndex == charSequence.length() || !Character.isSurrogatePair(c, charSequence.charAt(lowIndex))) {
                                        throw new SurrogatePairException(index, length);
                                    }
                                }
                                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
                            }
                            // Example: 0x20AC gives 2 | 0x1E0, which narrows to 0xE2, then 0x82
                            // and 0xAC.
                            array[position] = (byte)(c >>> 12 | 0x1E0);
                            int third = position + 2;
                            array[position + 1] = (byte)(c >>> 6 & 0x3F | 0x80);
                            position += 3;
                            array[third] = (byte)(c & 0x3F | 0x80);
                        }
                    }
                }
                return position;
            }
            default: {
                long position = offset;
                long limit = count + position;
                int length = charSequence.length();
                // If there are more chars than bytes, even pure ASCII cannot fit, and the second
                // test rejects a window that runs past the end of the array.
                if(length > count || array.length - count < offset) {
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + charSequence.charAt(--length) + " at index " + (offset + count));
                }
                int index = 0;
                // Fast path for leading ASCII characters
                while(index < length) {
                    char c = charSequence.charAt(index);
                    if(c >= 0x80) {
                        break;
                    }
                    MemoryAccess.putByte(array, position, (byte)c);
                    index++;
                    position += 1L;
                }
                if(index != length) {
                    for(; index < length; index++) {
                        char c = charSequence.charAt(index);
                        if(c < 0x80 && position < limit) {
                            MemoryAccess.putByte(array, position, (byte)c);
                            position += 1L;
                        }
                        else if(c < 0x800 && position <= limit - 2L) {
                            long second = position + 1L;
                            MemoryAccess.putByte(array, position, (byte)(c >>> 6 | 0x3C0));
                            position += 2L;
                            MemoryAccess.putByte(array, second, (byte)(c & 0x3F | 0x80));
                        }
                        else {
                            if(c >= 0xD800 && 0xDFFF >= c || position > limit - 3L) {
                                int highIndex = index;
                                if(position <= limit - 4L) {
                                    index = highIndex + 1;
                                    if(index != length) {
                                        char low = charSequence.charAt(index);
                                        if(Character.isSurrogatePair(c, low)) {
                                            int codePoint = Character.toCodePoint(c, low);
                                            MemoryAccess.putByte(array, position, (byte)(codePoint >>> 18 | 0xF0));
                                            MemoryAccess.putByte(array, position + 1L, (byte)(codePoint >>> 12 & 0x3F | 0x80));
                                            long fourth = position + 3L;
                                            MemoryAccess.putByte(array, position + 2L, (byte)(codePoint >>> 6 & 0x3F | 0x80));
                                            position += 4L;
                                            MemoryAccess.putByte(array, fourth, (byte)(codePoint & 0x3F | 0x80));
                                            continue;
                                        }
                                    }
                                    else {
                                        index = highIndex;
                                    }
                                    throw new SurrogatePairException(--index, length);
                                }
                                if(0xD800 <= c && c <= 0xDFFF) {
                                    int lowIndex = highIndex + 1;
                                    if(lowIndex == length || !Character.isSurrogatePair(c, charSequence.charAt(lowIndex))) {
                                        throw new SurrogatePairException(highIndex, length);
                                    }
                                }
                                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + position);
                            }
                            MemoryAccess.putByte(array, position, (byte)(c >>> 12 | 0x1E0));
                            long third = position + 2L;
                            MemoryAccess.putByte(array, position + 1L, (byte)(c >>> 6 & 0x3F | 0x80));
                            position += 3L;
                            MemoryAccess.putByte(array, third, (byte)(c & 0x3F | 0x80));
                        }
                    }
                }
                // The cast is exact because the earlier check keeps offset + count within
                // array.length.
                return (int)position;
            }
        }
    }
}
