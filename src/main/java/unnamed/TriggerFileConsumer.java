/*
 * Reacts to an Android profiling result by creating an empty marker file for one session. The file
 * name depends on the result's trigger type and the location comes from the controller's file
 * store. An existing file is only logged at debug level, and an IOException is logged as an error
 * without being rethrown.
 */
package unnamed;

import android.os.ProfilingResult;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

public final class TriggerFileConsumer implements Consumer {
    public final CrashlyticsController controller;
    public final String sessionId;

    public TriggerFileConsumer(CrashlyticsController controller, String sessionId) {
        this.sessionId = sessionId;
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj) {
        String triggerFileName;
        CrashlyticsController controller = this.controller;
        String sessionId = this.sessionId;
        // Only types 8 and 7 get specific names. Every other value maps to "trigger-type-unknown".
        int triggerType = ((ProfilingResult) obj).getTriggerType();
        if (triggerType == 8) {
            triggerFileName = "trigger-type-anomaly";
        } else if (triggerType == 7) {
            triggerFileName = "trigger-type-oom";
        } else {
            triggerFileName = "trigger-type-unknown";
        }
        try {
            File file = controller.fileStore.triggerFile(sessionId, triggerFileName);
            // createNewFile returns false when the file already exists, so repeated triggers of
            // one type leave a single file.
            if (!file.createNewFile()) {
                String format = "Trigger file " + triggerFileName + " exists for session: " + sessionId;
                // Level 3 is Log.DEBUG, so the message is written only when debug logging is
                // enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", format, null);
                }
            }
        } catch (IOException unused) {
            Log.e("FirebaseCrashlytics", "Unable to touch trigger file ".concat(triggerFileName), null);
        }
    }
}
