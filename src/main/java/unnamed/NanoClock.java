/*
 * Ticker whose readings come from System.nanoTime, useful only for measuring elapsed time.
 */
package unnamed;

public final class NanoClock extends Ticker {
    @Override
    public final long read() {
        return System.nanoTime();
    }
}
