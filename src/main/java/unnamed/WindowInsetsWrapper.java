/*
 * Subclass of v14 that adds nothing; its constructor forwards both arguments unchanged.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends v14 {

    public WindowInsetsWrapper(c24 c24Var, WindowInsets windowInsets) {
        super(c24Var, windowInsets);
    }
}
