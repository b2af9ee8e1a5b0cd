package unnamed;

/**
 * Cleanup callback that, when invoked with a cause and a context, passes its held element to the
 * owner's undelivered-element handler along with the runner's context, then returns Unit.
 */
public final class CompletionHandler implements Function3 {
    public final Object tag;
    public final QueueSource owner;
    public final SuspendOwner handle;

    public CompletionHandler(Object obj, QueueSource executor, SuspendOwner runner) {
        this.tag = obj;
        this.owner = executor;
        this.handle = runner;
    }

    @Override // unnamed.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Throwable th = (Throwable) obj;
        CoroutineContext coroutineContext = (CoroutineContext) obj3;
        Marker marker = ChannelSymbols.NONE;
        // The NONE marker means no element is held, so nothing is delivered.
        if (this.tag != marker) {
            Sets.deliverUndelivered(this.owner.undeliveredHandler, this.tag, this.handle.context);
        }
        return UnitValue.INSTANCE;
    }
}
