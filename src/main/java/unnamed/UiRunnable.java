package unnamed;

import android.app.Activity;
import android.view.View;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.diagnosticsservice.ui.TestCaseActivity;

/**
 * UI step of a test screen. For the generic test-case screen: kind 0 (the user started the test)
 * shows the progress bar and hides the result icon; kind 1 (the test is reset for a retry) hides
 * the progress bar, the result icon and the result buttons. For the battery stress screen: kinds 8
 * and 9 (resume, create) build its views, kind 0 (the delayed end of the screen) finishes it.
 */
public final class UiRunnable implements Runnable {
    public final Activity activity;
    public final int kind;

    public UiRunnable(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.activity instanceof BatteryStressTestActivity) {
            if (this.kind == 0) {
                this.activity.finish();
            } else {
                ((BatteryStressTestActivity) this.activity).initViews();
            }
            return;
        }
        if (!(this.activity instanceof TestCaseActivity)) {
            return;
        }
        TestCaseActivity activity = (TestCaseActivity) this.activity;
        if (activity.resultImageView != null) {
            activity.resultImageView.setVisibility(View.GONE);
        }
        if (this.kind == 0) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(0);
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        if (activity.selectionsLayout != null) {
            activity.selectionsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
