/*
 * Coroutine body that runs a Runnable once. invoke makes a fresh copy bound to the given
 * continuation and resumes it with Unit.a. invokeSuspend rethrows a failed result and otherwise
 * runs the runnable. The variant is only copied along: 0 and every other value take the same
 * steps.
 */
package unnamed;

public final class RunnableCoroutine extends ContinuationImpl3 implements CoroutineFunction {
    public final int variant;
    public final Runnable runnable;

    public RunnableCoroutine(Runnable runnable, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.runnable = runnable;
    }

    @Override // unnamed.ContinuationImpl3
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new RunnableCoroutine(this.runnable, continuation, 0);
            default:
                return new RunnableCoroutine(this.runnable, continuation, 1);
        }
    }

    @Override // unnamed.CoroutineFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((RunnableCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
                return Unit.a;
            default:
                ((RunnableCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
                return Unit.a;
        }
    }

    @Override // unnamed.ContinuationImpl3
    public final Object invokeSuspend(Object obj) {
        AbstractTransport.suspendedMarker();
        switch (this.variant) {
            case 0:
                // A failed result throws here, so the runnable does not run.
                AppUtils.rethrowIfFailed(obj);
                this.runnable.run();
                return Unit.a;
            default:
                AppUtils.rethrowIfFailed(obj);
                this.runnable.run();
                return Unit.a;
        }
    }
}
