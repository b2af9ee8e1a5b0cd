package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps DeviceMonitor's current activity in step with the activity lifecycle. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final DeviceMonitor monitor;

    public ActivityTracker(DeviceMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.monitor.attach(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (this.monitor.currentActivity == activity) {
            this.monitor.currentActivity = null;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
