/*
 * Runs submitted tasks one after another. The tail reference holds the future of the most recently
 * enqueued task, and each new task is chained to start only once the previous tail completes. The
 * caller receives a future that does not propagate cancellation to the running task.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class SerialTaskQueue {
    /**
     * Starts as already completed, so the first task can run immediately.
     */
    public final AtomicReference tail = new AtomicReference(UnsetValues.COMPLETED);
    public AppDatabase gate = new AppDatabase();

    public final ListenableFuture enqueue(QueuedTask task, Executor executor) {
        task.getClass();
        executor.getClass();
        TaskState taskState = new TaskState(RunState.NOT_RUN);
        taskState.executor = executor;
        taskState.queue = this;
        AnalyticsSink sink = new AnalyticsSink(24, taskState, task);
        EmptyHandler emptyHandler = new EmptyHandler();
        // The new task only starts once the previously queued one has finished.
        ListenableFuture previousFuture = (ListenableFuture) this.tail.getAndSet(emptyHandler);
        TaskFuture taskFuture = new TaskFuture();
        taskFuture.task = new TaskCallback(taskFuture, sink);
        // taskState serves as the listener's executor, so the task is dispatched through the
        // executor saved on it.
        previousFuture.addListener(taskFuture, taskState);
        ListenableFuture resultFuture = FutureUtils.nonCancellationPropagating(taskFuture);
        ListenerTask listenerTask = new ListenerTask(taskFuture, emptyHandler, previousFuture, resultFuture, taskState, 1);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        resultFuture.addListener(listenerTask, directExecutor);
        taskFuture.addListener(listenerTask, directExecutor);
        return resultFuture;
    }
}
