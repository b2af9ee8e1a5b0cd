package unnamed;

/**
 * Continuation frame that stores the resumed value and re-enters its owner with itself: a Surface2
 * through continueWith, or a ContinuationOwner through resume.
 */
public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final Surface2 owner;
    public final ContinuationOwner resumeOwner;
    public ContinuationFrame2 frame;

    public ResumeContinuation(Surface2 owner, ContinuationBase prev) {
        super(prev);
        this.owner = owner;
        this.resumeOwner = null;
    }

    public ResumeContinuation(ContinuationOwner owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = null;
        this.resumeOwner = owner;
    }

    /**
     * Stores the result and sets the sign bit of label, keeping its lower bits, then re-enters the
     * owner with this.
     */
    public Object invokeSuspend( Object result) {
        this.result = result;
        // Sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        if (this.resumeOwner != null) {
            return this.resumeOwner.resume(null, this);
        }
        return this.owner.continueWith(null, null, this);
    }
}
