package unnamed;

import java.io.Closeable;

/** Closing of streams and sockets. */
public final class IoUtils {

    /** Closes the resource at the end of a block that used it; see {@link CloseableKt#closeFinally}. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Closes the resource, if any, ignoring any failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
            // Closing is best effort.
        }
    }
}
