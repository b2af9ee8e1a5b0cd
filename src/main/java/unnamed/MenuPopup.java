/*
 * Holds a menu's display settings and builds the concrete popup lazily, choosing between two
 * variants by the screen's smallest side. `getPopup` creates and configures the popup once and
 * caches it. `handleDismiss` clears the cache and forwards to the outside dismiss listener.
 * `showAt` gets the popup, optionally positions it, and shows it. Gravity, callback and icon
 * settings are copied only when the popup is built, so later changes take effect after the next
 * dismissal.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syneto.piceaconnector.enterprise.R;

public class MenuPopup {
   public final int defStyleAttr;
   public BaseMenuPopup popup;
   public final boolean overflowOnly;
   public int gravity;
   public final Context context;
   public final MenuController menu;
   public View anchorView;
   public MenuPresenterCallback presenterCallback;
   public PopupWindow.OnDismissListener dismissListener;
   public boolean forceShowIcon;
   public final PopupDismissListener internalListener;

   public MenuPopup(Context context, MenuController menu, View anchorView, boolean overflowOnly, int defStyleAttr, int defStyleRes) {
      this.gravity = Gravity.START;
      this.internalListener = new PopupDismissListener(this);
      this.context = context;
      this.menu = menu;
      this.anchorView = anchorView;
      this.overflowOnly = overflowOnly;
      this.defStyleAttr = defStyleAttr;
   }

   public final BaseMenuPopup getPopup() {
      BaseMenuPopup popup = this.popup;
      if (popup == null) {
         WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
         Display display = windowManager.getDefaultDisplay();
         Point size = new Point();
         // `getRealSize` gives the full display size, and the minimum of its sides is the same in
         // either orientation; for a 1080x2340 screen, 1080 is compared with the threshold.
         display.getRealSize(size);
         // wide enough screens get the cascading variant
         if (Math.min(size.x, size.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            popup = new LayoutListenerHost(this.context, this.anchorView, this.defStyleAttr, this.overflowOnly);
         } else {
            popup = new LayoutListenerHolder(this.context, this.menu, this.anchorView, this.defStyleAttr, this.overflowOnly);
         }

         // The menu reaches the cascading variant only through this call, because its constructor
         // is not given the menu.
         popup.addMenu(this.menu);
         popup.setOnDismissListener(this.internalListener);
         popup.setAnchorView(this.anchorView);
         popup.setPresenterCallback(this.presenterCallback);
         popup.setForceShowIcon(this.forceShowIcon);
         popup.setGravity(this.gravity);
         this.popup = popup;
      }

      return popup;
   }

   public void handleDismiss() {
      // The cache is cleared before the listener runs, so a listener that calls `getPopup` gets a
      // newly built popup.
      this.popup = null;
      PopupWindow.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss();
      }

   }

   public final boolean isShowing() {
      boolean showing = false;
      ShowablePopup current = this.popup;
      // A popup that was never built counts as not showing.
      if (current != null && current.isShowing()) {
         showing = true;
      }

      return showing;
   }

   public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
      BaseMenuPopup popup = this.getPopup();
      popup.setShowTitle(showTitle);
      if (useOffsets) {
         int offsetX;
         // right-aligned gravity: shift left by the anchor width
         if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
            // For example, x = 300 with a 100 px wide anchor gives an offset of 200.
            offsetX = x - this.anchorView.getWidth();
         } else {
            offsetX = x;
         }

         popup.setHorizontalOffset(offsetX);
         popup.setVerticalOffset(y);
         // This is half of 48dp in pixels; at density 2.0 it is 48, so a point at (200, 50) gets
         // epicenter bounds (152, 2, 248, 98).
         int halfSize = (int)((float)48 * this.context.getResources().getDisplayMetrics().density / (float)2);
         popup.epicenterBounds = new Rect(offsetX - halfSize, y - halfSize, offsetX + halfSize, y + halfSize);
      }

      popup.show();
   }

}
