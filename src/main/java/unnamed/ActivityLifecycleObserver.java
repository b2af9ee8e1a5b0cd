/*
 * Forwards activity resume and pause events from the app-wide lifecycle callbacks to a
 * SessionRepository and ignores every other lifecycle event. Each callback only null-checks its
 * arguments with getClass(), which throws NullPointerException on null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public final SessionRepository listener;

    public ActivityLifecycleObserver(SessionRepository listener) {
        // getClass() throws here for a null listener, so a missing repository fails at
        // construction instead of at the first resume.
        listener.getClass();
        this.listener = listener;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        activity.getClass();
        // Each resume of any activity in the application reaches the repository, not only the
        // first one.
        this.listener.onResume();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        this.listener.onPause();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getClass();
        outState.getClass();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }
}
