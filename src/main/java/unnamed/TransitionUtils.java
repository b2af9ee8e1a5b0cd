/*
 * Static helpers that set a PopupWindow's enter or exit transition by passing the Transition
 * straight to the matching setter.
 */
package unnamed;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class TransitionUtils {

    public static void applyEnterTransition(PopupWindow popupWindow, Transition enter) {
        popupWindow.setEnterTransition(enter);
    }

    public static void applyExitTransition(PopupWindow popupWindow, Transition exit) {
        popupWindow.setExitTransition(exit);
    }
}
