/*
 * Defers a static call on one BiometricPromptSilentImpl until the runnable is run: kind 0 calls a
 * with the stored instance, and any other kind calls b.
 */
package unnamed;

import dev.skomlach.biometric.compat.impl.BiometricPromptSilentImpl;

public final class BiometricRunnable implements Runnable {

    public final int kind;
    public final BiometricPromptSilentImpl impl;

    public BiometricRunnable(BiometricPromptSilentImpl impl, int kind) {
      this.kind = kind;
      this.impl = impl;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      BiometricPromptSilentImpl impl = this.impl;
      switch(kind) {
      case 0:
         BiometricPromptSilentImpl.a(impl);
         return;
      default:
         BiometricPromptSilentImpl.b(impl);
      }
   }
}
