/*
 * Pairs two maps, keys and values. Both are required at construction: getClass throws
 * NullPointerException for a null.
 */
package unnamed;

import java.util.Map;

public final class MapPair implements MapProvider {
    public final Map keys;
    public final Map values;

    public MapPair(Map map, Map map2) {
        map.getClass();
        map2.getClass();
        this.keys = map;
        this.values = map2;
    }
}
