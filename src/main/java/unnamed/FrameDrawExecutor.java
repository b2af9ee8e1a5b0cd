package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.ComponentActivity;

import java.util.concurrent.Executor;

// Runs a task on the next draw of the host window. The draw listener is removed once the host
// reports it is ready, or after a timeout when no task is pending.

public final class FrameDrawExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
  public Runnable pendingTask;
  public final ComponentActivity host;
  public final long deadlineMillis;
  public boolean listenerAttached;

  public FrameDrawExecutor(ComponentActivity host) {
    this.host = host;
    // Listener lifetime is capped at 10 s of uptime from construction. The cap is checked only
    // when a draw happens.
    deadlineMillis = SystemClock.uptimeMillis() + 10000L;
    listenerAttached = false;
  }

  public final void attachDrawListener(View v) {
    // Prevents registering the same draw listener twice.
    if (!listenerAttached) {
      listenerAttached = true;

      ViewTreeObserver vto = v.getViewTreeObserver();
      vto.addOnDrawListener(this);
    }
  }

  @Override
  public final void execute(Runnable task) {
    // Holds one task only. A second execute before the next draw replaces the first task.
    pendingTask = task;

    View v = host.getWindow().getDecorView();
    if (listenerAttached) {
      // invalidate must run on the main thread; other threads use postInvalidate to force the draw
      // that runs the task.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        v.invalidate();
      } else {
        v.postInvalidate();
      }
    } else {
      // Without the draw listener, the task is handed to the decor view's next animation frame.
      v.postOnAnimation(new TaskRunnable2(this, 22));
    }
  }

  @Override
  public final void onDraw() {
    if (pendingTask != null) {
      pendingTask.run();
      pendingTask = null;
      boolean ready = host.getFullyDrawnReporter().isFullyDrawnReported();
      // Detach once the host is ready
      if (ready) {
        listenerAttached = false;
        // Removal is posted because a ViewTreeObserver forbids removing an OnDrawListener while it
        // is dispatching onDraw.
        host.getWindow().getDecorView().post(this);
      }
    } else {
      if (SystemClock.uptimeMillis() > deadlineMillis) {
        listenerAttached = false;
        host.getWindow().getDecorView().post(this);
      }
    }
  }

  @Override
  public final void run() {
    host.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
  }
}
