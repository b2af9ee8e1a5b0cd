package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final Surface2 owner;

    public ResumeContinuation(Surface2 owner, ContinuationBase prev) {
        super(prev);
        this.owner = owner;
    }

    /**
     * Stores the result and sets the sign bit of label, keeping its lower bits, then calls
     * continueWith with this.
     */
    public Object invokeSuspend( Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueWith(null, null, this);
    }
}
