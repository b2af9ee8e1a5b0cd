/*
 * Writes a body in HTTP chunked transfer encoding onto the codec's buffered output. Each write
 * emits one chunk, and flush pushes buffered bytes through. Close writes the terminating chunk,
 * detaches the timeout and sets the codec's state to 3.
 */
package unnamed;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final HttpStreamCodec outer;
    public final DelegatingTimeout timeout;

    public ChunkedSink(HttpStreamCodec outer) {
        this.outer = outer;
        // The timeout wraps the underlying sink's timeout, so close can later swap it out without
        // touching the sink itself.
        this.timeout = new DelegatingTimeout(((BufferedOutput) outer.stream.sink).delegate.timeout());
    }

    @Override
    public final void write(Body body, long byteCount) {
        if (!this.closed) {
            // A zero-length write is skipped because a chunk of size 0 would be read as the end of
            // the body.
            if (byteCount == 0) {
                return;
            }
            BufferedOutput output = (BufferedOutput) this.outer.stream.sink;
            if (!output.closed) {
                // Chunk: size in hex, CRLF, data, CRLF
                output.buffer.writeHex(byteCount);
                output.emitSegments();
                output.writeString("\r\n");
                output.write(body, byteCount);
                output.writeString("\r\n");
                return;
            }
            Errors.illegalState("closed");
            return;
        }
        Errors.illegalState("closed");
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final synchronized void close() {
        // Closing twice does nothing more, so the final chunk is written only once.
        if (!this.closed) {
            this.closed = true;
            // Terminating zero-length chunk
            ((BufferedOutput) this.outer.stream.sink).writeString("0\r\n\r\n");
            DelegatingTimeout delegatingTimeout = this.timeout;
            Timeout detached = delegatingTimeout.delegate;
            // Timeout.NONE is swapped in first so this sink stops using the old delegate, whose
            // deadline and timeout are then cleared.
            delegatingTimeout.delegate = Timeout.NONE;
            detached.clearDeadline();
            detached.clearTimeout();
            this.outer.state = 3;
        }
    }

    @Override
    public final synchronized void flush() {
        if (!this.closed) {
            ((BufferedOutput) this.outer.stream.sink).flush();
        }
    }
}
