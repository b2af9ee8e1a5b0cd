package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.ColorsTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Result buttons of the colours screen. kind 0 (retry) sets the colour sweep back to its start
 * and waits for a tap again; kind 1 (fail) and kind 2 (pass) give the user's verdict, once.
 */
public final class ColorsTestClickListener implements View.OnClickListener {
    public final ColorsTestActivity activity;
    public final int kind;

    public ColorsTestClickListener(ColorsTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ColorsTestActivity activity = this.activity;
        if (kind == 0) {
            Logger2.debug("ColorsTestActivity", "setupResultButtonLayout()", "User clicked on the retry button.");
            activity.statusBarMode = ColorsTestActivity.initialValue + 1;
            activity.navigationBarMode = ColorsTestActivity.initialValue + 1;
            activity.decorMode = ColorsTestActivity.initialValue + 1;
            activity.setTestProgress(0);
            activity.constraintLayout.setVisibility(View.INVISIBLE);
            activity.showInstructions(activity.getString(R.string.tap_the_screen_to_start_the_test));
            return;
        }
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.showTestResult(kind == 2 ? TestCaseResult.TCR_PASSED : TestCaseResult.TCR_FAILURE);
        }
    }
}
