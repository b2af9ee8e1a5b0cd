/*
 * Exposes a start and an end, both as long values.
 */
package unnamed;

public interface TimeWindow {

    long getEnd();

    long getStart();
}
