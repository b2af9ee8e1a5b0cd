/*
 * Holds the state of a suspended flow operation: its label, the last resumed result and the flow
 * objects it works on. Each resume stores the result, sets the top bit of label and re-enters
 * FlowSuspendHelper.suspendFlow with this object.
 */
package unnamed;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public Transform source;
    public Processor flow;
    public boolean started;

    public ContinuationState(Continuation2 actual) {
        super(actual);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;

        return FlowSuspendHelper.suspendFlow(null, false, null, this);
    }
}
