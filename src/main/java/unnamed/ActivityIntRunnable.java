package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

/**
 * UI step of a test screen that takes a number. Kind 0: progress bar value; kind 2: visibility of
 * the result buttons' layout; kind 4: room left for the result buttons; kind 5: test status, where
 * 0 (running) hides the result icon and shows the progress bar; kinds 6 and 7: visibility of the
 * instructions (a test set's title) and of the action text (its message).
 */
public final class ActivityIntRunnable implements Runnable {
    public final TestBaseActivity activity;
    public final int value;
    public final int kind;

    public ActivityIntRunnable(TestBaseActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        TestBaseActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                ProgressBar progressBar = activity.findViewById(R.id.test_case_progress_bar);
                if (progressBar != null) {
                    progressBar.setProgress(this.value);
                }
                return;
            }
            case 2: {
                View selections = activity.findViewById(R.id.selections_layout);
                if (selections != null) {
                    selections.setVisibility(this.value);
                }
                return;
            }
            case 4:
                activity.updateResultSelectionLayout(this.value);
                return;
            case 5: {
                if (this.value == 0) {
                    View result = activity.findViewById(R.id.test_case_result_image_view);
                    if (result != null) {
                        result.setVisibility(View.GONE);
                    }
                    View progressBar = activity.findViewById(R.id.test_case_progress_bar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 6:
                if (activity.actionView != null) {
                    activity.actionView.setInstructionsLayoutVisibility(this.value);
                }
                return;
            case 7:
                if (activity.actionView != null) {
                    activity.actionView.setActionLayoutVisibility(this.value);
                }
                return;
            default:
                return;
        }
    }
}
