/*
 * Runnable that carries out one step of the record-and-play test on the activity, picked by the
 * action code given at construction. Codes 0 and 3 set up the audio manager. Code 1 and any other
 * code stop the recorder and move on to playback, and code 2 advances to the next stage and hides
 * the progress bar. It touches views, which Android only allows on the main thread.
 */
package unnamed;

import android.media.MediaRecorder;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class RecordStopAction implements Runnable {
    public final int action;
    public final RecordAndPlayTestActivity activity;

    public RecordStopAction(RecordAndPlayTestActivity recordAndPlayTestActivity, int action) {
        this.action = action;
        this.activity = recordAndPlayTestActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                RecordAndPlayTestActivity activity = this.activity;
                int i = RecordAndPlayTestActivity.UNSET;
                activity.setupAudioManager();
                return;
            }
            case 1: {
                RecordAndPlayTestActivity activity = this.activity;
                int i = RecordAndPlayTestActivity.UNSET;
                try {
                    // The button goes back to the record icon before stop is called, so the icon
                    // is reset even when stop throws.
                    activity.playbackStarted = false;
                    FloatingActionButton recordButton = activity.recordButton;
                    recordButton.setImageDrawable(activity.getApplicationContext().getDrawable(R.drawable.icon_record));
                    MediaRecorder mediaRecorder = activity.mediaRecorder;
                    // MediaRecorder.stop throws a RuntimeException when recording never started or
                    // no valid data was captured; that exception is logged and the test still
                    // moves on.
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    Logger2.error(activity.TAG, "setupUI()", "Test failed, TI_DEVICE_MICROPHONE_NOT_TESTED, RuntimeException = " + e);
                    e.printStackTrace();
                }
                // These steps run whether or not stop succeeded: advance the stage, prepare
                // playback, then show the new stage's instructions between two audio status
                // checks.
                activity.recordingActive = true;
                activity.incrementStage();
                activity.setupMediaPlayer();
                activity.checkAudioStatus();
                activity.displayInstructionsForStage(activity.stage);
                activity.checkAudioStatus();
                return;
            }
            case 2: {
                RecordAndPlayTestActivity activity = this.activity;
                int i = RecordAndPlayTestActivity.UNSET;
                activity.incrementStage();
                View view = activity.progressBar;
                // INVISIBLE, so the bar is hidden but keeps its layout space.
                view.setVisibility(View.INVISIBLE);
                activity.displayInstructionsForStage(activity.stage);
                activity.playbackCompleted = false;
                activity.stopRequested = false;
                return;
            }
            case 3: {
                RecordAndPlayTestActivity activity = this.activity;
                int i = RecordAndPlayTestActivity.UNSET;
                activity.setupAudioManager();
                return;
            }
            default: {
                RecordAndPlayTestActivity activity = this.activity;
                // resultRecorded makes this branch run at most once per activity: the first run
                // sets it and stops the recorder, and later runs return without doing anything.
                // Case 1 does the same work without this guard.
                if (!activity.resultRecorded) {
                    activity.resultRecorded = true;
                    try {
                        activity.playbackStarted = false;
                        FloatingActionButton recordButton = activity.recordButton;
                        recordButton.setImageDrawable(activity.getApplicationContext().getDrawable(R.drawable.icon_record));
                        MediaRecorder mediaRecorder = activity.mediaRecorder;
                        mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        Logger2.error(activity.TAG, "setupUI()", "RuntimeException = " + e);
                        e.printStackTrace();
                    }
                    activity.recordingActive = true;
                    activity.incrementStage();
                    activity.setupMediaPlayer();
                    activity.checkAudioStatus();
                    activity.displayInstructionsForStage(activity.stage);
                    activity.checkAudioStatus();
                    return;
                }
                return;
            }
        }
    }
}
