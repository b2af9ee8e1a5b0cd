package unnamed;

import java.io.Closeable;

/** Closing of streams and sockets. */
public final class IoUtils {

    /** Closes the resource at the end of a block that used it; see {@link CloseableKt#closeFinally}. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
