/*
 * Continuation frame for SuspendTask.execute. On resume it stores the result, marks itself as
 * resumed and calls execute again with itself, so the owner's state machine continues from its
 * saved state.
 */
package unnamed;

public final class SuspendContinuation8 extends ContinuationImpl {
    public Object result;

    public int labelBits;
    public final SuspendTask owner;

    public Object savedFirst;
    public Object savedSecond;


    public SuspendContinuation8(SuspendTask owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the state machine as being resumed
        this.labelBits |= Integer.MIN_VALUE;
        // The first argument is null on re-entry; execute reads what it needs from this
        // continuation.
        return this.owner.execute(null, this);
    }
}
