/*
 * Forwards a popup window's dismiss callback to handleDismiss on the owning menu popup, keeping a
 * strong reference to that owner.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final MenuPopup owner;

    public PopupDismissListener(MenuPopup owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.handleDismiss();
    }
}
