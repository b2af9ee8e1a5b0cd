/*
 * Wraps a map as a MapProvider; getClass throws on a null map.
 */
package unnamed;

import java.util.Map;

public final class MapHolder implements MapProvider {
    public final Map map;

    public MapHolder(Map map) {
        map.getClass();
        this.map = map;
    }
}
