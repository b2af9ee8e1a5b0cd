/*
 * Resumption object for StateMachine.execute, carrying the last result and a label that the owner
 * reads.
 */
package unnamed;

public final class ContinuationWrapper extends oe0 {
    public Object result;
    public int label;
    public final StateMachine owner;

    public ContinuationWrapper(StateMachine owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entering so execute can read it from this object; null is passed as
        // execute's first argument on resume.
        this.result = result;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
