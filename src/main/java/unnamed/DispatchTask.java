/*
 * Runnable that, when run, only submits the task to the owner's executor, wrapped in a
 * GuardedRunnable together with the callback; mode just chooses the code handed to that wrapper.
 */
package unnamed;

public final class DispatchTask implements Runnable {
   public final ExecutorHolder executorOwner;
   public final Runnable task;
   public final TaggedHolder callback;
   public final int mode;

   public DispatchTask(ExecutorHolder executorOwner, Runnable task, TaggedHolder callback, int mode) {
      this.mode = mode;
      this.executorOwner = executorOwner;
      this.task = task;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // Mode 0 passes code 0, mode 1 passes code 2, and any other mode passes code 1; nothing runs
      // on the calling thread.
      switch (this.mode) {
         case 0:
            this.executorOwner.executor.execute(new GuardedRunnable(this.task, this.callback, 0));
            return;
         case 1:
            this.executorOwner.executor.execute(new GuardedRunnable(this.task, this.callback, 2));
            return;
         default:
            this.executorOwner.executor.execute(new GuardedRunnable(this.task, this.callback, 1));
            return;
      }
   }
}
