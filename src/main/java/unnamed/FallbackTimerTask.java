package unnamed;

import com.syneto.piceaconnector.ui.DefaultSmsAppChangerActivity;

import java.util.TimerTask;

/**
 * Ends a default-SMS-app request that got no answer within its time: the activity handles it as a
 * change request (code 1) that was not confirmed.
 */
public final class FallbackTimerTask extends TimerTask {
    public final DefaultSmsAppChangerActivity activity;
    public final int kind;

    public FallbackTimerTask(DefaultSmsAppChangerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(() -> this.activity.onActivityResult(1, 0, null));
    }
}
