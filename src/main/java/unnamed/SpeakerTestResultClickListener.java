/*
 * Handles the fail and pass buttons of the speaker test with one listener class, chosen by kind. A
 * click shows the result icon and then walks the activity through two stages. The first stage runs
 * while testingLeftSpeaker is false and reports on the right speaker. The second stage runs after
 * that flag is set and reports on the left speaker. The activity's flags carry the outcome between
 * clicks. Once finishRequested is set, every further click is ignored. When the manufacturer check
 * matches, one answer ends the test.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Locale;

public final class SpeakerTestResultClickListener implements View.OnClickListener {
    /**
     * 0 selects the fail button behaviour. Any other value selects the pass behaviour.
     */
    public final int kind;
    public final SpeakerTestActivity activity;

    public SpeakerTestResultClickListener(SpeakerTestActivity speakerTestActivity, int i) {
        this.kind = i;
        this.activity = speakerTestActivity;
    }

    @Override
    public final void onClick(View view) {
        SpeakerTestActivity speakerTestActivity = this.activity;
        // Defaults to failure, so a finish that does not name a result reports TCR_FAILURE.
        TestCaseResult testCaseResult = TestCaseResult.TCR_FAILURE;
        ResultSource resultSource = ResultSource.USER;
        switch (this.kind) {
            case 0:
                LogHelper.logState("User clicked on the fail button, mTestFinishing = ", speakerTestActivity.tag, "setupResultButtonLayout()", speakerTestActivity.finishRequested);
                // Stops a second result from being reported after the test has started finishing.
                if (speakerTestActivity.finishRequested) {
                    return;
                }
                View view2 = speakerTestActivity.progressBar;
                // 4 is View.INVISIBLE and 0 is View.VISIBLE. The spinner is hidden while the red
                // cross is shown.
                view2.setVisibility(4);
                ImageView imageView = speakerTestActivity.resultImageView;
                imageView.setImageResource(R.drawable.ic_close);
                ImageView imageView2 = speakerTestActivity.resultImageView;
                imageView2.setColorFilter(speakerTestActivity.getColor(R.color.dgslibrary_test_result_failed));
                ImageView imageView3 = speakerTestActivity.resultImageView;
                imageView3.setVisibility(0);
                // Compares case-insensitively and tolerates a null manufacturer. The pass branch
                // instead lowercases with the default locale.
                if (StringExtensions.equalsIgnoreCaseNullable(Build.MANUFACTURER, "")) {
                    SpeakerTestActivity speakerTestActivity2 = this.activity;
                    Logger2.logWithMethod(speakerTestActivity2.tag, "setupResultButtonLayout()", "TI_DEVICE_MAIN_SPEAKER_BROKEN, htc device failed test.");
                    // The flag is set before finishing, so clicks that arrive during the finish
                    // are ignored.
                    speakerTestActivity2.finishRequested = true;
                    speakerTestActivity2.createTestCaseResult(ErrorCode.TI_DEVICE_MAIN_SPEAKER_BROKEN, Severity.MAJOR, null);
                    speakerTestActivity2.finishTestCase14(testCaseResult, resultSource);
                    return;
                }
                SpeakerTestActivity speakerTestActivity3 = this.activity;
                // First stage: the right speaker failed. The failure is sent at once and the
                // left-speaker stage starts.
                if (!speakerTestActivity3.testingLeftSpeaker) {
                    Logger2.logWithMethod(speakerTestActivity3.tag, "setupResultButtonLayout()", "TI_DEVICE_RIGHT_SPEAKER_BROKEN, test failed");
                    speakerTestActivity3.testingLeftSpeaker = true;
                    // Clearing hasPendingTest records that the first stage did not pass. A later
                    // pass on the left speaker still ends the test as a failure.
                    speakerTestActivity3.hasPendingTest = false;
                    speakerTestActivity3.sendTestCaseResult(speakerTestActivity3.createTestCaseResult(ErrorCode.TI_DEVICE_RIGHT_SPEAKER_BROKEN, Severity.MAJOR, null));
                    // Cleared before the left test starts, so second-stage clicks do nothing until
                    // something sets the flag again.
                    speakerTestActivity3.isPlayerReady = false;
                    speakerTestActivity3.testLeftSpeaker2();
                    return;
                }
                if (speakerTestActivity3.isPlayerReady) {
                    Logger2.logWithMethod(speakerTestActivity3.tag, "setupResultButtonLayout()", "TI_DEVICE_LEFT_SPEAKER_BROKEN, test failed");
                    speakerTestActivity3.finishRequested = true;
                    speakerTestActivity3.sendTestCaseResult(speakerTestActivity3.createTestCaseResult(ErrorCode.TI_DEVICE_LEFT_SPEAKER_BROKEN, Severity.MAJOR, null));
                    speakerTestActivity3.finishTestCase14(testCaseResult, resultSource);
                    return;
                }
                // Second stage while the player is not ready: the click changes only the icon and
                // reports nothing.
                return;
            default:
                LogHelper.logState("User clicked on the pass button, mTestFinishing = ", speakerTestActivity.tag, "setupResultButtonLayout()", speakerTestActivity.finishRequested);
                if (speakerTestActivity.finishRequested) {
                    return;
                }
                View view3 = speakerTestActivity.progressBar;
                view3.setVisibility(4);
                ImageView imageView4 = speakerTestActivity.resultImageView;
                imageView4.setImageResource(R.drawable.ic_done);
                ImageView imageView5 = speakerTestActivity.resultImageView;
                imageView5.setColorFilter(speakerTestActivity.getColor(R.color.dgslibrary_test_result_passed));
                ImageView imageView6 = speakerTestActivity.resultImageView;
                imageView6.setVisibility(0);
                String str = Build.MANUFACTURER;
                Locale locale = Locale.getDefault();
                String lowerCase = str.toLowerCase(locale);
                if (lowerCase.equals("")) {
                    SpeakerTestActivity speakerTestActivity4 = this.activity;
                    Logger2.logWithMethod(speakerTestActivity4.tag, "setupResultButtonLayout()", "TI_DEVICE_MAIN_SPEAKER_BROKEN, htc device failed test.");
                    speakerTestActivity4.finishRequested = true;
                    // On this manufacturer path the test finishes as passed after a single pass
                    // click.
                    speakerTestActivity4.finishTestCase14(TestCaseResult.TCR_PASSED, resultSource);
                    return;
                }
                SpeakerTestActivity speakerTestActivity5 = this.activity;
                if (!speakerTestActivity5.testingLeftSpeaker) {
                    speakerTestActivity5.testingLeftSpeaker = true;
                    // Marks that the first (right) stage passed.
                    speakerTestActivity5.hasPendingTest = true;
                    // Shows 50 to mark the halfway point between the two stages.
                    speakerTestActivity5.setTestProgress(50);
                    speakerTestActivity5.testLeftSpeaker2();
                    return;
                }
                if (!speakerTestActivity5.isPlayerReady) {
                    return;
                }
                speakerTestActivity5.finishRequested = true;
                // The overall result passes only when both stages passed. For example, right
                // failed and then left passed leaves hasPendingTest false, so the test finishes
                // with TCR_FAILURE.
                if (!speakerTestActivity5.hasPendingTest) {
                    speakerTestActivity5.finishTestCase14(testCaseResult, resultSource);
                    return;
                }
                speakerTestActivity5.finishTestCase14(TestCaseResult.TCR_PASSED, resultSource);
                return;
        }
    }
}
