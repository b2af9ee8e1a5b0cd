package unnamed;

import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;

/**
 * Steps of the speaker screen. kind 0 builds its UI after the audio is set up; kind 1 starts the
 * second pass, for the left speaker: a new player on the left channel, played if the volume is
 * high enough.
 */
public final class SpeakerTestRunnable implements Runnable {
    public final SpeakerTestActivity activity;
    public final int kind;

    public SpeakerTestRunnable(SpeakerTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SpeakerTestActivity activity = this.activity;
        if (kind == 0) {
            activity.setupUI();
            return;
        }
        Logger2.d(activity.TAG, "testLeftSpeaker()", "Starting the left speaker pass");
        activity.mbTestingLeftSpeaker = true;
        activity.setupAudio();
        activity.checkCurrentVolume();
    }
}
