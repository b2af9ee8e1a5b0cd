package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;

/**
 * Result buttons of the phone speaker screen: kind 0 (fail) and kind 1 (pass) end the test case
 * with the user's verdict, once.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final PhoneSpeakerTestActivity activity;
    public final int kind;

    public ResultClickListener(PhoneSpeakerTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Logger2.debug(activity.logTag14, "onClick()", kind == 1 ? "User selected 'Pass'" : "User selected 'Fail'");
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.finishTestCase(kind == 1 ? TestCaseResult.TCR_PASSED : TestCaseResult.TCR_FAILURE, ResultSource.USER);
        }
    }
}
