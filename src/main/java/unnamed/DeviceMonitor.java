package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;

import java.util.List;

/**
 * On API 30 and up: logs why the app's process ended last time (ApplicationExitInfo) and tracks the
 * activity in front, which ActivityTracker keeps up to date.
 */
public final class DeviceMonitor {
    public static DeviceMonitor instance;

    public boolean enabled;
    public Application application;
    public Activity currentActivity;
    public boolean started;

    public static synchronized DeviceMonitor getInstance() {
        if (instance == null) {
            instance = new DeviceMonitor();
        }
        return instance;
    }

    /** Logs the last exit reasons once per process. */
    public final synchronized void start() {
        if (!this.enabled || this.started || this.application == null) {
            return;
        }
        this.started = true;
        ActivityManager manager = (ActivityManager) this.application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationExitInfo> exits = manager != null
                ? manager.getHistoricalProcessExitReasons(this.application.getPackageName(), 0, 3) : null;
        if (exits != null) {
            for (ApplicationExitInfo exit : exits) {
                Logger2.info("DeviceMonitor", "start()", "previous exit: reason " + exit.getReason()
                        + ", " + exit.getDescription() + ", at " + exit.getTimestamp());
            }
        }
    }

    /** Records the activity now in front. */
    public final void attach(Activity activity) {
        this.currentActivity = activity;
    }
}
