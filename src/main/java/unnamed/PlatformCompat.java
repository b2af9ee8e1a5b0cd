/*
 * Static wrappers around newer Android APIs: building a camera SessionConfiguration, turning off
 * the user confirmation and user presence requirements on a keystore key spec, and letting a
 * window extend into the display cutout on short edges.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class PlatformCompat {
    public static SessionConfiguration createSessionConfiguration(int sessionType, ArrayList outputs, Executor executor, CameraCaptureSession.StateCallback callback) {
        return new SessionConfiguration(sessionType, outputs, executor, callback);
    }

    public static void disableUserConfirmation(KeyGenParameterSpec.Builder builder) {
        builder.setUserConfirmationRequired(false);
    }

    public static void disableUserPresence(KeyGenParameterSpec.Builder builder) {
        builder.setUserPresenceRequired(false);
    }

    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams layoutParams) {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
