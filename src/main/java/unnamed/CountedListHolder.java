/*
 * Exposes a list of names, a list of values, and integer minimum and maximum bounds.
 */
package unnamed;

import java.util.List;

public interface CountedListHolder {
    List getNames();

    List getValues();

    int getMinValue();

    int getMaxValue();
}
