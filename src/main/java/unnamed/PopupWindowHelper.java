/*
 * Static pass-throughs that hand screen clipping and epicenter bounds straight to the given
 * PopupWindow's own setters.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
   public static void setClippedToScreen(PopupWindow window, boolean clipped) {
      window.setIsClippedToScreen(clipped);
   }

   public static void setEpicenterBounds(PopupWindow window, Rect bounds) {
      window.setEpicenterBounds(bounds);
   }
}
