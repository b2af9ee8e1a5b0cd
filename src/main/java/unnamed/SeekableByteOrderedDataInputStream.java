/*
 * Data input stream that marks its source at construction so skipTo can jump to any absolute
 * offset, rewinding to the start when the target lies behind.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {
    public SeekableByteOrderedDataInputStream(InputStream in) {
        super(in);
        if (in.markSupported()) {
            // Integer.MAX_VALUE as read limit keeps the mark valid however far the stream is read.
            input.mark(Integer.MAX_VALUE);
            return;
        }
        ErrorHelper.fail(
                "Cannot create SeekableByteOrderedDataInputStream with stream that does not "
                        + "support mark/reset");
        throw null;
    }
    
    public SeekableByteOrderedDataInputStream(byte[] bytes) {
        super(bytes);
        input.mark(Integer.MAX_VALUE);
    }
    
    public final void skipTo(long targetPosition) throws IOException {
        // Rewind to the start when the target lies behind the current position
        long temp;
        // At position 100, a target of 40 resets to 0 and skips 40; a target of 150 skips 50 from
        // where it is.
        if (position > targetPosition) {
            position = 0;
            input.reset();
            temp = targetPosition;
        } else {
            temp = targetPosition - position;
        }
        
        skipFully((int) temp);
    }
}
