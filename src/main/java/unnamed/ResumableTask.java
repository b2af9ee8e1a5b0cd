/*
 * When run, resumes the inner continuation of a ResumableContinuation under that continuation's
 * thread context. run chooses one of three outcomes: a cancellation failure when the job found in
 * the context is no longer active, a failure wrapping the stored cause, or the success value.
 * Subclasses supply the delegate and the state and may override how a cause or value is extracted
 * and what happens on cancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Resumes the continuation behind {@link #getDelegate()} with the state from {@link #takeState()}.
 */
public abstract class ResumableTask extends TaskBase {

    /**
     * Only modes 1 and 2 look up the job in the context to check for cancellation before resuming;
     * other modes resume regardless.
     */
    public int resumeMode;

    public ResumableTask(int resumeMode) {
        super(0L, false);
        this.resumeMode = resumeMode;
    }

    public abstract Continuation2 getDelegate();
    public abstract Object takeState();

    public void onCancellation(CancellationException e) {
        // no impl
    }

    /**
     * Only a CompletedException state carries a cause; any other state, null included, is treated
     * as success.
     */
    public Throwable exceptionalResult(Object state) {
        CompletedException completed = null;
        if (state instanceof CompletedException) {
            completed = (CompletedException) state;
        }
        return completed != null ? completed.cause : null;
    }

    public Object successfulResult(Object state) {
        return state;
    }

    /**
     * Receives anything thrown by the resume machinery itself, wraps it, and routes it to the
     * exception handler of the delegate's context.
     */
    public final void handleFatalException(Throwable exception) {

        FatalException fatalException = new FatalException("Fatal exception in coroutines machinery for " + this + ". " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception);
        CoroutineExceptionUtil.handleCoroutineException(this.getDelegate().getContext(), fatalException);
    }

    @Override
    public final void run() {
        try {
            // keeps the ResumeException handler below valid for the compiler
            if (false) {
                throw (ResumeException) null;
            }

            Continuation2 delegate = this.getDelegate();

            delegate.getClass();
            // getDelegate must return a ResumableContinuation; any other type throws
            // ClassCastException, which ends up in handleFatalException.
            ResumableContinuation dispatched = (ResumableContinuation) delegate;
            Continuation2 continuation2 = dispatched.continuation;
            ParameterSource context = (ParameterSource) continuation2.getContext();

            Throwable cause;
            CoroutineJob number;
            ContextPreservingContinuation undispatched;
            // The thread context is switched before resuming and put back in the finally block,
            // even if resumeWith throws.
            Object threadContext = ThreadContext.updateThreadContext(context, dispatched.state);
            if(threadContext != ThreadContext.UNDEFINED) {
                undispatched = hf0.c(continuation2, context, threadContext);
            } else {
                undispatched = null;
            }

            try {
                number = null;
                ParameterSource context2 = (ParameterSource) continuation2.getContext();
                // takeState is called once, and its value feeds both the cause check and the
                // success result.
                Object state2 = this.takeState();
                cause = this.exceptionalResult(state2);

                if (cause == null) {
                    int j = this.resumeMode;
                    if (j == 1 || j == 2) {
                        number = (CoroutineJob) context2.get(ElementKey.INSTANCE);
                    }
                }

                // A cancelled job wins over the stored state: the continuation gets the job's
                // cancellation exception even when a value was ready.
                if (number != null && !number.isActive()) {

                    CancellationException cancellationException = number.getCancellationException();
                    this.onCancellation(cancellationException);

                    Object failure = AppUtils.wrapThrowable(cancellationException);
                    continuation2.resumeWith(failure);

                } else if (cause != null) {

                    continuation2.resumeWith(
                            new ApiFailure(cause)
                    );
                } else {

                    continuation2.resumeWith(
                            this.successfulResult(state2)
                    );
                }

            } finally {
                // The thread context is restored only when there is no wrapper or
                // removeAndCheckOwnership returns true.
                if(undispatched == null || undispatched.removeAndCheckOwnership()) {
                    ThreadContext.restoreThreadContext(context, threadContext);
                }
            }

        } catch (ResumeException resumeException) {
            // A ResumeException hands its own cause, not itself, to the context's exception
            // handler.
            CoroutineExceptionUtil.handleCoroutineException(this.getDelegate().getContext(), resumeException.cause);
        } catch (Throwable t) {
            this.handleFatalException(t);
        }
    }
}
