package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.SPenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Steps of the S Pen screen. kind 0 starts the phase whose TestType2 ordinal is value (the hover
 * or drawing test on the surface); kind 1 sets the visibility value (a View constant) on the
 * progress bar and hides the result icon.
 */
public final class SpenRunnable implements Runnable {
    public final SPenTestActivity activity;
    public final int value;
    public final int kind;

    public SpenRunnable(SPenTestActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SPenTestActivity activity = this.activity;
        if (kind == 1) {
            activity.progressBar.setVisibility(value);
            activity.resultIcon.setVisibility(View.INVISIBLE);
            return;
        }
        TestType2 phase = TestType2.values()[value];
        activity.phaseResults = new boolean[3];
        activity.resultIcon.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.container.setVisibility(View.VISIBLE);
        activity.setTestCaseInstructions2(activity.getString(phase == TestType2.HOVER_TEST
                ? R.string.tc_spen_hover_instructions : R.string.tc_spen_drawing_instructions));
        activity.showInstructions(activity.getString(R.string.action_fail_if_component_malfunction));
        activity.setButtonsEnabled(false, true, false);
        activity.currentPhase = phase;
    }
}
