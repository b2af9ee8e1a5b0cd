/*
 * Runnable that hands its stored object to one of two static BiometricPromptCompat calls, chosen
 * by the mode fixed at construction.
 */
package unnamed;

import dev.skomlach.biometric.compat.BiometricPromptCompat;

public final class BiometricDispatchTask implements Runnable {
    public final int mode;
    public final pp target;

    public BiometricDispatchTask(pp appContext, int mode) {
        this.mode = mode;
        this.target = appContext;
    }

    public final void run() {
        switch (mode) {
            case 0:
                BiometricPromptCompat.e(target);
                break;
            // Every mode other than 0 lands here, not only 1.
            default:
                BiometricPromptCompat.i(target);
                break;
        }
    }
}
