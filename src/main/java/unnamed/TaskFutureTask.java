/*
 * Runs a wrapped Runnable as a Guava AbstractFuture. A throwable from the task is recorded as the
 * future's exception and then rethrown to the caller of run.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public final class TaskFutureTask extends AbstractFuture implements Runnable {
    public final Runnable task;

    public TaskFutureTask(Runnable runnable) {
        runnable.getClass();
        this.task = runnable;
    }

    @Override // AbstractFuture
    public final String pendingToString() {
        // AbstractFuture includes this text in its description while the future is pending.
        return "task=[" + this.task + "]";
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.task.run();
        } catch (Throwable th) {
            setException(th);
            throw th;
        }
    }
}
