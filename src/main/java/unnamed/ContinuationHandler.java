package unnamed;

import java.io.File;
import java.util.concurrent.CancellationException;

/**
 * Callback whose behaviour depends on tag; target and extra are cast to whatever that tag needs.
 */
public final class ContinuationHandler extends BaseLambda implements ConnectionCallback {

    public final Object extra;
    public final int tag;
    public final Object target;

    public ContinuationHandler(int i, Object obj, Object obj2) {
        super(1);
        this.tag = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object value) {
        int tag = this.tag;
        Object context = this.extra;
        Object target = this.target;
        UnitResult unit = UnitResult.INSTANCE;
        switch (tag) {
            case 0: {
                Throwable throwable = (Throwable) value;
                ListenableFutureCompleter completer = (ListenableFutureCompleter) target;
                // A null throwable means success. Cancellation cancels the completer, and any
                // other throwable becomes its exception.
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        completer.cancel();
                    } else {
                        completer.setException(throwable);
                    }
                } else {
                    completer.set(((DeferredValue) context).getCompleted());
                }
                return unit;
            }
            case 1:
                // The channel is signalled only when the value equals the target file's name.
                if (Objects2.equal((String) value, ((File) target).getName())) {
                    DeviceHelper.sendBlocking((EventChannel) context, unit);
                }
                return unit;
            default: {
                Throwable cause = (Throwable) value;
                ((CancellationListener) target).onCancelled(cause);
                // The queue is closed with the cause first, then drained.
                QueueSource source = ((DataStoreState) context).queue;
                source.close(false, cause);
                // Fail every update still waiting in the queue.
                Object pending;
                do {
                    pending = source.poll();
                    // The terminator ends the drain the same way an empty poll does.
                    if (pending instanceof QueueTerminator) {
                        pending = null;
                    }
                    if (pending != null) {
                        ((PendingUpdate) pending).ack.completeExceptionally(cause == null
                                ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                : cause);
                    }
                } while (pending != null);
                return unit;
            }
        }
    }
}
