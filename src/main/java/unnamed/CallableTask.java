/*
 * Wraps a Runnable as a Callable that runs it and returns null; anything the runnable throws
 * reaches the caller.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final Runnable task;

    public CallableTask(Runnable runnable) {
        this.task = runnable;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.task.run();
        return null;
    }
}
