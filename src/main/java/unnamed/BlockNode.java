/*
 * Flow stage that runs a stored coroutine block against the collecting scope. create builds a new
 * node with the same block but different capacity and overflow settings.
 */
package unnamed;

public class BlockNode extends ChannelFlowBase {

    public final CoroutineFunction block;

    public BlockNode(
        CoroutineFunction block,
        ParameterSource parameterSource,
        int capacity,
        OverflowPolicy onBufferOverflow) {
        super(parameterSource, capacity, onBufferOverflow);
        this.block = block;
    }

    @Override
    public Object collectTo(final ChannelScope scope, final Continuation2 continuation) {
        // Returns the suspension marker unchanged so the caller suspends; any other return from
        // the block is dropped and replaced by UnitResult.
        final Object result = this.block.invoke(scope, continuation);
        return (Object) ((result == AbstractTransport.coroutineSuspended()) ? result : UnitResult.INSTANCE);
    }

    @Override
    public ChannelFlowBase create(
        final ParameterSource parameterSource, final int capacity, final OverflowPolicy onBufferOverflow) {
        return new BlockNode(this.block, parameterSource, capacity, onBufferOverflow);
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
