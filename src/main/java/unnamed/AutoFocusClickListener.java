package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;

/**
 * Clicks of the camera auto-focus screen. Kind 0: the help button shows the help in place of the
 * instructions; kind 1: the help's close button brings the instructions back; kind 2: the result
 * button, the user's fail verdict.
 */
public final class AutoFocusClickListener implements View.OnClickListener {
    public final CameraAutoFocusTestActivity activity;
    public final int kind;

    public AutoFocusClickListener(CameraAutoFocusTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CameraAutoFocusTestActivity activity = this.activity;
        if (kind == 0) {
            activity.viewBinding.helpButton.setVisibility(View.INVISIBLE);
            activity.viewBinding.instructionsText.setVisibility(View.INVISIBLE);
            activity.viewBinding.selections.selectionsContainer.setVisibility(View.INVISIBLE);
            activity.helpView.setVisibility(View.VISIBLE);
        } else if (kind == 1) {
            activity.fadeInstructionsOut();
        } else if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.finishWithResult(TestCaseResult.TCR_FAILURE, ResultSource.USER);
        }
    }
}
