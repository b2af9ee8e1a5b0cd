/*
 * Runs coroutine-style work on a caller-supplied Executor. dispatch hands blocks straight to the
 * executor. If the executor rejects a block, the job found in the context is cancelled with a
 * CancellationException that wraps the rejection, and the block is re-dispatched on
 * DefaultDispatcher. Delayed work and timeouts use the executor's own scheduling when it is a
 * ScheduledExecutorService, and FallbackDelay otherwise. close shuts the executor down only if it
 * is an ExecutorService. Two instances are equal exactly when they wrap the same executor object.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends CloseableBase implements DelaySupport {
   public final Executor executor;

   public ExecutorDispatcher(Executor executor) {
      this.executor = executor;
      // For a ScheduledThreadPoolExecutor, the cached reflective method is invoked with true. A
      // null method or any throw from the call is swallowed, so construction never fails here.
      Method enableRemoveOnCancel = ExecutorReflection.removeOnCancelMethod;

      try {
         ScheduledThreadPoolExecutor stpe = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor)executor : null;
         if (stpe != null) {
            enableRemoveOnCancel = ExecutorReflection.removeOnCancelMethod;
            if (enableRemoveOnCancel != null) {
               enableRemoveOnCancel.invoke(stpe, true);
            }
         }
      } catch (Throwable ignored) {
      }

   }

   @Override
   public void dispatch(ParameterSource context, Runnable block) {
      try {
         this.executor.execute(block);
      } catch (RejectedExecutionException rejected) {
         CancellationException cause = new CancellationException("The task was rejected");
         cause.initCause(rejected);
         CoroutineJob job = (CoroutineJob)context.get(ElementKey.INSTANCE);
         if (job != null) {
            job.cancelInternal(cause);
         }

         MainDispatcher mainDispatcher = DefaultConfig.DEFAULT;
         // The block is still run, on DefaultDispatcher, after the job has been cancelled, so a
         // rejected task is not silently dropped.
         DefaultDispatcher.INSTANCE.dispatch(context, block);
      }

   }

   @Override
   public void close() {
      ExecutorService service = this.executor instanceof ExecutorService ? (ExecutorService)this.executor : null;
      if (service != null) {
         service.shutdown();
      }

   }

   @Override
   public boolean equals(Object other) {
      // Compares by reference, not with equals, to stay consistent with the identityHashCode used
      // in hashCode.
      return other instanceof ExecutorDispatcher && ((ExecutorDispatcher)other).executor == this.executor;
   }

   @Override
   public int hashCode() {
      return System.identityHashCode(this.executor);
   }

   @Override
   public TimeoutHandle invokeOnTimeout(long timeMillis, Runnable block, ParameterSource context) {
      Executor executor = this.executor;
      ScheduledFuture future = null;
      ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService)executor : null;
      if (service != null) {
         try {
            // If the schedule is rejected, future stays null, so after the job is cancelled the
            // timeout is handed to FallbackDelay below.
            future = service.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException rejected) {
            CancellationException cause = new CancellationException("The task was rejected");
            cause.initCause(rejected);
            CoroutineJob job = (CoroutineJob)context.get(ElementKey.INSTANCE);
            if (job != null) {
               job.cancelInternal(cause);
            }
         }
      }

      if (future != null) {
         return new FutureHandle(future);
      }
      // Reached when the executor cannot schedule or rejected the task; FallbackDelay then owns
      // the timer.
      return FallbackDelay.INSTANCE.invokeOnTimeout(timeMillis, block, context);
   }

   @Override
   public String toString() {
      return this.executor.toString();
   }

   @Override
   public void scheduleResumeAfterDelay(long timeMillis, ResumableContinuation continuation) {
      Executor executor = this.executor;
      ScheduledFuture future = null;
      ScheduledExecutorService service = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService)executor : null;
      if (service != null) {
         // The task, not the continuation, is scheduled; the same continuation is passed so the
         // task can resume it when the delay ends.
         CleanupRunnable task = new CleanupRunnable(6, this, continuation);
         ParameterSource context = continuation.context;

         try {
            future = service.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException rejected) {
            CancellationException ex = new CancellationException("The task was rejected");
            ex.initCause(rejected);
            CoroutineJob job = (CoroutineJob)context.get(ElementKey.INSTANCE);
            if (job != null) {
               job.cancelInternal(ex);
            }
         }
      }

      if (future != null) {
         // Ties the scheduled future to the continuation's cancellation, wrapped in a
         // FutureCanceller.
         continuation.onCancellation(new FutureCanceller(future, 0));
      } else {
         // Used when the executor is not a ScheduledExecutorService or rejected the task.
         FallbackDelay.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
      }

   }
}
