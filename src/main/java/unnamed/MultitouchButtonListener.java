/*
 * Handles the three result buttons of the multitouch test screen, with the action chosen at
 * construction picking retry, fail or pass. Each branch logs the click and then acts only while
 * the activity's finishRequested flag is clear. Fail and pass set that flag before finishing the
 * test case, so repeated or late clicks do nothing.
 */
package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class MultitouchButtonListener implements View.OnClickListener {

    // 0 = retry, 1 = fail, anything else = pass.
    public final int action;
    public final MultitouchTestActivity activity;

    public MultitouchButtonListener(MultitouchTestActivity multitouchTestActivity, int action) {
        this.action = action;
        this.activity = multitouchTestActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Each finish triggered by this listener is attributed to the user.
        ResultSource resultSource = ResultSource.USER;
        MultitouchTestActivity multitouchTestActivity = this.activity;
        switch (i) {
            case 0:
                Logger2.d(multitouchTestActivity.logTag, "setupResultButtonLayout()", "User clicked on the retry button.");
                // Retry leaves finishRequested unset, so the test can still end later by pass or
                // fail.
                if (!multitouchTestActivity.finishRequested) {
                    View view3 = multitouchTestActivity.progressBar;
                    // getClass only throws NullPointerException if the progress bar has not been
                    // set up.
                    view3.getClass();
                    view3.setVisibility(View.VISIBLE);
                    // Resets touchFinished, shows the action instructions again and sets progress
                    // and button states for a fresh attempt.
                    multitouchTestActivity.touchFinished = false;
                    multitouchTestActivity.showInstructions(multitouchTestActivity.getString(R.string.tc_multitouch_action));
                    multitouchTestActivity.setProgress2(8);
                    multitouchTestActivity.setButtonsEnabled(false, true, false);
                    return;
                }
                return;
            case 1:
                Logger2.d(multitouchTestActivity.logTag, "setupResultButtonLayout()", "User clicked on the fail button.");
                if (!multitouchTestActivity.finishRequested) {
                    View view2 = multitouchTestActivity.progressBar;
                    view2.getClass();
                    view2.setVisibility(View.INVISIBLE);
                    // Set before finishing, so any later click on retry, fail or pass falls
                    // through without effect.
                    multitouchTestActivity.finishRequested = true;
                    // If the test never started, a major TI_MULTITOUCH_NOT_DETECTED issue is
                    // recorded before the failure result.
                    if (!multitouchTestActivity.testStarted) {
                        multitouchTestActivity.createIssue(ErrorCode.TI_MULTITOUCH_NOT_DETECTED, Severity.MAJOR, null);
                    }
                    multitouchTestActivity.finishTestCase(TestCaseResult.TCR_FAILURE, resultSource);
                    return;
                }
                return;
            default:
                Logger2.d(multitouchTestActivity.logTag, "setupResultButtonLayout()", "User clicked on the pass button.");
                // Unlike fail, pass leaves the progress bar as it is and records no issue.
                if (!multitouchTestActivity.finishRequested) {
                    multitouchTestActivity.finishRequested = true;
                    multitouchTestActivity.finishTestCase(TestCaseResult.TCR_PASSED, resultSource);
                    return;
                }
                return;
        }
    }
}
