package unnamed;

import com.syneto.piceaconnector.PiceaConnectorService;

/**
 * Wraps the uncaught-exception handler of the thread that initialises the connector service: the
 * failure is reported with the service state, then handed to the previous handler.
 */
public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previous;
    public final PiceaConnectorService service;

    public UncaughtHandler(Thread.UncaughtExceptionHandler previous, PiceaConnectorService service) {
        this.previous = previous;
        this.service = service;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.error("PiceaConnectorService", "uncaughtException()", "Uncaught exception on " + thread.getName(), throwable);
        if (throwable instanceof Exception) {
            this.service.reportException((Exception) throwable);
        }
        if (this.previous != null) {
            this.previous.uncaughtException(thread, throwable);
        }
    }
}
