/*
 * Subscriber that passes one error or value to its delegate and then shuts the thread pool down.
 * The finally blocks stop the pool even when the delegate throws, so after the first delivery of
 * either kind the pool takes no new tasks.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownSubscriber extends SystemProperties {
   public final SystemProperties delegate;
   public final ThreadPoolExecutor executor;

   public ExecutorShutdownSubscriber(SystemProperties delegate, ThreadPoolExecutor executor) {
      this.delegate = delegate;
      this.executor = executor;
   }

   @Override
   public final void onError(Throwable error) {
      ThreadPoolExecutor pool = this.executor;

      try {
         this.delegate.onError(error);
      } finally {
         pool.shutdown();
      }

   }

   @Override
   public final void onNext(CallLogStore value) {
      ThreadPoolExecutor pool = this.executor;

      try {
         this.delegate.onNext(value);
      } finally {
         pool.shutdown();
      }

   }
}
