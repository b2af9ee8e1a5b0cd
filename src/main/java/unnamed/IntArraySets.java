/*
 * Exposes the set of int arrays returned by CharBufferConstants.intArraySet.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> supportedIntArrays() {
        return CharBufferConstants.intArraySet();
    }
}
