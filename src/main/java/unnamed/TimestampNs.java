/*
 * Wraps a nanosecond timestamp as a value that is compared and hashed by the long alone.
 */
package unnamed;

/** Timestamp value in nanoseconds */
public final class TimestampNs {
  public final long timestampNanos;

  public TimestampNs(long timestampNanos) {
    this.timestampNanos = timestampNanos;
  }

  /**
   * Static, so a raw long can be formatted without allocating a wrapper; toString delegates here.
   */
  public static String format(long value) {
    return "TimestampNs(value=" + value + ")";
  }

  @Override
  public String toString() {
    return format(timestampNanos);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof TimestampNs && timestampNanos == ((TimestampNs) other).timestampNanos;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(timestampNanos);
  }
}
