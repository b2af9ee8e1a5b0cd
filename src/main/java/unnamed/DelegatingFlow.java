/*
 * DataSource that forwards to another source. getData passes straight through, and fetch wraps the
 * given coroutine function in a ForwardingBlock before handing it and the continuation to the
 * delegate.
 */
package unnamed;

public final class DelegatingFlow implements DataSource {
    public final DataSource delegate;

    public DelegatingFlow(DataSource dataSource) {
        this.delegate = dataSource;
    }

    @Override
    public final Object fetch(CoroutineFunction coroutineFunction, ContinuationImpl continuationImpl) {
        ForwardingBlock block = new ForwardingBlock(coroutineFunction, (Object) null, 0);
        return this.delegate.fetch(block, continuationImpl);
    }

    @Override
    public final SuspendCallback getData() {
        return this.delegate.getData();
    }
}
