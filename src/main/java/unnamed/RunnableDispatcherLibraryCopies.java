package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;

import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Branches moved out of RunnableDispatcher.run: library lambdas (list auto-scroll, bottom sheet
 * settling, fragment host, dialog fragment, drawables, sequential executor, logging task queue,
 * input fields, toolbar and menu, drag helper, database clear task) whose kinds nothing on a job
 * path constructs, with the helpers only they use. Not built.
 */
final class RunnableDispatcherLibraryCopies {

   public final int kind;

   public final Object target;

   public RunnableDispatcherLibraryCopies(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   private void runGuarded() {
      try {
         this.drainQueue();
      } catch (Error e) {
         // On an Error the handler is reset to idle under the queue lock so a later drain can
         // start. The Error is then rethrown.
         synchronized (((AudioHandler) this.target).queue) {
            ((AudioHandler) this.target).state = 1;
         }
         throw e;
      }
   }

   private void runWithLogging() {
      ExecutorQueue queue = (ExecutorQueue) this.target;
      QueueNode node;
      synchronized (queue) {
         // runCount rises even when the queue turns out to be empty.
         queue.runCount++;
         node = queue.poll();
      }
      if (node == null) {
         return;
      }
      Thread thread = Thread.currentThread();
      String name = thread.getName();
      Throwable failure;
      while (true) {
         Logger logger;
         Task task;
         boolean loggable;
         long startNanos;
         try {
            // Each task runs under its node's thread name. The original name is restored on every
            // exit path.
            thread.setName(node.threadName);
            logger = ((ExecutorQueue) this.target).logger;
            task = node.task;
            // Throws NullPointerException if the node has no task.
            task.getClass();
            loggable = logger.isLoggable(Level.FINE);
            if (loggable) {
               startNanos = System.nanoTime();
               ActivityTracker2.logEvent(logger, node, task, "starting");
            } else {
               // -1 marks that no timing is taken when FINE logging is off.
               startNanos = -1L;
            }
         } catch (Throwable e) {
            failure = e;
            break;
         }

         long delayNanos;
         try {
            delayNanos = node.run();
         } catch (Throwable e) {
            failure = e;
            if (loggable) {
               try {
                  ActivityTracker2.logEvent(logger, node, task,
                        "failed a run in " + ActivityTracker2.formatNanos(System.nanoTime() - startNanos));
               } catch (Throwable logFailure) {
                  // If logging the failure throws, that exception replaces the task's.
                  failure = logFailure;
               }
            }
            break;
         }

         if (loggable) {
            try {
               ActivityTracker2.logEvent(logger, node, task,
                     "finished run in " + ActivityTracker2.formatNanos(System.nanoTime() - startNanos));
            } catch (Throwable e) {
               failure = e;
               break;
            }
         }

         QueueNode next;
         try {
            ExecutorQueue owner = (ExecutorQueue) this.target;
            // finish and the next poll share one lock so no other worker can slip in between.
            synchronized (owner) {
               owner.finish(node, delayNanos, true);
               next = owner.poll();
            }
         } catch (Throwable e) {
            failure = e;
            break;
         }

         if (next == null) {
            thread.setName(name);
            return;
         }
         node = next;
      }

      try {
         ExecutorQueue owner = (ExecutorQueue) this.target;
         synchronized (owner) {
            // The failed node is finished with -1 and false before the throwable is handled.
            owner.finish(node, -1L, false);
         }
         // An InterruptedException is not rethrown. The interrupt flag is set again instead.
         if (!(failure instanceof InterruptedException)) {
            throw sneakyThrow(failure);
         }
         Thread.currentThread().interrupt();
      } finally {
         thread.setName(name);
      }
   }

   public void drainQueue() {
      boolean hasSetRunning = false;
      boolean interrupted = false;
      try {
         while (true) {
            ArrayDeque queue = ((AudioHandler) this.target).queue;
            Runnable runnable;
            synchronized (queue) {
               // state 4 marks the worker as running, 1 as idle
               if (!hasSetRunning) {
                  AudioHandler handler = (AudioHandler) this.target;
                  if (handler.state == 4) {
                     // Another drain already owns the queue, so this one leaves without polling.
                     return;
                  }
                  handler.counter += 1L;
                  handler.state = 4;
                  hasSetRunning = true;
               }
               runnable = (Runnable) ((AudioHandler) this.target).queue.poll();
               if (runnable == null) {
                  ((AudioHandler) this.target).state = 1;
                  return;
               }
            }
            // Clears the interrupt before each runnable so one task's interrupt does not reach the
            // next. The flag is restored in finally.
            interrupted |= Thread.interrupted();
            try {
               // Runs outside the lock, so a runnable can enqueue more work without deadlock.
               runnable.run();
            } catch (RuntimeException e) {
               // A RuntimeException is logged and draining continues. Errors escape to runGuarded.
               Objects2.logError("SequentialExecutor", "Exception while executing runnable " + runnable, e);
            }
         }
      } finally {
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }

   /** The moved cases: kinds 0, 1, 2, 3, 4, 5, 7, 8, 10, 11, 12, 13, 14, 16, 17, 18, 19, default. */
   public void run() {
      switch (this.kind) {
      case 0: {
         AutoScroller scroller = (AutoScroller) this.target;
         DropdownList list = scroller.list;
         ScrollState state = scroller.state;
         if (scroller.running) {
            if (scroller.firstFrame) {
               scroller.firstFrame = false;
               long startTime = state.startTime = AnimationUtils.currentAnimationTimeMillis();
               state.stopTime = -1L;
               state.lastTime = startTime;
               state.scaleFactor = 0.5F;
            }

            // Stops once past stopTime plus extraTime, or when the scroller is disabled.
            if (state.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > state.stopTime + state.extraTime || !scroller.isEnabled()) {
               scroller.running = false;
            } else {
               if (scroller.pendingCancel) {
                  scroller.pendingCancel = false;
                  long uptimeMillis = SystemClock.uptimeMillis();
                  MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                  list.onTouchEvent(event);
                  event.recycle();
               }

               if (state.lastTime != 0L) {
                  long now = AnimationUtils.currentAnimationTimeMillis();
                  float value = state.interpolate(now);
                  long elapsed = now - state.lastTime;
                  state.lastTime = now;
                  // The speed factor 4v(1 - v) peaks at 1 when v = 0.5. For example, 16 ms elapsed
                  // with scale 10 gives a delta of 160.
                  int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * state.scale);
                  scroller.listView.scrollListBy(delta);
                  WeakHashMap viewMap = ViewSupport.viewMap;
                  // Reposts itself each animation frame while running.
                  list.postOnAnimation(this);
               } else {
                  // lastTime is 0 until start has set the timing.
                  Assertions.fail("Cannot compute scroll delta before calling start()");
               }
            }
         }
         return;
      }
      case 1: {
         SheetSettler settler = (SheetSettler) this.target;
         settler.pending = false;
         BottomSheetBehavior behavior = (BottomSheetBehavior) settler.sheet;
         DragHelper dragHelper = behavior.Q;
         if (dragHelper != null && dragHelper.continueSettling()) {
            settler.settle(settler.targetState);
         } else if (behavior.P == 2) {
            behavior.G(settler.targetState);
         }
         return;
      }
      case 2:
         try {
            ActivityHost.execPendingActions((ActivityHost) this.target);
         } catch (IllegalStateException e) {
            // Only these exact messages are swallowed. Any other text, including a reworded
            // message, is rethrown.
            if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
               throw e;
            }
         } catch (NullPointerException e) {
            if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
               throw e;
            }
         }
         return;
      case 3: {
         DialogFragment fragment = (DialogFragment) this.target;
         fragment.mOnDismissListener.onDismiss(fragment.mDialog);
         return;
      }
      case 4: {
         SpinnerDrawable drawable = (SpinnerDrawable) this.target;
         drawable.setRunning(true);
         drawable.invalidateSelf();
         return;
      }
      case 5: {
         DropdownList dropdown = (DropdownList) this.target;
         dropdown.overlayDrawable = null;
         dropdown.drawableStateChanged();
         return;
      }
      case 7: {
         PendingDispatch dispatch = (PendingDispatch) this.target;
         if (!dispatch.items.isEmpty()) {
            dispatch.flush();
         }
         return;
      }
      case 8:
         ((FragmentManagerUtils) this.target).setPending(true);
         return;
      case 10: {
         AppDatabase database = (AppDatabase) this.target;
         ClearTask clearTask = (ClearTask) database.clearTask;
         // getAndSet(null) lets only one caller remove the pending callbacks.
         if (clearTask.pending.getAndSet(null) != null) {
            ((Handler) database.handler).removeCallbacks(clearTask);
         }
         return;
      }
      case 11: {
         ResetHolder holder = (ResetHolder) this.target;
         holder.second = null;
         holder.first = null;
         return;
      }
      case 12: {
         Object result;
         // Takes the result and resets it to EMPTY under the lock so each result completes once.
         // complete runs outside the lock.
         synchronized (((TaskCompleter) this.target).lock) {
            result = ((TaskCompleter) this.target).result;
            ((TaskCompleter) this.target).result = TaskCompleter.EMPTY;
         }
         ((TaskCompleter) this.target).complete(result);
         return;
      }
      case 13: {
         SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
         if (autoComplete.f0) {
            ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
            autoComplete.f0 = false;
         }
         return;
      }
      case 14:
         this.runGuarded();
         return;
      case 16:
         this.runWithLogging();
         return;
      case 17: {
         View endIcon = ((TextInputLayout) this.target).c_2.g0;
         endIcon.performClick();
         endIcon.jumpDrawablesToCurrentState();
         return;
      }
      case 18:
         ((Toolbar) this.target).x();
         return;
      case 19: {
         MenuHolder holder = (MenuHolder) this.target;
         Window.Callback callback = holder.callback;
         Menu menu = holder.createMenu();
         MenuController controller;
         if (menu instanceof MenuController) {
            controller = (MenuController) menu;
         } else {
            controller = null;
         }

         if (controller != null) {
            controller.startUpdate();
         }

         try {
            menu.clear();
            // onPreparePanel runs only if onCreatePanelMenu returns true. If either returns false,
            // the menu is cleared rather than left partly built.
            if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
               menu.clear();
            }
         } finally {
            // endUpdate runs even if a callback throws, so startUpdate is always paired.
            if (controller != null) {
               controller.endUpdate();
            }
         }
         return;
      }
      default:
         ((DragHelper) this.target).resetDragState(0);
         return;
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
