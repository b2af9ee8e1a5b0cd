package unnamed;

import java.util.concurrent.ExecutorService;

/** Closing of executors; see {@link ExecutorUtils#shutdown}. */
public final class ExecutorCloser {

    public static void close(ExecutorService executor) {
        ExecutorUtils.shutdown(executor);
    }

    public static void shutdown(ExecutorService executor) {
        ExecutorUtils.shutdown(executor);
    }
}
