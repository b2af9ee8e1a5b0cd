package unnamed;

import android.os.IBinder;

/**
 * Drops the eraser manager's service reference when the erase service's process dies, so the
 * next request binds again.
 */
public final class EraseServiceDeathRecipient implements IBinder.DeathRecipient {

    @Override
    public final void binderDied() {
        Logger2.errorTagged("EraserRequestHandler", "eraseService binder died");
        EraserServiceManager manager = EraserServiceManager.instance;
        if (manager != null) {
            synchronized (manager.lock) {
                manager.eraseService = null;
                manager.callbackRegistered = false;
            }
        }
    }
}
