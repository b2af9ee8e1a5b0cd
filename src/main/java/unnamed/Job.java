/*
 * Contract for a cancellable unit of work stored in a coroutine context. It covers state queries,
 * start and cancel, waiting through join, attaching children, and registering completion handlers
 * that return handles to dispose.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends CoroutineContext.Element {
    ChildSequence getChildren();

    DisposableHandle invokeOnCompletion(QueueConsumer handler);

    Object join(ContinuationImpl continuation);

    boolean isActive();

    void cancel(CancellationException cause);

    boolean isCancelled();

    ChildHandle attachChild(ChildJob child);

    CancellationException getCancellationException();

    boolean start();

    DisposableHandle registerCompletionHandler(boolean onCancelling, boolean invokeImmediately, CompletionNode handler);
}
