package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.BurnedTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Result buttons of the burned screen test. kind 0 (retry) hides the buttons again so the next tap
 * shows the grey screen once more; kind 1 (fail) and kind 2 (pass) give the user's verdict, once.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final BurnedTestActivity activity;
    public final int kind;

    public ButtonClickListener(BurnedTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BurnedTestActivity activity = this.activity;
        if (kind == 0) {
            Logger2.debug("BurnedTestActivity", "setupResultButtonLayout()", "User clicked on the retry button.");
            activity.burnLayout.setVisibility(View.INVISIBLE);
            activity.showInstructions(activity.getString(R.string.tc_burned_screen_instructions));
            return;
        }
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.finishTestCase(kind == 2 ? TestCaseResult.TCR_PASSED : TestCaseResult.TCR_FAILURE);
        }
    }
}
