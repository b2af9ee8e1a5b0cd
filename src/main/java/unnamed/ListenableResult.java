package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Observable over a value that is already available; each listener is dispatched through the given
 * executor.
 */
public final class ListenableResult implements ObservableValue {

  /**
   * Shared instance holding null.
   */
  public static final ListenableResult EMPTY = new ListenableResult(null);
  public final ImmediateValueFuture future;

  public ListenableResult(Object obj) {
    future = CompatUtils.wrapNullable(obj);
  }

  @Override
  public final void addListener(Executor executor, ValueListener valueListener) {
    Runnable task = new TaskRunnable5(5, this, valueListener);
    future.addListener(task, executor);
  }

  @Override
  public final ListenableFuture getFuture() {
    return future;
  }

  /**
   * Removal is a no-op.
   */
  @Override
  public final void removeListener(ValueListener valueListener) {
  }
}
