/*
 * Static helpers for futures. They read a completed future's value, build futures that already
 * hold a failure or a value, and wrap a pending ListenableFuture in a DelegatingFuture that is
 * notified when the source completes.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class FutureUtils {
  /**
   * Blocks only briefly: get() is called only after isDone() is true, so the retry loop below
   * never waits on a pending result.
   */
  public static Object getDone(Future paramFuture) throws ExecutionException {
    boolean bool = paramFuture.isDone();
    boolean interrupted = false;
    if (bool) {
      // Retries get() after an interruption and restores the interrupt flag afterwards.
      while (true) {
        Object result;
        try {
          result = paramFuture.get();
        } catch (InterruptedException interruptedException) {
          interrupted = true;
          continue;
        } catch (Throwable throwable) {
          // ExecutionException and cancellation are rethrown as they are, but the interrupt flag
          // is restored first.
          if (interrupted)
            Thread.currentThread().interrupt(); 
          throw throwable;
        } 
        if (interrupted)
          Thread.currentThread().interrupt(); 
        return result;
      } 
    } 
    // Not done: the failure goes to Assertions.failState, and null is returned only if that call
    // returns.
    Assertions.failState(TextTemplates.format("Future was expected to be done: %s", paramFuture));
    return null;
  }
  
  public static SettableResultFuture immediateFailedFuture(Exception paramException) {
    SettableResultFuture future = new SettableResultFuture();
    future.setException(paramException);
    return future;
  }
  
  public static UnsetValues immediateValueFuture(Object paramObject) {
    // A null value maps to the shared NULL_RESULT, so no new object is made per null.
    return (paramObject == null) ? UnsetValues.NULL_RESULT : new UnsetValues(paramObject);
  }
  
  public static ListenableFuture wrapCompletion(ListenableFuture paramListenableFuture) {
    // An already finished future needs no wrapper and is handed back unchanged.
    if (paramListenableFuture.isDone())
      return paramListenableFuture; 
    DelegatingFuture delegatingFuture = new DelegatingFuture();
    delegatingFuture.delegate = paramListenableFuture;
    // Registers the wrapper as a listener, so it learns when the delegate completes.
    paramListenableFuture.addListener(delegatingFuture, zr0.INSTANCE);
    return delegatingFuture;
  }
}
