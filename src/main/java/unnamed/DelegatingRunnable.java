/*
 * Runnable wrapper holding a BiometricDispatchTask and an int kind; run calls the task's run
 * method, and every kind value leads to that same call.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {

    public final int kind;
    public final BiometricDispatchTask task;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.task.run();
                break;
            default:
                this.task.run();
                break;
        }
    }

    public DelegatingRunnable(BiometricDispatchTask executor, int i) {
        this.kind = i;
        this.task = executor;
    }
}
