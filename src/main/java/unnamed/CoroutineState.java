/*
 * Continuation frame for CollectOperations.collect: it holds the collector, the resumed result and
 * a state label, and re-enters collect with itself when resumed.
 */
package unnamed;

public final class CoroutineState extends ContinuationImpl {
    public ValueCollector collector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return CollectOperations.collect(null, null, this);
    }

    public CoroutineState(Continuation2 continuation) {
        super(continuation);
    }
}
