/*
 * Links a child awaitable to a parent job. When the handler fires, the child is cancelled with the
 * parent job, and a child's cancellation is passed up through cancelByChild, whose boolean result
 * is returned.
 */
package unnamed;

public final class ContinuationCancelHandler extends AbstractSubscriber implements ChildCancellationHandle {

    public final AwaitableResult childJob;

    public ContinuationCancelHandler(AwaitableResult awaitableResult) {
        this.childJob = awaitableResult;
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        return getJob().cancelByChild(th);
    }

    @Override
    public final boolean isOnCancelling() {
        return true;
    }

    @Override
    public final void invoke(Throwable th) {
        this.childJob.cancelByParent(getJob());
    }
}
