/*
 * Recovery step for a catching future whose fallback is itself asynchronous: the fallback function
 * is applied to the caught exception, and the future it returns becomes this future's result.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class AsyncFunctionFuture extends CatchingFuture {
    @Override
    public final Object applyFallback(Object function, Throwable cause) throws IOException, ExecutionException {
        ListenableFuture future = ((AsyncFunction) function).apply(cause);
        CompatHelpers.checkNotNullFormat("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", future, function);
        return future;
    }

    @Override
    public final void setResult(Object obj) {
        // Adopts the fallback's future rather than setting a plain value, so this future completes
        // when that one does.
        setFuture((ListenableFuture) obj);
    }

    public AsyncFunctionFuture(ListenableFuture future, Class exceptionType, Object fallback) {
        super(future, exceptionType, fallback);
    }
}
