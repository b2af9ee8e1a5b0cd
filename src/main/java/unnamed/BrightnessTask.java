package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the screen brightness of an activity's window, run on its UI thread: 1.0 full, 0.0 lowest.
 */
public final class BrightnessTask implements Runnable {
    public final Activity activity;
    public final float brightness;

    public BrightnessTask(Activity activity, float brightness) {
        this.activity = activity;
        this.brightness = brightness;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
        params.screenBrightness = this.brightness;
        this.activity.getWindow().setAttributes(params);
    }
}
