/*
 * Base for a coroutine that is its own continuation and its own scope. The constructor joins the
 * parent job found in the given context and keeps a context that adds this coroutine.
 * startCoroutine starts a suspend block in one of four ways, chosen by the start mode's ordinal.
 * resumeWith wraps a failure in a FailedState, asks tryMakeCompleting for the state, and passes
 * that state to afterCompletion unless completion is still waiting. processResult sends a final
 * state to the onCancelled or onSuccess hook; both hooks do nothing here and are for subclasses to
 * override.
 */
package unnamed;

public abstract class AbstractCoroutine extends AwaitableResult implements Continuation2, CoroutineScope {
    /**
     * The caller's context with this coroutine added. getContext and getScope both return it, and
     * dispatchCancel reports through it.
     */
    public final ParameterSource coroutineContext;

    public AbstractCoroutine(ParameterSource context, boolean active) {
        super(active);
        // Links to the job stored under ElementKey in the caller's context. It is read before this
        // coroutine is added to that context.
        attachToParent((CoroutineJob) context.get(ElementKey.INSTANCE));
        this.coroutineContext = context.plus(this);
    }

    /**
     * Hook for a failed final state. The flag is true when the FailedState's handled field reads
     * 1.
     */
    public void onCancelled(boolean cancellationException, Throwable cause) {
    }

    /**
     * Hook for a final state that is not a FailedState; the state is passed as it is.
     */
    public void onSuccess(Object value) {
    }

    public final void startCoroutine(CoroutineStartMode start, AbstractCoroutine receiver, SuspendFunction block) {
        try {
            int ordinal = start.ordinal();
            // Ordinal 0 falls through to the dispatched start below. Ordinal 1 starts nothing and
            // returns, 2 hands off to CoroutineStarter, 3 runs in place, and any other value
            // reaches noWhenBranchMatched.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            ErrorUtils.noWhenBranchMatched();
                            return;
                        }
                        // Runs the block right away in the current thread
                        Continuation2 continuation2 = ContinuationProbes.onCreated(this);
                        Object result;
                        try {
                            ParameterSource context = (ParameterSource) continuation2.getContext();
                            // The context's thread state is installed for the call, and the
                            // finally block puts it back even when the block throws.
                            Object previousState = ThreadContext.update(context, null);
                            try {
                                ContinuationProbes.onResumed(continuation2);
                                // Checks that block takes two arguments, the receiver and the
                                // continuation, before invoking it.
                                Animation2.checkArity(2, block);
                                result = block.invoke(receiver, continuation2);
                            } finally {
                                ThreadContext.restore(context, previousState);
                            }
                        } catch (Throwable th) {
                            // A DispatchException is unwrapped, so the coroutine fails with its
                            // cause rather than with the wrapper.
                            Throwable th2 = th instanceof DispatchException ? ((DispatchException) th).cause : th;
                            continuation2.resumeWith(new ApiFailure(th2));
                            return;
                        }
                        // A direct result completes the coroutine here. If the block suspended,
                        // its outcome is left to whatever later resumes the continuation.
                        if (result != AbstractTransport.suspendedMarker()) {
                            continuation2.resumeWith(result);
                        }
                    } else {
                        CoroutineStarter.start(block, receiver, this);
                    }
                }
                return;
            }
            try {
                // Creates the coroutine, wraps it with its interceptor, and resumes it with Unit
                // so that the dispatcher runs it.
                ContinuationResumer.resumeCancellable(AbstractTransport.intercepted(AbstractTransport.createCoroutine(block, receiver, this)), Unit.INSTANCE);
                return;
            } catch (Throwable cause2) {
                if (cause2 instanceof DispatchException) {
                    cause2 = ((DispatchException) cause2).cause;
                }
                // The failure is recorded on this coroutine first and then rethrown to the caller.
                resumeWith(new ApiFailure(cause2));
                throw cause2;
            }
        } catch (Throwable th3) {
            // sneakyThrow rethrows the original throwable unchanged, so checked throwables pass
            // without wrapping.
            throw sneakyThrow(th3);
        }
    }

    @Override
    public final ParameterSource getContext() {
        return this.coroutineContext;
    }

    @Override
    public final ParameterSource getScope() {
        return this.coroutineContext;
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable th = ApiResult.exceptionOrNull(result);
        if (th != null) {
            // A failure result becomes a FailedState with flag false, which is the form
            // processResult recognises.
            result = new FailedState(false, th);
        }
        Object state = tryMakeCompleting(result);
        // COMPLETING_WAITING means the state is not final yet, so afterCompletion is not called
        // now.
        if (state == CompletionMarkers.COMPLETING_WAITING) {
            return;
        }
        afterCompletion(state);
    }

    @Override
    public final String getCancellationName() {
        // A subclass named DownloadJob gives "DownloadJob was cancelled". An anonymous subclass
        // has an empty simple name, which gives " was cancelled".
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void dispatchCancel(AnalysisException cause) {
        CoroutineExceptionUtil.handleCoroutineException(this.coroutineContext, cause);
    }

    @Override
    public final void processResult(Object state) {
        if (state instanceof FailedState) {
            Throwable cause = ((FailedState) state).cause;
            // The handled field is read with a volatile read at its Unsafe offset; a value of 1
            // means the failure was marked handled.
            onCancelled(UnsafeAccess.unsafe.getIntVolatile((FailedState) state, FailedState.handledOffset) == 1, cause);
        } else {
            onSuccess(state);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
