/*
 * Continuation for CompositeSuspendFunction's apply. It keeps the resume result, a label and saved
 * slots, and resuming it re-enters apply with itself as the continuation.
 */
package unnamed;

public final class OwnerSuspendContinuation extends ContinuationImpl {
    public final CompositeSuspendFunction owner;
    public Object result;
    public int label;
    public Object savedValue0;
    public Object savedValue1;
    public int savedIndex;
    public Object savedValue2;

    public OwnerSuspendContinuation(CompositeSuspendFunction compositeSuspendFunction, Continuation2 completion) {
        super(completion);
        this.owner = compositeSuspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set while the lower bits of label stay unchanged, before apply is
        // re-entered with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.apply(null, this);
    }
}
