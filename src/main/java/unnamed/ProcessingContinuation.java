package unnamed;

public final class ProcessingContinuation extends ContinuationFrame {
    public java.lang.Object first;
    public java.lang.String name;
    public java.lang.Object second;
    public java.lang.Object result;
    public final OsUpdateTest owner;
    public int label;

    public ProcessingContinuation(OsUpdateTest processing, ContinuationFrame continuation) {
        super(continuation);
        this.owner = processing;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit in label marks this frame as resumed, so getSoftwareUpdateStatus reuses it
        // instead of allocating a new one.
        return this.owner.getSoftwareUpdateStatus(this);
    }
}
