/*
 * Continuation state for a suspend function. It carries the owner, a state word and saved values,
 * and on resumption re-enters the owner with itself.
 */
package unnamed;

public final class ResumeContinuation2 extends BaseContinuation {
    public int state;
    public Object result;
    public final SuspendFunction owner;
    public Object savedX;
    public Object savedY;
    public Object savedZ;
    public Object savedD;
    public int savedE;

    public ResumeContinuation2(SuspendFunction owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the state and keeps its lower bits intact.
        this.state |= Integer.MIN_VALUE;
        return owner.invoke(null, (ResumeContinuation2)this);
    }
}
