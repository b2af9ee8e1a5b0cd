package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.WDITestActivity;

/**
 * Click handler for the result buttons. buttonType 0 is the fail button, and any other value is
 * the pass button.
 */
public final class ResultButtonListener implements View.OnClickListener {
    public final int buttonType;
    public final WDITestActivity activity;

    public ResultButtonListener(WDITestActivity activity, int buttonType) {
        this.buttonType = buttonType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int buttonType = this.buttonType;
        WDITestActivity activity = this.activity;
        switch (buttonType) {
            case 0:
                Logger2.d(activity.logTag, "setupResultButtonLayout()", "User clicked on the fail button.");
                // finishRequested lets only the first click on either button record a result.
                // Later clicks are only logged.
                if (!activity.finishRequested) {
                    activity.finishRequested = true;
                    // The failure record is created before the failed result is shown.
                    activity.createIssue(ErrorCode.TI_WDI_INDICATOR_TRIGGERED, Severity.MAJOR, null);
                    activity.showTestResult(TestCaseResult.TCR_FAILURE);
                    return;
                }
                return;
            default:
                Logger2.d(activity.logTag, "setupResultButtonLayout()", "User clicked on the pass button.");
                if (!activity.finishRequested) {
                    activity.finishRequested = true;
                    activity.showTestResult(TestCaseResult.TCR_PASSED);
                    return;
                }
                return;
        }
    }
}
