/*
 * Wraps a stream and lets at most 1,048,577 bytes through. The remaining field counts down on
 * every read and skip. Once it reaches zero, reads return -1 even if the wrapped stream has more.
 * mark saves the count and reset restores it, so bytes read again after a reset are counted only
 * once.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    public long remaining;
    /**
     * -1 means no mark has been set; reset refuses to work until mark is called.
     */
    public long markPosition;


    public LimitedInputStream(InputStream in) {
        super(in);
        // At most 1 MiB plus one byte can be read.
        this.remaining = 1048577L;
        this.markPosition = -1L;
    }

    public int available() throws IOException {
        // The min is at most the int from available(), so the cast cannot overflow.
        return (int)Math.min((long)this.in.available(), this.remaining);
    }


    public synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markPosition = this.remaining;
    }

    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        long left = this.remaining;
        if (left == 0L) {
            return -1;
        } else {

            // The request is clipped to the budget: with 10 bytes left, a request for 4096 asks
            // the source for only 10.
            byteCount = (int)Math.min((long)byteCount, left);
            // byteOffset is reused here to hold the number of bytes actually read, or -1 at end of
            // stream.
            byteOffset = this.in.read(buffer, byteOffset, byteCount);
            if (byteOffset != -1) {
                this.remaining -= (long)byteOffset;
            }

            return byteOffset;
        }
    }


    public synchronized void reset() throws IOException {

        if (!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        } else if (this.markPosition == -1L) {
            throw new IOException("Mark not set");
        } else {
            this.in.reset();
            // The budget rewinds with the stream. For example, mark with 100 left, read 60, then
            // reset, and 100 are left again.
            this.remaining = this.markPosition;
        }
    }

    public long skip(long byteCount) throws IOException {

        long skipped = Math.min(byteCount, this.remaining);
        // The source may skip fewer bytes than asked, so only the count it reports is taken off
        // the budget.
        skipped = this.in.skip(skipped);
        this.remaining -= skipped;
        return skipped;
    }


    public int read() throws IOException {
        int result = -1;
        if (this.remaining == 0L) {
            result = -1;
        } else {
            int value = this.in.read();
            if (value != -1) {
                --this.remaining;
            }

            result = value;
        }

        return result;
    }
}
