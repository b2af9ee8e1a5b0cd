/*
 * Abstract Comparator base; the int constructor ignores its argument entirely.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {
    public ComparatorBase() {
    }

    public ComparatorBase(int variant) {
    }
}
