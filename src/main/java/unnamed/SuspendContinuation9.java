/*
 * Saved state for a suspended collect call on CollectingFlow, resumed through invokeSuspend.
 */
package unnamed;

public final class SuspendContinuation9 extends ContinuationBase {

    public int label;
    public Object result;
    public Continuation3 collector;
    public boolean started;
    public final CollectingFlow owner;

    public SuspendContinuation9(CollectingFlow owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label as a resumption so collect continues from its saved
        // state; collect is called with a null collector and this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
