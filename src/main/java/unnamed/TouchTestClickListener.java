package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Result buttons of the touch screen test. Kind 0: retry (the next tap starts the grid again);
 * kind 1: fail, the user's verdict.
 */
public final class TouchTestClickListener implements View.OnClickListener {
    public final TouchScreenTestActivity activity;
    public final int kind;

    public TouchTestClickListener(TouchScreenTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TouchScreenTestActivity activity = this.activity;
        if (kind == 0) {
            activity.selectionsLayout7.setVisibility(View.INVISIBLE);
            activity.setTestCaseInstructions2(activity.getString(R.string.tc_touch_instructions));
            activity.showInstructions(activity.getString(R.string.tap_the_screen_to_start_the_test));
            activity.setButtonsEnabled(false, false, false);
            return;
        }
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.testEnded = true;
            activity.showResult(TestCaseResult.TCR_FAILURE, ResultSource.USER);
        }
    }
}
