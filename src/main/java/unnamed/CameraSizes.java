/*
 * Holds a shared 640 by 480 default Size.
 */
package unnamed;

import android.util.Size;

public abstract class CameraSizes {
    public static final Size DEFAULT_SIZE = new Size(640, 480);
}
