package unnamed;

import android.os.CountDownTimer;

import com.syneto.diagnosticsservice.ui.CameraTestActivity;

/**
 * The countdown of one camera step: the step starts with its instructions shown over the preview,
 * and when five seconds have passed they fade away so the whole preview can be judged (a tap on the
 * preview brings them back).
 */
public final class CameraCountDownTimer extends CountDownTimer {
    public final CameraTestActivity activity;

    public CameraCountDownTimer(CameraTestActivity activity) {
        super(5000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!activity.instructionsFadedIn) {
            activity.fadeInstructionsIn();
        }
    }
}
