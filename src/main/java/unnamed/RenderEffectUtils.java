/*
 * Removes any render effect on the group by setting it to null.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class RenderEffectUtils {
    public static void clearRenderEffect(ViewGroup group) {
        group.setRenderEffect(null);
    }
}
