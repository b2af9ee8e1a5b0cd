/*
 * When run, logs at verbose level if FragmentManager logging allows it, then completes the
 * operation's effect for the stored transition. Both index branches do the same work.
 */
package unnamed;

import android.util.Log;

public final class TransitionCompleteRunnable implements Runnable {

    public final int index;
    public final FragmentOperation operation;
    public final FragmentTransition transition;

    public TransitionCompleteRunnable(FragmentOperation operation, FragmentTransition fragmentTransition, int index) {
        this.index = index;
        this.operation = operation;
        this.transition = fragmentTransition;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                if (FragmentManagerUtils.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + this.operation + " has completed");
                }
                // completeEffect is called whether or not logging is on.
                this.operation.completeEffect(this.transition);
                break;

            default:
                if (FragmentManagerUtils.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + this.operation + " has completed");
                }
                this.operation.completeEffect(this.transition);
                break;
        }
    }
}
