/*
 * Ends three audio test screens and sets up an action button on a test screen. Cases 2, 5 and 7
 * pick a result icon and a tint from the TestCaseResult ordinal. Each then logs the outcome,
 * builds a description string from the activity's testCaseName, and passes result, description and
 * source to finishTestCase2. Case 9 only does the log, description and hand-off. Case 12 fills in
 * an optional button. In cases 2 to 9, any result other than TCR_FAILURE gets the "passed"
 * description, whatever icon its ordinal picks.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;
import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * One Runnable that does one of several unrelated jobs, chosen by taskType. What target, argument
 * and extra must hold differs per type. A mismatched object fails with ClassCastException when
 * run, not when constructed. The library kinds (0, 1, 3, 4, 6, 8, 10, 11, 13, 14 and the
 * default) are in TaskRunnable3LibraryCopies; any taskType other than 2, 5, 7, 9 and 12 does nothing.
 */
public final class TaskRunnable3 implements Runnable {
    /**
     * Selects the switch case in run; it is fixed at construction, so each instance always does
     * the same job.
     */
    public final int taskType;
    /**
     * The activity for cases 2, 5, 7 and 12. In case 9 it holds the TestCaseResult instead.
     */
    public final Object target;
    /**
     * The TestCaseResult for cases 2, 5 and 7, the activity for case 9, and the button label for
     * case 12.
     */
    public final Object argument;
    /**
     * The ResultSource passed on to finishTestCase2 in cases 2 to 9, or the click listener in case
     * 12.
     */
    public final Object extra;

    public TaskRunnable3(Object target, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 2: {
                MicrophoneTestActivity activity = (MicrophoneTestActivity) this.target;
                TestCaseResult testCaseResult = (TestCaseResult) this.argument;
                ResultSource resultSource = (ResultSource) this.extra;
                int sampleRate = MicrophoneTestActivity.sampleRate;
                ImageView resultImageView = (ImageView) activity.findViewById(R.id.microphone_result_image_view);
                // Icon by result ordinal
                int ordinal = testCaseResult.ordinal();
                // Ordinals map as follows: 1 gives ic_done, 2 gives ic_close, 3 and 9 both give
                // ic_priority_high, 4 gives ic_cancel, 6 gives ic_warning and 8 gives
                // ic_not_supported_by_device. Ordinals 0, 5 and 7, and any above 9, fall through
                // to ic_help. For example, a result with ordinal 7 shows ic_help.
                int resultDrawable;
                if (ordinal == 1) {
                    resultDrawable = R.drawable.ic_done;
                } else if (ordinal == 2) {
                    resultDrawable = R.drawable.ic_close;
                } else if (ordinal == 3) {
                    resultDrawable = R.drawable.ic_priority_high;
                } else if (ordinal == 4) {
                    resultDrawable = R.drawable.ic_cancel;
                } else if (ordinal == 6) {
                    resultDrawable = R.drawable.ic_warning;
                } else if (ordinal == 8) {
                    resultDrawable = R.drawable.ic_not_supported_by_device;
                } else if (ordinal == 9) {
                    resultDrawable = R.drawable.ic_priority_high;
                } else {
                    resultDrawable = R.drawable.ic_help;
                }
                resultImageView.setImageResource(resultDrawable);
                // Tint by result ordinal
                int colorOrdinal = testCaseResult.ordinal();
                // Mirrors the icon table one for one. Ordinals 3 and 9 share the skipped colour,
                // and every unlisted ordinal gets the not_implemented colour, matching the ic_help
                // fallback.
                int imageColor;
                if (colorOrdinal == 1) {
                    imageColor = R.color.dgslibrary_test_result_passed;
                } else if (colorOrdinal == 2) {
                    imageColor = R.color.dgslibrary_test_result_failed;
                } else if (colorOrdinal == 3) {
                    imageColor = R.color.dgslibrary_test_result_skipped;
                } else if (colorOrdinal == 4) {
                    imageColor = R.color.dgslibrary_test_result_canceled;
                } else if (colorOrdinal == 6) {
                    imageColor = R.color.dgslibrary_test_result_warning;
                } else if (colorOrdinal == 8) {
                    imageColor = R.color.dgslibrary_test_result_not_supported_by_the_device;
                } else if (colorOrdinal == 9) {
                    imageColor = R.color.dgslibrary_test_result_skipped;
                } else {
                    imageColor = R.color.dgslibrary_test_result_not_implemented;
                }
                // getColor turns the colour resource id into an ARGB value, and setColorFilter
                // tints the icon with it.
                resultImageView.setColorFilter(activity.getColor(imageColor));
                // The image is shown only after both icon and tint are set.
                resultImageView.setVisibility(View.VISIBLE);
                String testCaseResultDescription;
                // Only TCR_FAILURE chooses the failure text. A result with ordinal 4 shows the
                // cancel icon and colour, yet gets the "passed" description.
                if (testCaseResult == TestCaseResult.TCR_FAILURE) {
                    Logger2.d("MicrophoneTestActivity", "finishTestCase()", "Test failed");
                    // testCaseName fills the format argument of the string resource.
                    testCaseResultDescription = activity.getString(R.string.test_case_result_general_TCR_FAILURE, new Object[]{activity.testCaseName});
                } else {
                    Logger2.d("MicrophoneTestActivity", "finishTestCase()", "Test passed");
                    testCaseResultDescription = activity.getString(R.string.test_case_result_general_TCR_PASSED, new Object[]{activity.testCaseName});
                }
                // The activity receives the same result object it was shown with, together with
                // the text built here and the caller's source.
                activity.finishTestCase2(testCaseResult, testCaseResultDescription, resultSource);
                return;
            }
            case 5: {
                PhoneSpeakerTestActivity activity = (PhoneSpeakerTestActivity) this.target;
                TestCaseResult testCaseResult = (TestCaseResult) this.argument;
                ResultSource resultSource = (ResultSource) this.extra;
                int defaultIndex = PhoneSpeakerTestActivity.DEFAULT_INDEX;
                // Hidden but keeping its layout space. Unlike case 2, the result image's visibility
                // is not changed here.
                activity.findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
                ImageView resultImageView = (ImageView) activity.findViewById(R.id.test_case_result_image_view);
                // Icon by result ordinal
                int ordinal = testCaseResult.ordinal();
                int resultDrawable;
                // Same ordinal-to-icon table as case 2, applied to a different image view id.
                if (ordinal == 1) {
                    resultDrawable = R.drawable.ic_done;
                } else if (ordinal == 2) {
                    resultDrawable = R.drawable.ic_close;
                } else if (ordinal == 3) {
                    resultDrawable = R.drawable.ic_priority_high;
                } else if (ordinal == 4) {
                    resultDrawable = R.drawable.ic_cancel;
                } else if (ordinal == 6) {
                    resultDrawable = R.drawable.ic_warning;
                } else if (ordinal == 8) {
                    resultDrawable = R.drawable.ic_not_supported_by_device;
                } else if (ordinal == 9) {
                    resultDrawable = R.drawable.ic_priority_high;
                } else {
                    resultDrawable = R.drawable.ic_help;
                }
                resultImageView.setImageResource(resultDrawable);
                // Tint by result ordinal
                int colorOrdinal = testCaseResult.ordinal();
                int imageColor;
                // Same ordinal-to-colour table as case 2.
                if (colorOrdinal == 1) {
                    imageColor = R.color.dgslibrary_test_result_passed;
                } else if (colorOrdinal == 2) {
                    imageColor = R.color.dgslibrary_test_result_failed;
                } else if (colorOrdinal == 3) {
                    imageColor = R.color.dgslibrary_test_result_skipped;
                } else if (colorOrdinal == 4) {
                    imageColor = R.color.dgslibrary_test_result_canceled;
                } else if (colorOrdinal == 6) {
                    imageColor = R.color.dgslibrary_test_result_warning;
                } else if (colorOrdinal == 8) {
                    imageColor = R.color.dgslibrary_test_result_not_supported_by_the_device;
                } else if (colorOrdinal == 9) {
                    imageColor = R.color.dgslibrary_test_result_skipped;
                } else {
                    imageColor = R.color.dgslibrary_test_result_not_implemented;
                }
                resultImageView.setColorFilter(activity.getColor(imageColor));
                String description;
                if (testCaseResult == TestCaseResult.TCR_FAILURE) {
                    // Logs under the activity's own logTag14 field, where case 2 uses a literal
                    // tag.
                    Logger2.d(activity.logTag14, "finishTestCase()", "Test failed");
                    description = activity.getString(R.string.test_case_result_general_TCR_FAILURE, new Object[]{activity.testCaseName});
                } else {
                    Logger2.d(activity.logTag14, "finishTestCase()", "Test passed");
                    description = activity.getString(R.string.test_case_result_general_TCR_PASSED, new Object[]{activity.testCaseName});
                }
                activity.finishTestCase2(testCaseResult, description, resultSource);
                return;
            }
            case 7: {
                // progressBar, playButton and recordButton are read straight from activity fields.
                // If any of them is null, run throws NullPointerException before the result is
                // shown.
                RecordAndPlayTestActivity activity = (RecordAndPlayTestActivity) this.target;
                TestCaseResult testCaseResult = (TestCaseResult) this.argument;
                ResultSource resultSource = (ResultSource) this.extra;
                View progressBar = activity.progressBar;
                // Progress, play and record controls are hidden before the result icon is shown.
                progressBar.setVisibility(View.INVISIBLE);
                FloatingActionButton playButton = activity.playButton;
                playButton.setVisibility(View.INVISIBLE);
                FloatingActionButton recordButton = activity.recordButton;
                recordButton.setVisibility(View.INVISIBLE);
                ImageView resultImageView = (ImageView) activity.findViewById(R.id.test_case_result_image_view);
                // Icon by result ordinal
                int ordinal = testCaseResult.ordinal();
                int resultDrawable;
                // Same ordinal-to-icon table as cases 2 and 5.
                if (ordinal == 1) {
                    resultDrawable = R.drawable.ic_done;
                } else if (ordinal == 2) {
                    resultDrawable = R.drawable.ic_close;
                } else if (ordinal == 3) {
                    resultDrawable = R.drawable.ic_priority_high;
                } else if (ordinal == 4) {
                    resultDrawable = R.drawable.ic_cancel;
                } else if (ordinal == 6) {
                    resultDrawable = R.drawable.ic_warning;
                } else if (ordinal == 8) {
                    resultDrawable = R.drawable.ic_not_supported_by_device;
                } else if (ordinal == 9) {
                    resultDrawable = R.drawable.ic_priority_high;
                } else {
                    resultDrawable = R.drawable.ic_help;
                }
                resultImageView.setImageResource(resultDrawable);
                // Tint by result ordinal
                int colorOrdinal = testCaseResult.ordinal();
                int imageColor;
                // Same ordinal-to-colour table as cases 2 and 5.
                if (colorOrdinal == 1) {
                    imageColor = R.color.dgslibrary_test_result_passed;
                } else if (colorOrdinal == 2) {
                    imageColor = R.color.dgslibrary_test_result_failed;
                } else if (colorOrdinal == 3) {
                    imageColor = R.color.dgslibrary_test_result_skipped;
                } else if (colorOrdinal == 4) {
                    imageColor = R.color.dgslibrary_test_result_canceled;
                } else if (colorOrdinal == 6) {
                    imageColor = R.color.dgslibrary_test_result_warning;
                } else if (colorOrdinal == 8) {
                    imageColor = R.color.dgslibrary_test_result_not_supported_by_the_device;
                } else if (colorOrdinal == 9) {
                    imageColor = R.color.dgslibrary_test_result_skipped;
                } else {
                    imageColor = R.color.dgslibrary_test_result_not_implemented;
                }
                resultImageView.setColorFilter(activity.getColor(imageColor));
                String description;
                if (testCaseResult == TestCaseResult.TCR_FAILURE) {
                    Logger2.d(activity.TAG, "finishTestCase()", "Test failed");
                    description = activity.getString(R.string.test_case_result_general_TCR_FAILURE, new Object[]{activity.testCaseName});
                } else {
                    Logger2.d(activity.TAG, "finishTestCase()", "Test passed");
                    description = activity.getString(R.string.test_case_result_general_TCR_PASSED, new Object[]{activity.testCaseName});
                }
                activity.finishTestCase2(testCaseResult, description, resultSource);
                return;
            }
            case 9: {
                // Here target and argument are swapped compared with cases 2, 5 and 7. Building
                // this task in their order makes the first cast throw ClassCastException.
                TestCaseResult testCaseResult = (TestCaseResult) this.target;
                SpeakerTestActivity activity = (SpeakerTestActivity) this.argument;
                ResultSource resultSource = (ResultSource) this.extra;
                int initialState = SpeakerTestActivity.INITIAL_STATE;
                String resultDescription;
                // This case changes no views. It only chooses the description and finishes the
                // test case.
                if (testCaseResult == TestCaseResult.TCR_FAILURE) {
                    Logger2.d(activity.TAG, "finishTestCase()", "Test failed");
                    resultDescription = activity.getString(R.string.test_case_result_general_TCR_FAILURE, new Object[]{activity.testCaseName});
                } else {
                    Logger2.d(activity.TAG, "finishTestCase()", "Test passed");
                    resultDescription = activity.getString(R.string.test_case_result_general_TCR_PASSED, new Object[]{activity.testCaseName});
                }
                activity.finishTestCase2(testCaseResult, resultDescription, resultSource);
                return;
            }
            case 12: {
                TestBaseActivity activity = (TestBaseActivity) this.target;
                String controlCodeDisplayName = (String) this.argument;
                View.OnClickListener onClickListener = (View.OnClickListener) this.extra;
                // findViewById returns null when the current layout has no view with this id. In
                // that case the branch below is skipped and the task does nothing.
                TextView testCaseActionButton = (TextView) activity.findViewById(R.id.test_case_action_button);
                if (testCaseActionButton != null) {
                    // Label, visibility and click listener are set together, so the button never
                    // appears without its handler.
                    testCaseActionButton.setText(controlCodeDisplayName);
                    testCaseActionButton.setVisibility(View.VISIBLE);
                    testCaseActionButton.setOnClickListener(onClickListener);
                }
                return;
            }
        }
    }
}
