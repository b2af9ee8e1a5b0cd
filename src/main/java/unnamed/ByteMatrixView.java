/*
 * Views a buffer as length rows of width bytes, exposing each row as a BufferReference and
 * printing all rows inside brackets, separated by commas.
 */
package unnamed;

public class ByteMatrixView extends SizedBufferView {

    public static final ByteMatrixView single = new ByteMatrixView(CharBufferConstants.EMPTY, 1, 1);

    public ByteMatrixView(CharBuffer aData, int aRows, int aCols) {
        super(aData, aRows, aCols);
    }

    @Override
    public StringBuilder appendTo(StringBuilder s) {
        s.append("[ ");
        for (int i = 0, rows = length-1 ; i < length; i++) {
            row(i).appendTo(s);
            if (i != rows) s.append(", ");
        }
        s.append(" ]");
        return s;
    }

    public BufferReference row(int aRow) {
        // Rows at or past length yield the shared empty reference instead of failing. Row r starts
        // at offset + width*r and its type byte sits at offset + length*width + r; with width 4,
        // length 3 and offset 0, row 2 starts at 8 and its type byte is at 14.
        if (aRow >= length) return BufferReference.EMPTY;
        // The element's type byte is stored after all element data.
        return new BufferReference(data, width * aRow + offset, width, (int)data.bytes[(int)((long) length * width + offset + aRow)] & 0xFF);
    }
}
