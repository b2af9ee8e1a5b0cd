/*
 * Runnable that reports a fixed boolean to a ConnectionCallback when run: kind 0 delivers true,
 * and every other kind delivers false.
 */
package unnamed;

public final class BooleanSetter implements Runnable {
    public final int kind;
    public final ConnectionCallback callback;

    public BooleanSetter(int kind, ConnectionCallback connectionCallback) {
        this.kind = kind;
        this.callback = connectionCallback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ConnectionCallback connectionCallback = this.callback;
        // Example: new BooleanSetter(0, cb).run() calls cb.onResult(TRUE), while kind 1 or -5
        // gives FALSE.
        switch (i) {
            case 0:
                connectionCallback.onResult(Boolean.TRUE);
                return;
            default:
                connectionCallback.onResult(Boolean.FALSE);
                return;
        }
    }
}
