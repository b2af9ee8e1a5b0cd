/*
 * Holds the state of a suspended call. invokeSuspend stores the value it resumes with, sets the
 * top bit of label while leaving the lower bits alone, and re-enters CoroutineUtils.emitAll with
 * this state object.
 */
package unnamed;

public final class SuspendState extends oe0 {
    public Object savedState;
    public int label;
    public boolean ready;
    public Object result;
    public StateHolder reader;
    public ConfigHolder2 dispatcher;
    public Mapper collector;

    @Override
    public final Object invokeSuspend(Object obj) throws Throwable {
        result = obj;
        label |= Integer.MIN_VALUE;
        return CoroutineUtils.emitAll(null, null, false, this);
    }

    public SuspendState(ne0 continuation) {
        super(continuation);
    }
}
