package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a test screen's view; the flag tells whether the view kept its own background.
 * Touches always go on to the view, so its click listener runs.
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final boolean enabled;
    public final TestBaseActivity activity;

    public ActivityTouchListener(boolean enabled, TestBaseActivity activity) {
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
