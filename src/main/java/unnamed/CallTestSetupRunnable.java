package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syneto.diagnosticsservice.ui.CallTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Builds the call screen (kind 0): icon, instructions, the button that starts the call, and the
 * result buttons, hidden until the call has ended.
 */
public final class CallTestSetupRunnable implements Runnable {
    public final CallTestActivity activity;
    public final int kind;

    public CallTestSetupRunnable(CallTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CallTestActivity activity = this.activity;
        activity.actionView = activity.findViewById(R.id.action_view_layout);
        ((ImageView) activity.findViewById(R.id.test_case_icon_image_view))
                .setImageResource(TestImageResolver.getIconResId(activity.testCase));
        activity.setTestCaseInstructions2(activity.getString(R.string.tc_call_test_instructions));
        activity.manualTestButton = (Button) activity.findViewById(R.id.call_test_manual_button);
        activity.manualTestButton.setOnClickListener(activity::manualCallButtonClicked);
        activity.setCallStarted(false);
        activity.findViewById(R.id.selections_layout).setVisibility(View.INVISIBLE);
    }
}
