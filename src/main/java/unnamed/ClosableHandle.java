/*
 * Adapts the provider held in a SourceHolder to Runner: close passes straight through to it, and
 * runWith hands the block a freshly obtained, wrapped source.
 */
package unnamed;

import java.io.IOException;

public final class ClosableHandle implements Runner {

    public final SourceHolder source;

    public ClosableHandle(SourceHolder scope) {
        this.source = scope;
    }

    @Override
    public final void close() throws IOException {
        ((SourceProvider) this.source.content).close();
    }

    @Override
    public final Object runWith(boolean readOnly, yd1 block, oe0 cont) {
        // Each call obtains a new source and wraps it twice before running the block with the
        // given continuation.
        SourceProvider provider = (SourceProvider) this.source.content;
        SourceWrapper wrapper = new SourceWrapper(provider.obtain());
        return block.invoke(new WrappedSource(wrapper), cont);
    }
}
