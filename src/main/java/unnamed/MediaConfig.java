/*
 * Keeps an owner, a resources object, an id and an int, and its two constructors fill these fields
 * differently.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

public final class MediaConfig {

    public final Object owner;
    public final Object resources;
    public final int id;
    public final int flags;

    public MediaConfig(AppDatabase database, Resources resources, int id, boolean bit4, boolean bit8, boolean bit2, boolean checkId) {
        this.owner = database;
        this.resources = resources;
        this.id = id;
        // flags is a bit set: 1 when checkId is true and CameraUtils.isSupported(id) holds, plus
        // 4, 8 and 2 for bit4, bit8 and bit2. For example, a supported id with bit4 and bit2 gives
        // 1|4|2 = 7.
        int value = checkId && CameraUtils.isSupported(id) ? 1 : 0;
        if (bit4) {
            value |= 4;
        }

        if (bit8) {
            value |= 8;
        }

        if (bit2) {
            value |= 2;
        }

        this.flags = value;
    }

    public MediaConfig(AccessibilityHostView host, StyledAttributes attributes) {
        this.resources = new SparseArray<>();
        this.owner = host;
        TypedArray typedArray = (TypedArray)attributes.typedArray;
        // In this constructor, id and flags hold resource ids read from positions 28 and 53 of the
        // typed array, each 0 when unset.
        int resourceId = typedArray.getResourceId(28, 0);
        this.id = resourceId;
        resourceId = typedArray.getResourceId(53, 0);
        this.flags = resourceId;
    }
}
