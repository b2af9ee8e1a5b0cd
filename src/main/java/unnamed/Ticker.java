package unnamed;

/**
 * A source of time readings.
 */
public abstract class Ticker {
  public abstract long read();

  /**
   * A single shared instance; systemTicker always returns this same object.
   */
  private static final Ticker SYSTEM_TICKER = new NanoClock();

  public static Ticker systemTicker() {
    return SYSTEM_TICKER;
  }
}
