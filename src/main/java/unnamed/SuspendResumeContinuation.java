/*
 * Continuation that stores a resumed result and re-enters MiscHelper.fetchSessionIds with itself,
 * so that method can carry on from where it suspended.
 */
package unnamed;

public final class SuspendResumeContinuation extends ContinuationImpl {
    public int state;
    public Object savedValue;
    public Object result;
    public final MiscHelper owner;

    public SuspendResumeContinuation(MiscHelper phoneAuthHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = phoneAuthHelper;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit sets the top bit and keeps the lower bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchSessionIds(null, this);
    }
}
