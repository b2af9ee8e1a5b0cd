/*
 * Continuation object for a suspending call on the host. It stores the resumed result and the
 * saved locals in its fields, sets the top bit of its label, and then re-enters execute with
 * itself as the continuation.
 */
package unnamed;

public final class SuspendContinuation7 extends ContinuationImpl {
    public final ListenerHolder host;
    public Object result;
    public int resumeLabel;
    public SessionState state;
    public Snapshot temp;
    public String temp2;
    public long temp3;
    public int temp4;

    public SuspendContinuation7(ListenerHolder bridge, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.host = bridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.host.execute(null, 0, 0L, null, null, this);
    }
}
