package unnamed;

import android.media.AudioRecord;
import android.view.View;

import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;

/**
 * Clicks of the microphone screen. Kind 0: the fail button ends the test as failed by the user.
 * Kind 1: a tap on the screen starts the test once the recorder runs: calibration, then peak
 * counting, on the recorder thread.
 */
public final class ClickListener2 implements View.OnClickListener {
    public final MicrophoneTestActivity activity;
    public final int kind;

    public ClickListener2(MicrophoneTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        MicrophoneTestActivity activity = this.activity;
        if (kind == 0) {
            Logger2.debug("MicrophoneTestActivity", "onClick()", "User clicked on the fail button");
            if (!activity.finishRequested) {
                activity.finishRequested = true;
                activity.finishTestCase(TestCaseResult.TCR_FAILURE, ResultSource.USER);
            }
            return;
        }
        // A tap starts the test only once, without a headset and with the recorder running.
        if (activity.calibrated || activity.headsetConnected || activity.finishRequested
                || activity.audioRecord == null
                || activity.audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return;
        }
        activity.calibrated = true;
        activity.calibrating = true;
        activity.setView();
        activity.recorderThread = new Thread(new UiTask(activity, 0));
        activity.recorderThread.start();
    }
}
