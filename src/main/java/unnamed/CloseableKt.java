package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Closes a resource at the end of a block that used it. */
public final class CloseableKt {

    /**
     * Closes the resource, if any. When the block failed with {@code cause}, a failure to close is
     * added to it as suppressed; otherwise the failure to close is thrown.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            if (cause == null) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
            cause.addSuppressed(e);
        }
    }
}
