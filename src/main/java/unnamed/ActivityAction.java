package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.VibrateTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * UI steps of the vibrate screen, run on its UI thread by the vibrate controller: 1 vibration
 * running (progress shown), 2 "test manually" button hidden, 4 calibration running (hold the
 * device still), 5 and 6 the user's verdict is asked for (automatic count inconclusive, or manual
 * test): the pass and fail buttons are shown.
 */
public final class ActivityAction implements Runnable {
    public final VibrateTestActivity activity;
    public final int kind;

    public ActivityAction(VibrateTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VibrateTestActivity activity = this.activity;
        switch (kind) {
            case 1:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.setTestCaseInstructions2(activity.getString(R.string.tc_vibrate_running_instructions));
                return;
            case 2:
                activity.vibrateButton.setVisibility(View.GONE);
                return;
            case 4:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.setTestCaseInstructions2(activity.getString(R.string.tc_vibrate_calibration_instructions));
                return;
            default:
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.vibrateButton.setVisibility(View.GONE);
                activity.setTestCaseInstructions2(activity.getString(R.string.tc_vibrate_manual_instructions));
                activity.showInstructions(activity.getString(R.string.action_fail_if_component_malfunction));
                activity.findViewById(R.id.selections_layout).setVisibility(View.VISIBLE);
                activity.setButtonsEnabled(false, true, true);
        }
    }
}
