/*
 * On a touch scroll of the drop-down list, runs the host's pending show task immediately. It skips
 * this when the popup's input method mode is INPUT_METHOD_NOT_NEEDED (2) or the popup has no
 * content view.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupHost host;

    public PopupScrollListener(PopupHost dropDownPopup) {
        super();
        this.host = dropDownPopup;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        PopupHost host = this.host;
        DropdownShowTask task = host.showTask;
        PopupWindow popup = host.popup;
        // 1 is SCROLL_STATE_TOUCH_SCROLL; idle and fling states are ignored.
        if (scrollState == 1) {
            int notNeeded = popup.getInputMethodMode();
            if (notNeeded != 2) {
                notNeeded = 0;
            } else {
                notNeeded = 1;
            }
            if (notNeeded != 0 || popup.getContentView() == null) {
                return;
            }
            // Queued runs are removed first, so the task runs once now instead of again later.
            host.handler.removeCallbacks(task);
            task.run();
        }
    }
}
