/*
 * Coroutine body that passes a value to a ConnectionCallback, in one of three kinds. create()
 * copies the kind and callback into a new instance that holds the receiver, and invoke() builds
 * that instance and runs invokeSuspend at once with Unit. Kinds 0 and 1 pass a snapshot of a
 * ValueSource and return whatever the callback returns. Any other kind passes a CameraListHolder
 * and always returns Unit.
 */
package unnamed;

public final class CoroutineBlock extends ContinuationImpl3 implements Function2 {
    /**
     * Set by create() on the new instance, never by the constructors; invokeSuspend casts it
     * according to the kind.
     */
    public Object receiver;
    public final int kind;
    public final ConnectionCallback block;

    public CoroutineBlock(final Continuation2 continuation2, final ConnectionCallback callback, final int kind) {
        super(2, continuation2);
        this.kind = kind;
        this.block = callback;
    }

    /**
     * Fixes kind 2, which reaches the default branches in create, invoke and invokeSuspend.
     */
    public CoroutineBlock(final ConnectionCallback callback, final Continuation2 continuation2) {
        super(2, continuation2);
        this.kind = 2;
        this.block = callback;
    }

    @Override
    public final Continuation2 create(final Object receiver, final Continuation2 continuation2) {
        switch (this.kind) {
            default: {
                final CoroutineBlock coroutineBlock = new CoroutineBlock(this.block, continuation2);
                coroutineBlock.receiver = receiver;
                return coroutineBlock;
            }
            case 1: {
                final CoroutineBlock coroutineBlock2 = new CoroutineBlock(continuation2, this.block, 1);
                coroutineBlock2.receiver = receiver;
                return coroutineBlock2;
            }
            case 0: {
                final CoroutineBlock coroutineBlock3 = new CoroutineBlock(continuation2, this.block, 0);
                coroutineBlock3.receiver = receiver;
                return coroutineBlock3;
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        switch (kind) {
            // The default kind ignores what the body returns and always gives Unit back to the
            // caller.
            default: {
                ((CoroutineBlock)this.create((CameraListHolder)o, (Continuation2)o2)).invokeSuspend(instance);
                return instance;
            }
            case 1: {
                return ((CoroutineBlock)this.create((ValueSource)o, (Continuation2)o2)).invokeSuspend(instance);
            }
            case 0: {
                return ((CoroutineBlock)this.create((ValueSource)o, (Continuation2)o2)).invokeSuspend(instance);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final int kind = this.kind;
        final ConnectionCallback block = this.block;
        AbstractTransport.suspendedMarker();
        switch (kind) {
            default: {
                // The argument is the previous resumption result; a failure stored there is thrown
                // before the callback is reached.
                AppUtils.rethrowIfFailed(o);
                block.onResult((CameraListHolder)this.receiver);
                return Unit.INSTANCE;
            }
            case 1: {
                AppUtils.rethrowIfFailed(o);
                return block.onResult(((ValueSourceImpl)(ValueSource)this.receiver).snapshot());
            }
            case 0: {
                AppUtils.rethrowIfFailed(o);
                return block.onResult(((ValueSourceImpl)(ValueSource)this.receiver).snapshot());
            }
        }
    }
}
