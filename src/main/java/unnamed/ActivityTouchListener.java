package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a test screen's view: a disabled view swallows every touch, an enabled one lets
 * touches through.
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
        return !this.enabled;
    }
}
