package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Logs the life of every screen of the app (created, resumed, paused, destroyed). */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private static void log(Activity activity, String event) {
        AppLog.log("AppLifecycle", activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
