/*
 * Static helpers that each make one direct call to a platform or Java API, so callers can reach
 * those calls through plain static methods. Most take the object to act on as the first argument
 * and pass the other arguments through unchanged, returning whatever the wrapped call returns.
 */
package unnamed;

import android.app.DownloadManager;
import android.app.job.JobInfo;
import android.net.Uri;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.Optional;

public abstract class ApiCompat {
    public static void noOp() {
    }

    public static Optional optionalOfSeven() {
        return Optional.of(7);
    }

    /**
     * Only computes a value when the vertex key has none yet, using le1.a as the mapping function;
     * the map's existing or new value is returned.
     */
    public static Object computeIfAbsent(Map map, GraphVertex vertex) {
        return map.computeIfAbsent(vertex, le1.a);
    }

    public static JobInfo.TriggerContentUri triggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * Adds the trigger URI to the builder; the helpers above and below only configure a
     * JobInfo.Builder the caller still has to build.
     */
    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long duration) {
        builder.setTriggerContentUpdateDelay(duration);
    }

    public static void setContentMaxDelay(JobInfo.Builder builder, long duration) {
        builder.setTriggerContentMaxDelay(duration);
    }

    public static void setRequiresCharging(DownloadManager.Request request, boolean requiresCharging) {
        request.setRequiresCharging(requiresCharging);
    }

    /**
     * Passes true as the second argument so the change to the new progress value is animated.
     */
    public static void setProgressAnimated(ProgressBar bar, int progress) {
        bar.setProgress(progress, true);
    }
}
