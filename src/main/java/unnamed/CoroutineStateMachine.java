/*
 * Keeps the suspended state of a Lists.collect call. invokeSuspend stores the resumed value in
 * result, sets the sign bit of state, and calls collect again with this object as its
 * continuation.
 */
package unnamed;

public final class CoroutineStateMachine extends ContinuationImpl {
    public Object result;
    public int state;
    public Object savedFirst;
    public Object savedSecond;
    public Throwable failure;

    public CoroutineStateMachine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        state |= Integer.MIN_VALUE;
        return Lists.collect(null, null, null, this);
    }
}
