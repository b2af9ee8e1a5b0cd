/*
 * Runnable with two behaviours chosen by mode: 0 hides the list selection and relayouts the
 * dropdown list, and any other mode reshows the popup when the list holds more items than it
 * currently displays.
 */
package unnamed;

import android.view.View;

public final class DropdownShowTask implements Runnable {
    public final int mode;
    public final PopupHost popup;

    public DropdownShowTask(PopupHost popUpPopupWindow, int mode) {
        this.mode = mode;
        this.popup = popUpPopupWindow;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DropdownList dropDownListView = this.popup.dropDownList;
                if (dropDownListView != null) {
                    dropDownListView.setListSelectionHidden(true);
                    dropDownListView.requestLayout();
                    return;
                }
                return;
            default:
                View rootView = this.popup.dropDownList;
                // Reshows only if the list is attached, has items not yet laid out as children,
                // and its visible child count has not passed maxExpandedItems.
                if (rootView != null && rootView.isAttachedToWindow() && this.popup.dropDownList.getCount() > this.popup.dropDownList.getChildCount() && this.popup.dropDownList.getChildCount() <= this.popup.maxExpandedItems) {
                    this.popup.popupWindow.setInputMethodMode(2);
                    this.popup.show();
                    return;
                }
                return;
        }
    }
}
