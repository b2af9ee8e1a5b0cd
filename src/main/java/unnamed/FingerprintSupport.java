/*
 * Reports whether fingerprint hardware is present: false on a likely emulator, when the service is
 * unavailable, or on a SecurityException; otherwise true if FingerprintManager detects hardware or
 * the package manager lists the fingerprint feature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

public abstract class FingerprintSupport {
    public static	boolean isFingerprintSupported(Context context) {
        if (!DeviceInfoUtils.isLikelyEmulator()) {
            try {
                Object fingerprintManager = context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null) {
                    // The feature flag is only consulted when isHardwareDetected returns false.
                    return ((FingerprintManager)fingerprintManager).isHardwareDetected() || context.getPackageManager()
                            .hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
                }
            } catch (SecurityException e) {
                Logger2.error("FingerprintChipTest", "isTestSupported()", "SecurityException: " + e);
                e.printStackTrace();
            }
        }
        return false;
    }
}
