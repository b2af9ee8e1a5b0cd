/*
 * Continuation used by ResultProducer.produce. On resume it saves the result, sets the top bit of
 * label and calls produce again with itself, returning whatever produce returns.
 */
package unnamed;

public final class ResultContinuation extends ContinuationImpl {
    public final ResultProducer outer;
    public Object result;
    public int label;

    public ResultContinuation(ResultProducer producer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = producer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        ResultProducer producer = this.outer;
        return producer.produce(this);
    }
}
