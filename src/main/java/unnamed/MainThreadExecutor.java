/*
 * Process-wide singleton that runs Runnables on the Android main thread through a Handler bound to
 * the main Looper. getInstance and postToMain both use double-checked locking, so the instance and
 * the handler are each built once, on first use.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadExecutor extends Objects2 {

    public static volatile MainThreadExecutor instance;
    public static final SharedHandler sharedHandler = new SharedHandler(0);
    public final HandlerHolder handlerHolder = new HandlerHolder();

    /**
     * instance is volatile, so the unlocked first read sees a fully built object. The second check
     * inside the lock stops two racing threads from both creating one.
     */
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }

    public final void postToMain(Runnable command) {
        HandlerHolder holder = this.handlerHolder;
        // The main-thread handler is created lazily under the holder's lock
        if (holder.handler == null) {
            synchronized (holder.lock) {
                if (holder.handler == null) {
                    holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        // post only queues the command, so it runs later on the main thread, even when the caller
        // is already on that thread.
        holder.handler.post(command);
    }
}
