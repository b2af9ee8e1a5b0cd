package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.FaceIdTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * UI of the face id screen. kind 0 builds it (icon, progress, help, the fail button for a face that
 * is never recognised); kind 1 shows the instructions again when the screen resumes, before the
 * prompt opens.
 */
public final class FaceIdRunnable implements Runnable {
    public final FaceIdTestActivity activity;
    public final int kind;

    public FaceIdRunnable(FaceIdTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FaceIdTestActivity activity = this.activity;
        if (kind == 0) {
            activity.inflateActionView(R.layout.common_test_case_layout);
            ((ImageView) activity.findViewById(R.id.test_case_icon_image_view))
                    .setImageResource(TestImageResolver.getIconResId(activity.testCase));
            activity.progressBar = (ProgressBar) activity.findViewById(R.id.test_case_progress_bar);
            activity.setHelpTitle(activity.getString(R.string.tc_face_id_help_instructions));
            activity.setHelpDescription(activity.getString(R.string.tc_face_id_help_additional_information));
            activity.setHelpTips(activity.getString(R.string.tc_face_id_help_tips));
            ((MaterialButton) activity.findViewById(R.id.btn_image_failure))
                    .setOnClickListener(view -> new FaceIdAuthCallback(activity, activity).onFailed(null, null));
            activity.setButtonsEnabled(false, true, false);
            return;
        }
        activity.setTestCaseInstructions2(activity.getString(R.string.tc_face_id_instructions));
        activity.showInstructions(activity.getString(R.string.action_fail_if_component_malfunction));
    }
}
