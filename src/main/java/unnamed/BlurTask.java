/*
 * Defers one of three static WindowForegroundBlurring calls, chosen by action, until the Runnable
 * is run, passing the captured blurring instance and biometric type unchanged.
 */
package unnamed;

import dev.skomlach.biometric.compat.BiometricType;
import dev.skomlach.biometric.compat.utils.activityView.WindowForegroundBlurring;

public final class BlurTask implements Runnable {
    public final int action;
    public final WindowForegroundBlurring blurring;
    public final BiometricType biometricType;

    public BlurTask(WindowForegroundBlurring windowForegroundBlurring, BiometricType biometricType, int i) {
        this.action = i;
        this.blurring = windowForegroundBlurring;
        this.biometricType = biometricType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        WindowForegroundBlurring windowForegroundBlurring = this.blurring;
        BiometricType biometricType = this.biometricType;
        // Action 0 calls c and 1 calls b; every other value, such as 2 or -1, falls through to f.
        switch (i) {
            case 0:
                WindowForegroundBlurring.c(windowForegroundBlurring, biometricType);
                return;
            case 1:
                WindowForegroundBlurring.b(windowForegroundBlurring, biometricType);
                return;
            default:
                WindowForegroundBlurring.f(windowForegroundBlurring, biometricType);
                return;
        }
    }
}
