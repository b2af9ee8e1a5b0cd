/*
 * Handles taps on the buttons of three test screens. The screen is chosen by the activity's
 * runtime type and the action by buttonType. Each path that reports a result checks and sets the
 * activity's finishRequested flag first, so repeated taps report a result at most once. Record,
 * play and retry taps change the activity's stage and flags directly and report nothing.
 */
package unnamed;

import android.view.View;

import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import com.syneto.diagnosticsservice.ui.WDITestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Click handler for the buttons of a test screen. On the water-damage screen buttonType 0 is the
 * fail button, and any other value is the pass button. On the record-and-play screen 0 is record
 * (start, or stop when recording), 1 play, 2 retry (record again), 3 fail and 4 pass. On the pixel
 * screen 0 is retry (the next tap starts the test again) and 1 fail.
 */
public final class ResultButtonListener implements View.OnClickListener {
    public final int buttonType;
    /**
     * Activity whose fields this listener reads and changes. It must be one of the three screens
     * handled in onClick.
     */
    public final TestBaseActivity screen;

    public ResultButtonListener(TestBaseActivity activity, int buttonType) {
        this.buttonType = buttonType;
        this.screen = activity;
    }

    @Override
    public final void onClick(View view) {
        int buttonType = this.buttonType;
        if (screen instanceof RecordAndPlayTestActivity) {
            onRecordAndPlayClick((RecordAndPlayTestActivity) screen);
            return;
        }
        if (screen instanceof PixelTestActivity) {
            onPixelClick((PixelTestActivity) screen);
            return;
        }
        // Any screen other than the two above is taken to be the water-damage screen. Another type
        // fails this cast with ClassCastException.
        WDITestActivity activity = (WDITestActivity) screen;
        switch (buttonType) {
            case 0:
                Logger2.d(activity.logTag, "setupResultButtonLayout()", "User clicked on the fail button.");
                if (!activity.finishRequested) {
                    activity.finishRequested = true;
                    // The failure is filed as a major issue before the result is shown.
                    activity.createIssue(ErrorCode.TI_WDI_INDICATOR_TRIGGERED, Severity.MAJOR, null);
                    activity.showTestResult(TestCaseResult.TCR_FAILURE);
                    return;
                }
                return;
            default:
                Logger2.d(activity.logTag, "setupResultButtonLayout()", "User clicked on the pass button.");
                if (!activity.finishRequested) {
                    activity.finishRequested = true;
                    activity.showTestResult(TestCaseResult.TCR_PASSED);
                    return;
                }
                return;
        }
    }

    /** The record-and-play screen's buttons, by buttonType. */
    private void onRecordAndPlayClick(RecordAndPlayTestActivity activity) {
        switch (buttonType) {
            case 0:
                // Once recording has begun, the same button runs RecordStopAction with argument 1.
                if (activity.playbackStarted) {
                    new RecordStopAction(activity, 1).run();
                    return;
                }
                // Recording starts only at stage 1 and only before a result has been requested.
                if (activity.stage != 1 || activity.finishRequested) {
                    return;
                }
                try {
                    activity.mediaRecorder.start();
                } catch (IllegalStateException e) {
                    Logger2.error(activity.TAG, "onClick()", "Recording not started: " + e);
                    return;
                }
                activity.playbackStarted = true;
                activity.incrementStage();
                activity.displayInstructionsForStage(activity.stage);
                return;
            case 1:
                // Play needs a non-null player that is not already playing and a passing audio
                // check; otherwise the tap is ignored.
                if (activity.mediaPlayer == null || activity.mediaPlayer.isPlaying() || !activity.checkAudioStatus()) {
                    return;
                }
                // The completion listener is set before start so that the end of playback is
                // caught. It runs RecordStopAction with argument 2 on the UI thread.
                activity.mediaPlayer.setOnCompletionListener(player -> activity.runOnUiThread(new RecordStopAction(activity, 2)));
                activity.mediaPlayer.start();
                activity.incrementStage();
                activity.displayInstructionsForStage(activity.stage);
                return;
            case 2:
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.reset();
                }
                // Retry rewinds to stage 1, clears resultRecorded and rebuilds the recorder, so
                // the record button can start a new take.
                activity.stage = 1;
                activity.resultRecorded = false;
                activity.setupMediaRecorder();
                activity.recordButton.setVisibility(View.VISIBLE);
                activity.displayInstructionsForStage(activity.stage);
                activity.setButtonsEnabled(false, true, false);
                return;
            default:
                if (!activity.finishRequested) {
                    activity.finishRequested = true;
                    // Button 3 reports a failure. Button 4, or any other value that reaches here,
                    // reports a pass. Either result is recorded as coming from the user.
                    activity.finishTestCase(buttonType == 3 ? TestCaseResult.TCR_FAILURE : TestCaseResult.TCR_PASSED, ResultSource.USER);
                }
        }
    }

    /** The pixel screen's buttons, by buttonType. */
    private void onPixelClick(PixelTestActivity activity) {
        if (buttonType == 0) {
            // Retry clears the screen's test flags and hides the result layout, so the screen
            // waits for a tap again.
            activity.isTestStarted = false;
            activity.isTouchEnabled = false;
            activity.isResultShown = false;
            activity.isInitialized = false;
            activity.isFinished = false;
            activity.isScanning = false;
            activity.resultLayout.setVisibility(View.INVISIBLE);
            activity.setTestCaseInstructions2(activity.getString(R.string.tc_pixels_instructions));
            activity.showInstructions(activity.getString(R.string.tap_the_screen_to_start_the_test));
            return;
        }
        // Any other buttonType reports a failure, once.
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.USER);
        }
    }
}
