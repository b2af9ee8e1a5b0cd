package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Adds a line to the Crashlytics log that goes with the next crash report.
 */
public final class LogRecorder {
    private LogRecorder() {
    }

    public static void record(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (IllegalStateException e) {
            // Firebase is not set up in this process: there is no report to add the line to
        }
    }
}
