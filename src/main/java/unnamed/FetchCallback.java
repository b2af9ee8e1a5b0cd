/*
 * Completion handle that ties a completer to the future it resolves. set, setException and cancel
 * each mark the handle completed and forward to the completer's future. When that call succeeds,
 * the tag, completer and future references are dropped. finalize is a backstop: it fails an
 * unresolved completer with a message naming the tag, and sets a never-completed handle's future
 * to null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FetchCallback {
    public BlurTarget future;
    public boolean completed;

    public Completer completer;

    public Object tag;

    /**
     * Does nothing once a successful completion has cleared the future reference.
     */
    public final void addListener(Runnable runnable, Executor executor) {
        BaseFuture settableFuture = this.future;
        if (settableFuture != null) {
            settableFuture.addListener(runnable, executor);
        }
    }

    public final boolean set(Object obj) {
        // The flag is raised even when no completer exists or the set fails, so finalize will not
        // later set the future.
        this.completed = true;
        Completer completer = this.completer;
        boolean z = completer != null && completer.future.set(obj);
        if (z) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
        return z;
    }

    public final void cancel() {
        this.completed = true;
        Completer completer = this.completer;
        if (completer != null && completer.future.cancel(true)) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
    }

    public final boolean setException(Throwable th) {
        this.completed = true;
        Completer completer = this.completer;
        boolean z = completer != null && completer.future.setException(th);
        if (z) {
            this.tag = null;
            this.completer = null;
            this.future = null;
        }
        return z;
    }

    @Override
    public final void finalize() {
        Completer completer = this.completer;
        if (completer != null && !completer.future.isDone()) {
            completer.fail(new CompletionFailure("The completer object was garbage collected - this future would otherwise never complete. The tag was: "
                    + this.tag, 1));
        }
        if (!this.completed) {
            BaseFuture settableFuture = this.future;
            if (settableFuture != null) {
                settableFuture.set(null);
            }
        }
    }
}
