/*
 * Static one-line wrappers around Android platform calls for tracing, audio recording,
 * notifications, themes, insets, activity callbacks and foreground services, so callers reach
 * these APIs through one class. Each method forwards its arguments to a single platform call. Only
 * startForegroundSafely adds handling: it catches two kinds of start failure and logs them instead
 * of letting them propagate.
 */
package unnamed;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.os.Trace;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class AndroidCompat {
    /**
     * Parameters are taken cookie-first but passed to Trace name-first. The same name and cookie
     * must later be given to endAsyncTrace to close the section.
     */
    public static void beginAsyncTrace(int cookie, String name) {
        Trace.beginAsyncSection(name, cookie);
    }

    public static void endAsyncTrace(int cookie, String name) {
        Trace.endAsyncSection(name, cookie);
    }

    public static AudioRecordingConfiguration getActiveRecordingConfiguration(android.media.AudioRecord inst) {
        return inst.getActiveRecordingConfiguration();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }
    
    public static Insets createInsets(int left, int top, int right, int bot) {
        return Insets.of(left, top, right, bot);
    }

    public static void rebaseTheme(Resources.Theme inst) {
        inst.rebase();
    }

    public static final void registerActivityCallbacks(Activity activity, ActivityCallbacks callbacks) { 
        activity.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder inst, boolean b) {
        inst.setAllowSystemGeneratedContextualActions(b);
    }

    /**
     * Passing null removes any bubble metadata set earlier on this builder.
     */
    public static void clearBubbleMetadata(Notification.Builder inst) {
        inst.setBubbleMetadata(null);
    }

    public static void setNotContextual(Notification.Action.Builder inst) {
        inst.setContextual(false);
    }

    /**
     * The int counter is widened to the long that the platform method takes.
     */
    public static void setTraceCounter(int counter, String name) {
        Trace.setCounter(name, counter);
    }

    public static void registerRecordingCallback(android.media.AudioRecord inst, java.util.concurrent.Executor executor, AudioManager.AudioRecordingCallback callback) {   
        inst.registerAudioRecordingCallback(executor, callback);
    } 
    
    public static void unregisterRecordingCallback(android.media.AudioRecord inst, AudioManager.AudioRecordingCallback callback) {   
        inst.unregisterAudioRecordingCallback(callback);
    }

    public static boolean isClientSilenced(AudioRecordingConfiguration result) {   
        return result.isClientSilenced();
    }

    /**
     * Unlike startForegroundSafely, any exception from the platform call reaches the caller.
     */
    public static void startForegroundCompat(SystemForegroundService inst, int notificationId, Notification notification, int serviceType) {
        inst.startForeground(notificationId, notification, serviceType);
    }

    /**
     * Start failures of the two caught kinds are logged, not thrown, so the caller gets no signal
     * that the service did not enter the foreground.
     */
    public static void startForegroundSafely(SystemForegroundService inst, int notificationId, Notification notification, int serviceType) {
        try {
            inst.startForeground(notificationId, notification, serviceType);
        }
        catch (ForegroundServiceStartNotAllowedException e) {
            // ForegroundServiceStartNotAllowedException is an IllegalStateException, not a
            // SecurityException, so it needs its own branch. Both branches log the same message
            // under the prefixed SystemFgService tag.
            androidx.work.Logger log = androidx.work.Logger.get();
            String tag = androidx.work.Logger.tagWithPrefix("SystemFgService");
            // Logging is skipped when the work logger's minimum level is above warn.
            log.warning(tag, "Unable to start foreground service", e);
        }
        catch (SecurityException e) {
            androidx.work.Logger log = androidx.work.Logger.get();
            String tag = androidx.work.Logger.tagWithPrefix("SystemFgService");
            // Logging is skipped when the work logger's minimum level is above warn.
            log.warning(tag, "Unable to start foreground service", e);
        }
    }
    
}
