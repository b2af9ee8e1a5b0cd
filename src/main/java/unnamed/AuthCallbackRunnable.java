/*
 * Runnable that, when run, calls one of four static AuthCallback methods with the stored callback
 * and module, and the int action picks which one. Both constructors store the same three values
 * and differ only in parameter order.
 */
package unnamed;

import dev.skomlach.biometric.compat.engine.internal.face.samsung.SamsungFaceUnlockModule;

public final class AuthCallbackRunnable implements Runnable {
   public final int action;
   public final SamsungFaceUnlockModule.AuthCallback callback;
   public final SamsungFaceUnlockModule module;

   public AuthCallbackRunnable(SamsungFaceUnlockModule.AuthCallback callback, SamsungFaceUnlockModule module, int action) {
      this.action = action;
      this.callback = callback;
      this.module = module;
   }

   public AuthCallbackRunnable(SamsungFaceUnlockModule module, SamsungFaceUnlockModule.AuthCallback callback, int action) {
      this.action = action;
      this.module = module;
      this.callback = callback;
   }

   @Override
   public final void run() {
      int action = this.action;
      SamsungFaceUnlockModule module = this.module;
      SamsungFaceUnlockModule.AuthCallback callback = this.callback;
      // Action 0 calls d, 1 calls b and 2 calls c; every other value, negatives included, falls
      // through to a.
      switch(action) {
      case 0:
         SamsungFaceUnlockModule.AuthCallback.d(callback, module);
         return;
      case 1:
         SamsungFaceUnlockModule.AuthCallback.b(callback, module);
         return;
      case 2:
         SamsungFaceUnlockModule.AuthCallback.c(callback, module);
         return;
      default:
         SamsungFaceUnlockModule.AuthCallback.a(callback, module);
      }
   }
}
