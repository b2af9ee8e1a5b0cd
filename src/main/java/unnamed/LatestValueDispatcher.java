package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Dispatches values from an {@link AtomicReference} through an {@link Executor} to a {@link ValueListener}.
 *
 * <p>Only the most recent value is guaranteed to be dispatched. It is possible for intermediate
 * values to be skipped if {@link #scheduleDispatch} is called rapidly or if the executor is busy.
 */
public final class LatestValueDispatcher implements Runnable {

  public static final Object NO_VALUE = new Object();
  public final AtomicReference source;
  public final Executor executor;
  public final ValueListener listener;
  public final AtomicBoolean active = new AtomicBoolean(true);

  /** Version of the latest change to {@link #source} requested by {@link #scheduleDispatch}. Synchronized on "this". */
  public int latestVersion = -1;

  /** Indicates whether {@link Runnable} has been scheduled on the executor. Synchronized on "this". */
  public boolean scheduled = false;

  /** Value most recently dispatched to the registered listener. */
  public Object lastDispatched = NO_VALUE;

  public LatestValueDispatcher(AtomicReference source, Executor executor, ValueListener listener) {
    this.source = source;
    this.executor = executor;
    this.listener = listener;
  }

  /**
   * Schedules a dispatch, guaranteeing that the most recent value will be sent to the registered {@link
   * ValueListener#onValue} or {@link ValueListener#onError} method. If this method is called while a pending
   * dispatch has not yet executed, that new dispatch may execute instead.
   *
   * @param version version of the change to {@link #source}.
   */
  public final void scheduleDispatch(int version) {
    synchronized (this) {
      // Versions must increase. A stale or repeated version is ignored, and nothing is scheduled
      // after deactivation.
      if (!active.get() || version <= latestVersion) {
        return;
      }
      latestVersion = version;
      // A run already queued or running rereads latestVersion before it clears scheduled, so it
      // picks up this version.
      if (scheduled) {
        return;
      }
      scheduled = true;
    }
    // If the executor refuses this Runnable, clear the scheduled flag and drop the dispatch.
    try {
      executor.execute(LatestValueDispatcher.this);
    } catch (Throwable e) {
      // latestVersion stays raised, so only a later, higher version retries scheduling.
      synchronized (this) {
        scheduled = false;
      }
    }
  }

  @Override
  public final void run() {
    Object value;
    int version;
    synchronized (this) {
      if (!active.get()) {
        scheduled = false;
        return;
      }
      // The value and its version are read under the same lock, so the pair is consistent.
      value = source.get();
      version = latestVersion;
    }

    //noinspection InfiniteLoopStatement
    while (true) {
      // Equal consecutive values are not redispatched. Listener calls happen outside the lock, so
      // a listener may call scheduleDispatch itself.
      if (!Objects.equals(lastDispatched, value)) {
        lastDispatched = value;
        if (value instanceof FailureValue) {
          listener.onError(((FailureValue) value).error);
        } else {
          listener.onValue(value);
        }
      }
      synchronized (this) {
        // Clearing scheduled under this lock means a concurrent scheduleDispatch is either seen by
        // this loop or queues a new run.
        if (version == latestVersion || !active.get()) {
          scheduled = false;
          return;
        }
        value = source.get();
        version = latestVersion;
      }
    }
  }
}
