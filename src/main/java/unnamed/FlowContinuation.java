/*
 * Continuation handed to FlowProducer.produce: invokeSuspend stores the resumed value in result,
 * sets the sign bit of state, and calls produce again with itself.
 */
package unnamed;

public final class FlowContinuation extends SuspendContinuation {
    public Object result;
    public int state;
    public final FlowProducer owner;
    public AnalyticsSink delegate;

    public FlowContinuation(final FlowProducer producer, final SuspendContinuation continuation) {
        super(continuation);
        this.owner = producer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.produce(this);
    }
}
