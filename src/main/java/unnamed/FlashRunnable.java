package unnamed;

import com.syneto.diagnosticsservice.ui.FlashTestActivity;

/**
 * Sets up the flash screen's layout; kind 0 from onCreate, kind 1 from onResume once the
 * permissions are granted.
 */
public final class FlashRunnable implements Runnable {
    public final FlashTestActivity activity;
    public final int kind;

    public FlashRunnable(FlashTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.setUpLayout();
    }
}
