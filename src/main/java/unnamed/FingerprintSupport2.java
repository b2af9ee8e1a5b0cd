/*
 * Decides whether a fingerprint test applies to the device. It returns false on a likely emulator
 * or when the fingerprint service is absent. Otherwise it returns true when hardware is detected
 * or the package manager declares the fingerprint feature.
 */
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public abstract class FingerprintSupport2 {

    public static boolean isFingerprintSupported(Context context) {
        // Every break out of this labeled block falls through to the final return false.
        unsupported:
        {
            String osVersion = DeviceInfoUtils.osVersion;
            if (!DeviceInfoUtils.isLikelyEmulator()) {
                FingerprintManager fingerprintManager;
                try {
                    Object systemService = context.getSystemService("fingerprint");
                    if (systemService == null) {
                        break unsupported;
                    }

                    fingerprintManager = (FingerprintManager) systemService;
                    if (!fingerprintManager.isHardwareDetected() &&
                            !context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
                        break unsupported;
                    }
                } catch (SecurityException exception) {
                    String prefix = "SecurityException: ";
                    Logger2.log("FingerprintChipTest", "isTestSupported()", prefix.concat(String.valueOf(exception)));
                    exception.printStackTrace();
                    return true;
                }

                return true;
            }
        }

        return false;
    }
}
