package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.syneto.piceaconnector.enterprise.R;

/**
 * Kind 5: shows a test case's result on its screen, as an icon and colour picked by the result
 * (passed, failed, skipped, canceled, warning, not supported, else help), and hides the progress
 * bar.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final TestBaseActivity activity;
    public final TestCaseResult result;

    public ResultRunnable(int kind, TestBaseActivity activity, TestCaseResult result) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        TestBaseActivity activity = this.activity;
        ImageView imageView = activity.findViewById(R.id.test_case_result_image_view);
        if (imageView != null) {
            int icon;
            int color;
            switch (this.result.ordinal()) {
                case 1:
                    icon = R.drawable.ic_done;
                    color = R.color.dgslibrary_test_result_passed;
                    break;
                case 2:
                    icon = R.drawable.ic_close;
                    color = R.color.dgslibrary_test_result_failed;
                    break;
                case 3:
                case 9:
                    icon = R.drawable.ic_priority_high;
                    color = R.color.dgslibrary_test_result_skipped;
                    break;
                case 4:
                    icon = R.drawable.ic_cancel;
                    color = R.color.dgslibrary_test_result_canceled;
                    break;
                case 6:
                    icon = R.drawable.ic_warning;
                    color = R.color.dgslibrary_test_result_warning;
                    break;
                case 8:
                    icon = R.drawable.ic_not_supported_by_device;
                    color = R.color.dgslibrary_test_result_not_supported_by_the_device;
                    break;
                default:
                    icon = R.drawable.ic_help;
                    color = R.color.dgslibrary_test_result_not_implemented;
                    break;
            }
            imageView.setImageResource(icon);
            imageView.setColorFilter(activity.getColor(color));
            imageView.setVisibility(View.VISIBLE);
        }
        View progressBar = activity.findViewById(R.id.test_case_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
