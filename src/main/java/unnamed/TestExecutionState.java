/*
 * Holds the flags and observable holders for one test execution, with holders created on demand.
 * setFlag publishes a boolean through statusHolder, and setValueSafely chooses between setting and
 * posting by thread.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;

public class TestExecutionState extends ViewModelBase {
    public AuthenticationCallback authenticationCallback;
    public boolean cancelled;
    public boolean enabled = true;
    public Executor executor;
    public BroadcastHub broadcastHub;
    public KeyStoreHandle keyStoreHandle;
    public ReferenceHolder startHolder;
    public ReferenceHolder stopHolder;
    public ReferenceHolder pauseHolder;
    public ReferenceHolder resumeHolder;
    public ReferenceHolder statusHolder;
    public ReferenceHolder errorHolder;
    public ReferenceHolder progressHolder;
    public ReferenceHolder doneHolder;
    public boolean failed;
    public boolean finished;
    public Owner owner;
    public Owner parentOwner;
    public ExecutionHandler handler;
    public String name;
    public boolean initialized;
    public boolean running;
    public boolean skipped;
    public int index = 0;

    /**
     * Returns 0 when there is no key store handle; otherwise returns what
     * FloatPropertyBase.compute derives from the handle and broadcastHub.
     */
    public final int computeValue() {
        KeyStoreHandle keyStoreHandle = this.keyStoreHandle;
        if (keyStoreHandle != null) {
            return FloatPropertyBase.compute(keyStoreHandle, this.broadcastHub);
        }
        return 0;
    }

    public final void setFlag(boolean z) {
        // statusHolder is created on the first call and reused afterwards, so every flag goes to
        // the same holder.
        if (this.statusHolder == null) {
            this.statusHolder = new ReferenceHolder();
        }
        ReferenceHolder referenceHolder = this.statusHolder;
        setValueSafely(referenceHolder, Boolean.valueOf(z));
    }

    // Sets the value directly on the main thread, posts it from any other thread.
    public static void setValueSafely(ReferenceHolder referenceHolder, Object obj) {
        // Looper.getMainLooper is static, so this check works on any thread, including threads
        // without a looper of their own.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            referenceHolder.setValue(obj);
        } else {
            referenceHolder.postValue(obj);
        }
    }
}
