/*
 * Splits a nanosecond count by ten: high is the quotient and low the remainder, so 25 gives high 2
 * and low 5.
 */
package unnamed;

public final class DurationValue {

   public final long high;
   public final long low;
   public static final DurationValue MAX = new DurationValue(4611686018427387903L, true);

   public DurationValue(long durationNanos, boolean bogus) {
      this.high = durationNanos / (long)10;
      this.low = durationNanos % (long)10;
   }
}
