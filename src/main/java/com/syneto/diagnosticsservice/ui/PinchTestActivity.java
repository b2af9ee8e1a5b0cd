/*
 * Reports the result of the pinch test: onCreate sets the log suffix and posts setup to the UI
 * thread, and finishTestCase hides the progress bar, shows a result icon tinted by result, builds
 * a pass or fail message and passes all of it to finishTestCase2.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.ErrorCode;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.TaskRunnable4;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

/**
 * Pinch test screen. The setup is handed to TaskRunnable4 with argument 2, and the outcome is
 * shown by finishTestCase.
 */
public final class PinchTestActivity extends TestBaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public ImageView resultImageView;
    public ProgressBar progressBar;

    /**
     * Steps run in order: progress bar hidden, icon and tint set, image shown, and only then is
     * the result handed on with its message to finishTestCase2.
     */
    public final void finishTestCase(TestCaseResult result, ResultSource sinkIndex) {
        Logger2.c("PinchTestActivity", "finishTestCase()");

        this.progressBar.setVisibility(View.INVISIBLE);

        // Icon and tint are chosen by the result's ordinal
        int resId;
        // Ordinals 0, 5, 7 and anything above 9 fall to the help icon. Reordering the TestCaseResult
        // constants changes which icon each result gets.
        switch (result.ordinal()) {
            case 1:
                resId = R.drawable.ic_done;
                break;
            case 2:
                resId = R.drawable.ic_close;
                break;
            case 3:
                resId = R.drawable.ic_priority_high;
                break;
            case 4:
                resId = R.drawable.ic_cancel;
                break;
            case 6:
                resId = R.drawable.ic_warning;
                break;
            case 8:
                resId = R.drawable.ic_not_supported_by_device;
                break;
            // Ordinals 3 and 9 share the priority icon and, below, the skipped color, so these two
            // results look alike on screen.
            case 9:
                resId = R.drawable.ic_priority_high;
                break;
            default:
                resId = R.drawable.ic_help;
                break;
        }

        this.resultImageView.setImageResource(resId);

        int colorResId;
        // Uses the same ordinal cases as the icon switch; the default color pairs with the help
        // icon.
        switch (result.ordinal()) {
            case 1:
                colorResId = R.color.dgslibrary_test_result_passed;
                break;
            case 2:
                colorResId = R.color.dgslibrary_test_result_failed;
                break;
            case 3:
                colorResId = R.color.dgslibrary_test_result_skipped;
                break;
            case 4:
                colorResId = R.color.dgslibrary_test_result_canceled;
                break;
            case 6:
                colorResId = R.color.dgslibrary_test_result_warning;
                break;
            case 8:
                colorResId = R.color.dgslibrary_test_result_not_supported_by_the_device;
                break;
            case 9:
                colorResId = R.color.dgslibrary_test_result_skipped;
                break;
            default:
                colorResId = R.color.dgslibrary_test_result_not_implemented;
                break;
        }

        this.resultImageView.setColorFilter(getColor(colorResId));

        this.resultImageView.setVisibility(View.VISIBLE);

        String message;

        // Failure is the only result that raises an issue (TI_PINCH_NOT_DETECTED, MAJOR); every
        // other result, canceled or skipped ones included, is given the passed message.
        if (result == TestCaseResult.TCR_FAILURE) {
            Logger2.d("PinchTestActivity", "finishTestCase()", "Test failed");
            message = getString(R.string.test_case_result_general_TCR_FAILURE, this.testCaseName);

            createIssue(ErrorCode.TI_PINCH_NOT_DETECTED, Severity.MAJOR, null);
        } else {
            Logger2.d("PinchTestActivity", "finishTestCase()", "Test passed");
            message = getString(R.string.test_case_result_general_TCR_PASSED, this.testCaseName);
        }

        finishTestCase2(result, message, sinkIndex);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When closingRestore is set the activity skips its log suffix and setup entirely.
        if (closingRestore) {
            return;
        }
        Logger2.d("PinchTestActivity", "onCreate()", "Setting up UI and instructions");
        this.logSuffix = "PinchTestActivity";
        runOnUiThread(new TaskRunnable4(this, 2));
    }
}
