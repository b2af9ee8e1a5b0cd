/*
 * Window helper whose setLightNavigationBar works through window flags and system UI flags.
 */
package unnamed;

import android.view.Window;

public final class LightStatusBarController extends WindowInsetsHelper
{
    public LightStatusBarController(Window window, ListenerHolder2 listenerHolder, int i) {
        super(window, listenerHolder, i);
    }

    @Override 
    public final void setLightNavigationBar(boolean isLight) {
        if (isLight) {
            // drop translucent navigation, let the window draw the system bar backgrounds
            this.window.clearFlags(134217728);
            this.window.addFlags(Integer.MIN_VALUE);
            this.addSystemUiFlags(16);
        } else {
            // The false case only clears bit 16 and leaves the window flags set by an earlier true
            // call in place.
            this.clearSystemUiFlags(16);
        }

    }
}
