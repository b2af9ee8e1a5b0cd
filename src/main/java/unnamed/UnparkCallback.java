/*
 * Completion hook that wakes the stored thread with LockSupport.unpark whenever completion runs on
 * a different thread; when completion runs on that same thread, nothing is unparked.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class UnparkCallback extends x {
    public final Thread thread;
    public final vz0 callback;

    public UnparkCallback(gf0 parentContext, Thread thread, vz0 fallback) {
        super(parentContext, true);
        this.thread = thread;
        this.callback = fallback;
    }

    public void onComplete(Object state) {
        if (!Objects2.a(Thread.currentThread(), this.thread)) {
            LockSupport.unpark(this.thread);
        }
    }
}
