package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hides a test screen's help view; with remove it also takes the view out of the screen.
 */
public final class HelpVisibilityRunnable implements Runnable {
    public final boolean remove;
    public final TestBaseActivity activity;

    public HelpVisibilityRunnable(boolean remove, TestBaseActivity activity) {
        this.remove = remove;
        this.activity = activity;
    }

    @Override
    public void run() {
        View helpView = this.activity.helpView;
        if (helpView == null) {
            return;
        }
        helpView.setVisibility(View.GONE);
        if (this.remove && helpView.getParent() instanceof ViewGroup) {
            ((ViewGroup) helpView.getParent()).removeView(helpView);
            this.activity.helpView = null;
        }
    }
}
