/*
 * Single-method contract that takes a TaggedHolder and returns a ScheduledFuture for it.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface FutureScheduler {
    ScheduledFuture schedule(TaggedHolder taggedHolder);
}
