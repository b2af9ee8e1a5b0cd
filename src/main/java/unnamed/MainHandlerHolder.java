/*
 * Holds a lock object; the no-argument constructor also builds a main-looper Handler with a
 * MainHandlerCallback bound to this holder, keeping no reference to that Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {
    public static MainHandlerHolder instance;
    public final Object lock;

    public MainHandlerHolder() {
        lock = new Object();
        new Handler(Looper.getMainLooper(), new MainHandlerCallback(this));
    }

    public void awaitLock() {
        synchronized (lock) {
            return;
        }
    }

    public MainHandlerHolder(Object lock) {
        this.lock = lock;
    }
}
