/*
 * Live view of one slot in an array-backed map, reading key and value from the map's parallel keys
 * and values arrays at a fixed index. The map's modification count is recorded on creation, and
 * every read or write checks it first, so an entry used after the map changes throws
 * ConcurrentModificationException instead of reporting a shifted slot.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class BackingMapEntry implements Map.Entry, MapEntryMarker {
    public final BackingMap map;
    /**
     * Snapshot of the map's modCount taken in the constructor; any change that bumps modCount
     * invalidates this entry.
     */
    public final int expectedModCount;
    public final int index;

    public BackingMapEntry(BackingMap backingMap, int index) {
        this.map = backingMap;
        this.index = index;
        this.expectedModCount = backingMap.modCount;
    }

    public final void checkModCount() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            if (Objects2.areEqual(entry.getKey(), getKey()) && Objects2.areEqual(entry.getValue(), getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        checkModCount();
        return this.map.keys[this.index];
    }

    @Override
    public final Object getValue() {
        checkModCount();
        Object[] values = this.map.values;
        // Throws a NullPointerException when the values array has not been allocated yet.
        values.getClass();
        return values[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int valueHash = 0;
        int keyHash = key == null ? 0 : key.hashCode();
        Object value = getValue();
        if (value != null) {
            valueHash = value.hashCode();
        }
        // Follows the Map.Entry hash contract of key hash XOR value hash, with null counting as 0;
        // for example, hashes 5 and 3 give 6.
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object value) {
        checkModCount();
        BackingMap backingMap = this.map;
        backingMap.checkMutable();
        Object[] values = backingMap.values;
        // The values array is allocated lazily on the first write and sized to match the keys
        // array, so this entry's index is valid in it.
        if (values == null) {
            int length = backingMap.keys.length;
            if (length < 0) {
                Assertions.fail("capacity must be non-negative.");
                return null;
            }
            Object[] newValues = new Object[length];
            backingMap.values = newValues;
            values = newValues;
        }
        int i = this.index;
        Object oldValue = values[i];
        values[i] = value;
        return oldValue;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
