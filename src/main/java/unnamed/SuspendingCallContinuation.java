/*
 * Continuation for a SuspendingCall. On resumption it stores the result, sets the top bit of
 * state, and calls child.call again, passing itself.
 */
package unnamed;

public final class SuspendingCallContinuation extends ContinuationImpl {

    public final SuspendingCall child;

    public SuspendingCall parent;

    public CallState callState;

    public boolean done;
    public int state;

    public Object result;

    public SuspendingCallContinuation(SuspendingCall call, ContinuationImpl completion) {
        super(completion);
        this.child=call;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result=result;
        this.state|= Integer.MIN_VALUE;
        return child.call(null, this);
    }

}
