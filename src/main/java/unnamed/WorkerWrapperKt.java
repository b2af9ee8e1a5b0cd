package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public abstract class WorkerWrapperKt {
    public static final String TAG = LogTagFactory.createTag("WorkerWrapper");

    /**
     * A future that is already done returns its value directly. Otherwise the continuation
     * suspends until the future's listener resumes it, and cancelling the continuation runs
     * FutureCancellationHandler with work and the future.
     */
    public static final Object awaitFuture(ListenableFuture listenableFuture, CancellableWork work, CoroutineContinuation continuation) {
        try {
            try {
                if (listenableFuture.isDone()) {
                    boolean interrupted = false;
                    // get() on a done future does not block, but an interrupt is still retried and
                    // the flag is restored afterwards, so the caller keeps its interrupt status.
                    while (true) {
                        Object value;
                        try {
                            value = listenableFuture.get();
                        } catch (InterruptedException ignored) {
                            interrupted = true;
                            continue;
                        } catch (Throwable error) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw error;
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                        return value;
                    }
                }
            } catch (ExecutionException executionException) {
                // The cause is thrown in place of the ExecutionException that wraps it.
                Throwable cause = executionException.getCause();
                cause.getClass();
                throw cause;
            }
            PendingContinuation pendingContinuation = new PendingContinuation(1, AbstractTransport.intercept(continuation));
            pendingContinuation.initialize();
            listenableFuture.addListener(new CleanupRunnable(9, listenableFuture, pendingContinuation), SameThreadExecutor.INSTANCE);
            pendingContinuation.onCancel(new FutureCancellationHandler(1, work, listenableFuture));
            Object result = pendingContinuation.getResult();
            // Probes are told of suspension only when the result is the suspended marker.
            if (result == AbstractTransport.suspendedMarker()) {
                CoroutineProbes.onSuspended(continuation);
            }
            return result;
        } catch (Throwable undeclaredThrowable) {
            // Checked exceptions leave unwrapped.
            throw rethrowUnchecked(undeclaredThrowable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
