package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneto.diagnosticsservice.ui.VibrateTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Builds the vibrate screen (kind 0): icon, progress, the "test manually" button that hands the
 * verdict to the user (ClickListener 16), and the result buttons, kept hidden until the controller
 * asks for the user's verdict.
 */
public final class VibrateTestTask implements Runnable {
    public final VibrateTestActivity activity;
    public final int kind;

    public VibrateTestTask(VibrateTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VibrateTestActivity activity = this.activity;
        Logger2.trace(activity.logTag23, "setupUi()");
        activity.inflateActionView(R.layout.vibrate_test_layout);
        ((ImageView) activity.findViewById(R.id.test_case_icon_image_view))
                .setImageResource(TestImageResolver.getIconResId(activity.testCase));
        activity.layoutRoot = (ConstraintLayout) activity.findViewById(R.id.vibrate_layout_root);
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.test_case_progress_bar);
        activity.vibrateButton = (Button) activity.findViewById(R.id.vibrate_manual_button);
        activity.vibrateButton.setOnClickListener(new ClickListener(activity, 16));
        activity.findViewById(R.id.selections_layout).setVisibility(View.GONE);
    }
}
