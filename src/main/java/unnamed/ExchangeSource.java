/*
 * Base source for reading a response body from a stream codec. Reads go to the codec's buffered
 * input. On an IOException the connection is marked failed and the exchange is finished with empty
 * headers before the error is thrown again. finishWith moves the codec from state 5 to state 6
 * once, detaches the timeout and, when headers are present and a logger is set, passes them to the
 * logger.
 */
package unnamed;

import java.io.IOException;

public abstract class ExchangeSource implements DataSource {
    public boolean closed;
    public final StreamCodec upstream;
    public final UrlInfo source;
    public final DelegatingTimeout timeout;
    
    public ExchangeSource(final StreamCodec upstream, final UrlInfo source) {
        source.getClass();
        this.upstream = upstream;
        this.source = source;
        // Wraps the upstream timeout so finishWith can later swap in Timeout.NONE without changing
        // the upstream object.
        this.timeout = new DelegatingTimeout(((BufferedInput) upstream.input.source).upstream.timeout());
    }
    
    @Override
    public long read(final Body body, final long n) {
        try {
            final StreamCodec upstream = this.upstream;
            body.getClass();
            try {
                if (false) {
                    throw (IOException) null;
                }
                return ((BufferedInput) upstream.input.source).read(body, n);
            }
            catch (IOException failure) {
                // The connection is marked failed before finishing, so finishWith runs only after
                // the failure is recorded.
                upstream.connection.markFailed();
                this.finishWith(StreamCodec.EMPTY_HEADERS);
                throw failure;
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    @Override
    public final Timeout timeout() {
        return this.timeout;
    }
    
    /**
     * Idempotent: a second call sees state 6 and returns; any state other than 5 or 6 throws
     * IllegalStateException.
     */
    public final void finishWith(final HeaderList headers) {
        headers.getClass();
        final StreamCodec upstream = this.upstream;
        final int state = upstream.state;
        if (state == 6) {
            return;
        }
        if (state != 5) {
            throw new IllegalStateException("state: " + upstream.state);
        }
        final DelegatingTimeout timeout = this.timeout;
        final Timeout delegate = timeout.delegate;
        // The old delegate is swapped out before its deadline and timeout are cleared, so this
        // source no longer reaches the upstream timeout.
        timeout.delegate = Timeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        upstream.state = 6;
        // Empty headers, such as the EMPTY_HEADERS used after a read failure, are never logged.
        if (headers.size() > 0) {
            final HttpClient client = upstream.client;
            if (client != null) {
                final DiagnosticsLogger logger = client.logger;
                if (logger != null) {
                    HeaderUtils.receiveHeaders(logger, this.source, headers);
                }
            }
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
