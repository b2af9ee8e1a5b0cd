/*
 * Writes buffered bytes to a socket, flushes it and half-closes it, guarding each blocking call
 * with a timeout watchdog that turns an overrun into a timeout exception. K drains a chain of
 * buffer segments into the socket's output stream. close coordinates with another holder of the
 * same CallLogStore through its shared atomic flags, so the socket is fully closed only once both
 * sides have closed.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements y43 {
    public final OutputStream out;
    public final CallLogStore state;
    public final SocketTimeoutCloser timeout;

    public SocketSink(CallLogStore callLogStore) throws IOException {
        this.state = callLogStore;
        Socket socket = (Socket) callLogStore.socket;
        this.out = socket.getOutputStream();
        this.timeout = new SocketTimeoutCloser(socket);
    }

    /**
     * Writes exactly j bytes from the head of source and consumes them: segment positions advance,
     * source.size shrinks and drained segments leave the chain. Example: j of 10 with a head
     * segment holding 6 bytes writes 6, unlinks that segment, then writes 4 from the next.
     */
    @Override // unnamed.y43
    public final void K(Body source, long j) {
        try {
            SystemProperties.checkOffsetAndCount(source.size, 0L, j);
            while (j > 0) {
                timeout.checkDeadline();
                BufferSegment bufferSegment = source.head;
                bufferSegment.getClass();
                int min = (int) Math.min(j, bufferSegment.limit - bufferSegment.pos);
                // enter starts the watchdog for this single write; exit returning true means the
                // deadline passed, so even a write that succeeded is reported as a timeout.
                timeout.enter();
                try {
                    try {
                        out.write(bufferSegment.data, bufferSegment.pos, min);
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable e) {
                    timeout.exit();
                    throw e;
                }
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }
                int i = bufferSegment.pos + min;
                bufferSegment.pos = i;
                long j2 = min;
                j -= j2;
                source.size -= j2;
                // A segment is unlinked and passed to my2.a only once it is fully drained; a
                // partly written one stays as head for the next call.
                if (i == bufferSegment.limit) {
                    source.head = bufferSegment.next();
                    my2.a(bufferSegment);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Exposes the watchdog used around every write, flush and close.
     */
    @Override // unnamed.y43
    public final uh3 b() {
        return timeout;
    }

    @Override // unnamed.y43, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        try {
            OutputStream outputStream = out;
            CallLogStore callLogStore = state;
            SocketTimeoutCloser socketTimeoutCloser = timeout;
            socketTimeoutCloser.enter();
            // Set when this side had already closed or the output was already shut down, so a late
            // watchdog expiry is not reported as a timeout.
            boolean nothingToClose = false;
            try {
                try {
                    AtomicInteger flags = (AtomicInteger) callLogStore.flags;
                    Socket socket = (Socket) callLogStore.socket;
                    flags.getClass();
                    // Bit 0 marks this side as closed; once both flag bits are set the socket itself is closed.
                    int i2;
                    while (true) {
                        int i = flags.get();
                        if ((i & 1) != 0) {
                            // 0 can serve as the already-closed marker because i | 1 is never 0.
                            i2 = 0;
                            break;
                        }
                        i2 = i | 1;
                        if (flags.compareAndSet(i, i2)) {
                            break;
                        }
                    }
                    if (i2 == 0) {
                        nothingToClose = true;
                    } else if (i2 == 3) {
                        // A value of 3 means the other holder already set its bit too, so this
                        // last closer releases the socket.
                        socket.close();
                    } else if (!socket.isClosed() && !socket.isOutputShutdown()) {
                        // Otherwise only the output half is shut after flushing, leaving input
                        // readable for the other holder; if the socket rejects shutdownOutput with
                        // UnsupportedOperationException, the stream is closed instead.
                        outputStream.flush();
                        try {
                            socket.shutdownOutput();
                        } catch (UnsupportedOperationException unused) {
                            outputStream.close();
                        }
                    } else {
                        nothingToClose = true;
                    }
                } catch (IOException e) {
                    throw socketTimeoutCloser.exit() ? socketTimeoutCloser.newTimeoutException(e) : e;
                }
            } catch (Throwable e) {
                socketTimeoutCloser.exit();
                throw e;
            }
            if (nothingToClose) {
                socketTimeoutCloser.exit();
                return;
            }
            if (socketTimeoutCloser.exit()) {
                throw socketTimeoutCloser.newTimeoutException(null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override // java.io.Flushable
    public final void flush() {
        try {
            // Flush uses the same enter and exit pattern as a write, so a stalled flush also ends
            // in a timeout exception.
            SocketTimeoutCloser socketTimeoutCloser = timeout;
            socketTimeoutCloser.enter();
            try {
                try {
                    out.flush();
                } catch (IOException e) {
                    throw socketTimeoutCloser.exit() ? socketTimeoutCloser.newTimeoutException(e) : e;
                }
            } catch (Throwable e) {
                socketTimeoutCloser.exit();
                throw e;
            }
            if (socketTimeoutCloser.exit()) {
                throw socketTimeoutCloser.newTimeoutException(null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        return "sink(" + ((Socket) state.socket) + ")";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
