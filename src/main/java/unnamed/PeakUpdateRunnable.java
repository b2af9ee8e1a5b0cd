package unnamed;

import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * UI step of the microphone screen. Kind 0: shows the number of peaks counted so far; kind 1: shows
 * the current sound level on the level bar.
 */
public final class PeakUpdateRunnable implements Runnable {
    public final MicrophoneTestActivity activity;
    public final int value;
    public final int kind;

    public PeakUpdateRunnable(MicrophoneTestActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.peakCountView.setText(activity.getString(R.string.tc_microphone_peak_count, value, 3));
        } else {
            activity.progressBar.setProgress(value);
        }
    }
}
