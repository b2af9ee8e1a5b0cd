package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.biometric.BiometricManager;

import com.syneto.piceaconnector.enterprise.R;

import kotlin.jvm.functions.Function0;

/**
 * What a test screen needs before its test can run. Only the fingerprint test has a need: a
 * fingerprint enrolled on the phone. While it is missing the screen shows a dialog that opens the
 * security settings or skips the test.
 */
public final class TestPermissionGate {
    /** The dialog shown now, if any. */
    public static Dialog dialog;
    /** The activity that shows the dialog. */
    public static Activity dialogHolder;

    private TestPermissionGate() {
    }

    /** The reason the test cannot run yet, or "" when nothing is missing. */
    public static String getStatusMessage(Context context, TestCaseType testCase) {
        if (testCase != TestCaseType.TC_FINGERPRINT) {
            return "";
        }
        int status = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        return status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ? context.getString(R.string.tc_fingerprint_required_permissions) : "";
    }

    /** Shows message with a button to the settings of packageName's phone and one that runs onSkip. */
    public static void runCheck(String message, String packageName, Activity activity, Function0 onSkip) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog shown = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dgs_button_settings, (d, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    } catch (ActivityNotFoundException e) {
                        Logger2.warn("TestPermissionGate", "runCheck()", "No settings screen for " + packageName);
                    }
                })
                .setNegativeButton(R.string.dgs_button_skip, (d, which) -> onSkip.invoke())
                .create();
        shown.setOwnerActivity(activity);
        dialog = shown;
        dialogHolder = activity;
        shown.show();
    }
}
