/*
 * Holds state for a suspend function: invokeSuspend stores the resumed result, sets the sign bit
 * of resultFlags, and calls the function again with this object.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationImpl {
    public final SuspendFunction function;
    public int label;
    public SuspendFunction owner;
    public Object result;
    public int resultFlags;

    public ResumableContinuation(SuspendFunction function, ContinuationImpl completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.function.invoke(this);
    }
}
