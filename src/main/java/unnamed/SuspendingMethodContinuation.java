/*
 * Continuation for SuspendingProcessor.execute. Its fields keep the buffer, closeable, cursor,
 * key, position and other values across suspensions. invokeSuspend stores the result and calls
 * execute again with itself.
 */
package unnamed;

public final class SuspendingMethodContinuation extends ContinuationImpl {
    public DataBuffer buffer;
    public AutoCloseable closeable;
    public RecordCursor cursor;
    public QueueConsumer context;
    public Snapshot encoder;
    public String key;
    public final SuspendingProcessor owner;
    public long position;
    public Object result;
    public int stateBits;

    public SuspendingMethodContinuation(SuspendingProcessor suspendingProcessor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendingProcessor;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit sets the top bit and keeps the lower bits of stateBits unchanged.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, this);
    }
}
