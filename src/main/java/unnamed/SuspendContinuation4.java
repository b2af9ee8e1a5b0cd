/*
 * Continuation that stores the value it resumes with and re-enters its SuspendingWork.
 */
package unnamed;

public final class SuspendContinuation4 extends oe0 {

    public int label;
    public final SuspendingWork caller;
    public Object result;

    public SuspendContinuation4(SuspendingWork work, oe0 completion) {
        super(completion);
        caller = work;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the top bit of label before passing itself back to caller.execute.
        label = label | 0x80000000;
        return caller.execute(this);
    }
}
