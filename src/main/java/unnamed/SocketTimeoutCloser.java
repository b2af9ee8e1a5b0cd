/*
 * Timeout handler that closes its socket when the timeout fires, and builds the
 * SocketTimeoutException that callers report for the timeout.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeoutCloser extends TimeoutHandler {
    public final Socket socket;

    public SocketTimeoutCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void onTimeout() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            SocketLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e2) {
            if (SocketLog.isAndroidGetsocknameError(e2)) {
                SocketLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
                return;
            }
            throw e2;
        }
    }

    public final IOException newTimeoutException(IOException cause) {
        // The message is always "timeout", and the given cause is attached only when it is
        // non-null.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }
}
