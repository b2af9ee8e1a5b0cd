package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.QwertyTestActivity;

/**
 * Result buttons of the qwerty screen: kind 0 (pass button) ends the test case as passed, kind 1
 * (fail button) as failed.
 */
public final class ClickListener3 implements View.OnClickListener {
    public final QwertyTestActivity activity;
    public final int kind;

    public ClickListener3(QwertyTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithResult(kind == 0 ? TestCaseResult.TCR_PASSED : TestCaseResult.TCR_FAILURE);
    }
}
