package unnamed;

import com.syneto.piceaconnector.ui.DefaultSmsAppChangerActivity;

import java.util.TimerTask;

/**
 * Fallback of the default-SMS-app change for another package: when no answer came within the
 * timeout, the screen's cleanup (reverting the compose component) runs on its main thread.
 */
public final class FallbackTimerTask extends TimerTask {
    public final DefaultSmsAppChangerActivity activity;
    public final int kind;

    public FallbackTimerTask(DefaultSmsAppChangerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(this.activity::disableComposeActivity);
    }
}
