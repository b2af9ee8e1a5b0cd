/*
 * A map that starts with a copy of another map's entries; the no-argument form starts from the
 * empty map instance.
 */
package unnamed;

public final class LinkedMapCopy extends BaseMap {
    public LinkedMapCopy(BaseMap baseMap) {
        super();
        baseMap.getClass();
        this.entries.putAll(baseMap.entries);
    }

    public LinkedMapCopy() {
        this(EmptyMap.INSTANCE);
    }
}
