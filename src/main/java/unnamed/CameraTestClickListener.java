/*
 * Handles the buttons of a camera test screen in one listener, with the action code chosen when
 * the listener is created.
 */
package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.CameraTestActivity;

public final class CameraTestClickListener
    implements android.view.View.OnClickListener {

    /**
     * 0 reports failure, 1 reports a pass, 2 toggles the instructions, 3 shows help and any other
     * value hides help and the instructions.
     */
    public final int action;
    public final CameraTestActivity activity;

    public CameraTestClickListener(CameraTestActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int zeroValue = CameraTestActivity.STABILITY;
                Logger2.h(activity.logTag, "onFailClicked()",
                        (new StringBuilder()).append("User clicked on the fail button, isFrontCameraTest = ")
                                .append(activity.frontCameraTest).append(".").toString());
                // The failure is reported through the activity's static reportResult, with the
                // activity passed in.
                CameraTestActivity.reportResult(activity, TestCaseResult.TCR_FAILURE);
                return;

            case 1:
                int i = CameraTestActivity.STABILITY;
                Logger2.d(activity.logTag, "onPassClicked()",
                        (new StringBuilder()).append("User clicked on the pass button, isFrontCameraTest = ")
                                .append(activity.frontCameraTest).append(".").toString());
                CameraTestActivity.reportResult(activity, TestCaseResult.TCR_PASSED);
                return;

            case 2:
                // instructionsFadedIn records the current state, so each click flips it and starts
                // the matching fade.
                if (activity.instructionsFadedIn) {
                    activity.instructionsFadedIn = false;
                    activity.fadeInstructionsOut();
                    return;
                } else {
                    activity.instructionsFadedIn = true;
                    activity.fadeInstructionsIn();
                    return;
                }

            case 3:
                int j = CameraTestActivity.STABILITY;
                activity.displayHelp(true);
                return;

            // Hiding help also fades the instructions out, and it leaves instructionsFadedIn as it
            // was.
            default:
                int k = CameraTestActivity.STABILITY;
                activity.displayHelp(false);
                activity.fadeInstructionsOut();
                return;
        }
    }
}
