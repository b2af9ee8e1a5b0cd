package unnamed;

import android.os.VibrationEffect;

/**
 * The vibration a screen gives when a code was read (QR scanner, camera auto-focus test): one
 * 600 ms pulse at the device's default strength, the same length as the pre-API-26 fallback.
 */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    /** A single 600 ms vibration at the default amplitude (API 26 and later). */
    public static VibrationEffect vibrationEffect() {
        return VibrationEffect.createOneShot(600L, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
