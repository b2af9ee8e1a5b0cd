/*
 * Re-enters a suspending body on resume. invokeSuspend stores the result, sets the sign bit of
 * resumeState, then calls the body with this continuation as its last argument.
 */
package unnamed;

public final class ResumingContinuation extends ContinuationImpl {
    public int resumeState;
    public kotlinx.coroutines.Job frame;
    public Object result;
    public final SuspendBlock body;

    public ResumingContinuation(SuspendBlock block, ContinuationImpl continuation) {
        super(continuation);
        body = block;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        resumeState |= Integer.MIN_VALUE;
        return body.invoke(null, null, null, null, null, this);
    }
}
