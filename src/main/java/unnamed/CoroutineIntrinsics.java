/*
 * Starts and builds coroutines from a two-argument suspend block and a completion continuation.
 * startCoroutine passes the completion to the probe hook, wraps it and runs the block at once.
 * createCoroutineUnintercepted instead returns a continuation that runs the block only when it is
 * first resumed, and uses the block's own create when the block is a ContinuationMarker.
 * intercepted asks a ContinuationBase for its intercepted form and otherwise returns its input. In
 * both builders, a context equal to UnconfinedDispatcher.INSTANCE gets a SuspendLambdaContinuation
 * and any other context gets a ContinuationBase that carries that context.
 */
package unnamed;

abstract class CoroutineIntrinsics {

    public static final  Object startCoroutine(CoroutineFunction block, Object receiver, Continuation2 completion) {
        // The block receives the wrapper, not the caller's completion, so each result it resumes
        // with goes through the wrapper's invokeSuspend first.
        completion = wrapContinuation(CoroutineProbes.probeCreated(completion));
        return block.invoke(receiver, completion);
    }

    private static final  Continuation2 wrapContinuation(Continuation2 continuation) {
        // Both wrappers do the same work: a failed result is rethrown by rethrowIfFailed, and any
        // other result is returned unchanged.
        return continuation.getContext() == UnconfinedDispatcher.INSTANCE ? (new SuspendLambdaContinuation(continuation) {
            @Override
            public Object invokeSuspend(Object result) {
                AppUtils.rethrowIfFailed(result);
                return result;
            }
        }) : (Continuation2)(new ContinuationBase(continuation, continuation.getContext()) {
            @Override
            public Object invokeSuspend(Object result) {
                AppUtils.rethrowIfFailed(result);
                return result;
            }
        });
    }

    public static final  Continuation2 createCoroutineUnintercepted(CoroutineFunction block, Object receiver, Continuation2 completion) {
        completion = CoroutineProbes.probeCreated(completion);
        // A ContinuationMarker block builds its own continuation; any other block gets the
        // two-state machine below.
        if (block instanceof ContinuationMarker) {
            return ((ContinuationMarker)block).create(receiver, completion);
        } else {
            CoroutineContext2 context = completion.getContext();
            return (Continuation2)(context == UnconfinedDispatcher.INSTANCE ? (Continuation2) (new SuspendLambdaContinuation(completion) {
                private int label;


                public Object invokeSuspend(Object result) {

                    // State 0: the first resume runs the block with this as its continuation.
                    // State 1: the block's result arrives and is returned. A third resume hits
                    // default and throws. For example, resume moves label 0 to 1 and invokes the
                    // block, the block's completion moves it to 2, and any further resume fails.
                    switch (this.label) {
                        case 0:
                            // label moves on before the block is invoked, so a resume made from
                            // inside the block already sees state 1.
                            this.label = 1;
                            AppUtils.rethrowIfFailed(result);
                            return block.invoke(receiver, this);
                        case 1:
                            this.label = 2;
                            AppUtils.rethrowIfFailed(result);
                            return result;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                }
            }) :  (Continuation2) (new ContinuationBase(completion, context) {
                private int label;


                public Object invokeSuspend(Object result) {

                    // Same state machine as the unconfined branch, but built on a ContinuationBase
                    // that holds the completion's context.
                    switch (this.label) {
                        case 0:
                            this.label = 1;
                            AppUtils.rethrowIfFailed(result);
                            return block.invoke(receiver, this);
                        case 1:
                            this.label = 2;
                            AppUtils.rethrowIfFailed(result);
                            return result;
                        default:
                            throw new IllegalStateException("This coroutine had already completed");
                    }
                }
            }));
        }
    }

    public static final  Continuation2 intercepted(Continuation2 continuation) {
        Continuation2 interceptedContinuation = null;
        ContinuationBase base;
        // Only a ContinuationBase can supply an intercepted form; any other continuation is
        // returned as is.
        if (continuation instanceof ContinuationBase) {
            base = (ContinuationBase)continuation;
        } else {
            base = null;
        }

        if (base != null) {
            interceptedContinuation = base.intercepted();
        }

        // A null from base.intercepted() also falls back to the original continuation.
        return interceptedContinuation == null ? continuation : interceptedContinuation;
    }

}
