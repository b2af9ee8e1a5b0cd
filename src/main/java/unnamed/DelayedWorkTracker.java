/*
 * Holds a WorkScheduler, a clock and a map of pending work that starts empty; the AppLog passed to
 * the constructor is not kept.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
   public static final String TAG = CaptureFormat.tagFor("DelayedWorkTracker");
   public final WorkScheduler scheduler;
   public final TaggedHolder clock;
   public final HashMap pending;

   public DelayedWorkTracker(WorkScheduler scheduler, TaggedHolder clock, AppLog log) {
      this.scheduler = scheduler;
      this.clock = clock;
      this.pending = new HashMap<>();
   }
}
