package unnamed;

import java.util.BitSet;

/**
 * Character sets and digits of vCard quoted-printable values.
 */
public final class QuotedPrintableChars {
    /** Bytes written as they are: printable ASCII and space, but not '='. */
    public static final BitSet ALLOWED_CHARS = new BitSet(256);
    /** Bytes that need no escape when decoding: the same set. */
    public static final BitSet SAFE_CHARS = ALLOWED_CHARS;

    static {
        ALLOWED_CHARS.set(32, 127);
        ALLOWED_CHARS.clear('=');
    }

    private QuotedPrintableChars() {
    }

    /** The value of one hex digit of an "=XY" escape. */
    public static int hexValue(byte digit) {
        return Character.digit((char) digit, 16);
    }
}
