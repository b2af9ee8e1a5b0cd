/*
 * Continuation state for a suspending process call on ListenerHolder2. invokeSuspend stores the
 * result, sets label's sign bit and re-enters process.
 */
package unnamed;

public final class SuspendMethodContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ListenerHolder2 owner;

    public SuspendMethodContinuation(ListenerHolder2 owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object args) {
        this.result = args;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
