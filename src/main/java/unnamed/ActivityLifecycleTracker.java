package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Keeps AppContext.activityTracker on the activity in front: set when an activity is created or
 * resumed, cleared when that activity is destroyed. AppContext.getActivity reads it.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppContext.activityTracker.set(new WeakReference(activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        AppContext.activityTracker.set(new WeakReference(activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Reference current = (Reference) AppContext.activityTracker.get();
        if (current != null && current.get() == activity) {
            AppContext.activityTracker.set(null);
        }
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
