package unnamed;

import dev.skomlach.biometric.compat.engine.internal.face.oppo.OppoFaceUnlockModule;

/**
 * Runnable that calls one of four OppoFaceUnlockModule.AuthCallback handlers, chosen by op.
 */
public final class OppoAuthTask implements Runnable {

    public final OppoFaceUnlockModule.AuthCallback callback;
    public final OppoFaceUnlockModule module;
    public final int op;

   /**
    * The two constructors differ only in the order of their arguments.
    */
   public OppoAuthTask(final OppoFaceUnlockModule.AuthCallback callback, final OppoFaceUnlockModule module, int op) {
      this.op = op;
      this.callback = callback;
      this.module = module;
   }

   public OppoAuthTask(final OppoFaceUnlockModule module, OppoFaceUnlockModule.AuthCallback callback, int op) {
      this.op = op;
      this.module = module;
      this.callback = callback;
   }

    @Override
    public final void run() {
        // Ops 0, 1 and 2 select a, b and c; any other value runs d.
        switch (op) {
            case 0:
                OppoFaceUnlockModule.AuthCallback.a(callback, module);
                return;
            case 1:
                OppoFaceUnlockModule.AuthCallback.b(callback, module);
                return;
            case 2:
                OppoFaceUnlockModule.AuthCallback.c(callback, module);
                return;
            default:
                OppoFaceUnlockModule.AuthCallback.d(callback, module);
                return;
        }
    }
}
