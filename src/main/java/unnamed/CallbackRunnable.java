/*
 * Runnable that keeps a target and an integer code and, when run, calls dispatch on the target;
 * every switch branch, the default included, makes that same call.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int code;
    public final Dispatchable target;

    public CallbackRunnable(Dispatchable target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                this.target.dispatch();
                break;
            case 1:
                this.target.dispatch();
                break;
            case 2:
                this.target.dispatch();
                break;
            default:
                this.target.dispatch();
        }

    }
}
