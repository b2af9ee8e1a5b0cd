package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.SPenTestActivity;

/**
 * Result buttons of the S Pen screen. kind 1 (pass) confirms the pen is there and starts the
 * hover phase; kind 0 (fail) ends the test as failed, whatever the phase.
 */
public final class PassFailClickListener implements View.OnClickListener {
    public final SPenTestActivity activity;
    public final int kind;

    public PassFailClickListener(SPenTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SPenTestActivity activity = this.activity;
        if (kind == 1) {
            if (activity.currentPhase == TestType2.MISSING_INQUIRY) {
                Logger2.d(activity.logTag18, "onClick()", "Spen present");
                activity.scheduleNextPhase(TestType2.HOVER_TEST);
            }
            return;
        }
        Logger2.d(activity.logTag18, "onClick()", "User clicked on the fail button");
        activity.showPhaseResult(TestCaseResult.TCR_FAILURE);
        activity.finishTest(TestCaseResult.TCR_FAILURE, ResultSource.USER);
    }
}
