package unnamed;

import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;

/**
 * Steps of the microphone screen. Kind 0: the recorder thread's work (calibration, then the views
 * of the counting state, then peak counting until the test ends or the thread is interrupted);
 * kinds 1 and 2: audio setup; kind 3: fits the content above the result buttons; kind 4: refreshes
 * the views for the current state.
 */
public final class UiTask implements Runnable {
    public final MicrophoneTestActivity activity;
    public final int kind;

    public UiTask(MicrophoneTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MicrophoneTestActivity activity = this.activity;
        switch (kind) {
            case 0:
                try {
                    activity.calibrateMicrophone();
                    activity.calibrating = false;
                    activity.runOnUiThread(new UiTask(activity, 4));
                    activity.runMicrophoneTestLoop();
                } catch (InterruptedException e) {
                    Logger2.debug("MicrophoneTestActivity", "run()", "Recorder thread interrupted");
                }
                return;
            case 1:
            case 2:
                activity.setupAudio();
                return;
            case 3:
                activity.adjustButtonLayout();
                return;
            default:
                activity.setView();
        }
    }
}
