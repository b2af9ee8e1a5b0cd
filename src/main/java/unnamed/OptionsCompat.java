/*
 * Static wrappers that forward a single call each to broadcast, job scheduler, activity option and
 * view APIs.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public abstract class OptionsCompat {
    public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    public static JobScheduler getWorkJobScheduler(JobScheduler scheduler) {
        // Returns a scheduler scoped to this namespace, so jobs scheduled through it are kept
        // apart from those in the default namespace.
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static void setBackgroundActivityStartIfVisible(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(4);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        // A null receiver permission means no permission is required of receivers. The bundle is
        // passed as broadcast options.
        context.sendBroadcast(intent, null, bundle);
    }

    public static void setAccessibilityDataSensitive(View view) {
        view.setAccessibilityDataSensitive(1);
    }

    public static void setBackgroundActivityStartAllowed(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void sendBroadcastWithOptionsSecondary(Context context, Intent intent, Bundle bundle) {
        // Performs the same call as sendBroadcastWithOptions.
        context.sendBroadcast(intent, null, bundle);
    }

    public static ActivityOptions allowBackgroundActivityStart(ActivityOptions options) {
        // Returns the options for chaining, whereas setBackgroundActivityStartAllowed makes the
        // same call and discards the result.
        return options.setPendingIntentBackgroundActivityStartMode(1);
    }
}
