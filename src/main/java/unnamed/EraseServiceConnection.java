package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The eraser manager's connection to the erase service. On connect it stores the service
 * interface and wakes a thread waiting in connectToEraseService; on disconnect it drops the
 * service and the callback registration, so the next connect registers again.
 */
public final class EraseServiceConnection implements ServiceConnection {
    public final EraserServiceManager manager;
    public final int kind;

    public EraseServiceConnection(EraserServiceManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Logger2.info("eraseService connected: " + name);
        synchronized (manager.lock) {
            manager.eraseService = EraseServiceBinder.asInterface(binder);
            manager.lock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger2.info("eraseService disconnected: " + name);
        synchronized (manager.lock) {
            manager.eraseService = null;
            manager.callbackRegistered = false;
        }
    }
}
