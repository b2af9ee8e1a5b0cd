/*
 * Keeps the locals of SuspendFunction.call across suspensions: a saved index, count, error, time,
 * two objects and a mapper, plus the resumed result and state label. invokeSuspend records the
 * result, sets the label's sign bit and calls call again with itself.
 */
package unnamed;

public final class RetainedTaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendFunction owner;
    public int savedIndex;
    public int savedCount;
    public Throwable savedError;
    public long savedTime;
    public Object savedFirst;
    public Object savedSecond;
    public Mapper mapper;

    public RetainedTaskContinuation(SuspendFunction function, Continuation2 completion) {
        super(completion);
        this.owner = function;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
