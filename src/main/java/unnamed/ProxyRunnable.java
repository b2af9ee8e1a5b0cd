/*
 * Runnable that passes a FaceunlockLavaModule and its ProxyListener to one of three static
 * ProxyListener methods, chosen by a mode fixed when the runnable is built.
 */
package unnamed;

import dev.skomlach.biometric.compat.engine.internal.face.lava.FaceunlockLavaModule;

public final class ProxyRunnable implements Runnable {
    public final int mode;
    public final FaceunlockLavaModule.ProxyListener listener;
    public final FaceunlockLavaModule module;

    /**
     * The two-argument form fixes mode at 2, which run() sends to the default branch and so to c.
     */
    public ProxyRunnable(FaceunlockLavaModule.ProxyListener proxyListener, FaceunlockLavaModule faceunlockLavaModule) {
        this.mode = 2;
        this.listener = proxyListener;
        this.module = faceunlockLavaModule;
    }

    @Override
    public final void run() {
        // mode 0 calls a and 1 calls b; every other value, including 2 or a negative number, falls
        // to the default and calls c. For example, mode 5 reaches c.
        int i = this.mode;
        FaceunlockLavaModule faceunlockLavaModule = this.module;
        FaceunlockLavaModule.ProxyListener proxyListener = this.listener;
        switch (i) {
            case 0:
                FaceunlockLavaModule.ProxyListener.a(proxyListener, faceunlockLavaModule);
                return;
            case 1:
                FaceunlockLavaModule.ProxyListener.b(proxyListener, faceunlockLavaModule);
                return;
            default:
                FaceunlockLavaModule.ProxyListener.c(proxyListener, faceunlockLavaModule);
                return;
        }
    }

    public ProxyRunnable(FaceunlockLavaModule faceunlockLavaModule, FaceunlockLavaModule.ProxyListener proxyListener, int i) {
        this.mode = i;
        this.module = faceunlockLavaModule;
        this.listener = proxyListener;
    }
}
