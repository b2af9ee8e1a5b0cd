/*
 * Maps a FilterContext to its index, for use wherever an int key function is needed.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class IndexFunction implements ToIntFunction {

    @Override
    public final int applyAsInt(Object obj) {
        return ((FilterContext) obj).getIndex();
    }
}
