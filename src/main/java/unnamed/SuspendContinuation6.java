/*
 * Stores the result of a suspended collect call on owner, sets the sign bit of label while keeping
 * its lower bits, and re-enters owner.collect with this object.
 */
package unnamed;

public final class SuspendContinuation6 extends ContinuationBase {
    public TransactionMode pendingScope;
    public FlowHandler pendingCollector;
    public FlowSource pendingFlow;
    public Object result;

    public int label;
    public final FlowHandler owner;

    public SuspendContinuation6(FlowHandler owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
