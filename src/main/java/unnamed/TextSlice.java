/*
 * Marks a span of a shared CharBuffer by start and length. toString ignores length and reads from
 * start up to the first zero char. Equality and hashing use start and length only, so slices of
 * different buffers with the same numbers are equal.
 */
package unnamed;

public final class TextSlice extends TextRange {
    /**
     * Shared empty slice over Buffers.EMPTY at offset 0.
     */
    public static final TextSlice EMPTY = new TextSlice(Buffers.EMPTY, 0, 0);

    public TextSlice(CharBuffer buffer, int start, int length) {
        super(buffer, start, length);
    }

    @Override
    public StringBuilder appendTo(StringBuilder stringBuilder) {
        stringBuilder.append(toString());
        return stringBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TextSlice)) {
            return false;
        }
        TextSlice textSlice = (TextSlice) obj;
        return textSlice.start == start && textSlice.length == length;
    }

    @Override
    public int hashCode() {
        // XOR of the two ints, e.g. start 3 and length 5 give 6. Slices with the numbers swapped
        // collide.
        return start ^ length;
    }

    // Reads the zero-terminated text that begins at start.
    @Override
    public String toString() {
        int begin = start;
        int end = begin;
        // There must be a zero at or after start in data, or the scan runs past the array end and
        // throws.
        while (buffer.data[end] != 0) {
            end++;
        }
        return buffer.readString(begin, end - begin);
    }
}
