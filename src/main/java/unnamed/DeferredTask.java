/*
 * A cancel handler that undoes one registration, chosen by kind. Kind 0 removes a runnable from a
 * HandlerHolder's handler. Any other kind removes a listener from the FileWatcher registered under
 * a string key. When no listeners remain, it unregisters that watcher and stops it.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class DeferredTask implements CancelHandler {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The second argument becomes target and the third becomes payload. For kind 0 they are the
     * HandlerHolder and the Runnable, and otherwise the key and the listener.
     */
    public DeferredTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HandlerHolder) this.target).handler.removeCallbacks((Runnable) this.payload);
                return;
            default:
                String str = (String) this.target;
                ContinuationHandler continuationHandler = (ContinuationHandler) this.payload;
                // Holding the shared lock makes lookup, removal and stop one step, so a concurrent
                // registration cannot attach to a watcher that is being stopped.
                synchronized (FileWatcher.LOCK) {
                    LinkedHashMap linkedHashMap = FileWatcher.WATCHERS;
                    FileWatcher fileWatcher = (FileWatcher) linkedHashMap.get(str);
                    if (fileWatcher != null) {
                        fileWatcher.listeners.remove((Object) continuationHandler);
                        if (fileWatcher.listeners.isEmpty()) {
                            linkedHashMap.remove(str);
                            fileWatcher.stopWatching();
                        }
                    }
                }
                return;
        }
    }
}
