package unnamed;

import android.os.Process;

/**
 * Small start-up and shutdown steps, chosen by kind. Kind 21: ends the app's process, after
 * ExitActivity has closed every activity of the task, so the next start is a fresh one.
 */
public final class InitTask implements Runnable {
    public final int kind;

    public InitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 21:
                Logger2.d("ExitActivity", "exit()", "Ending the process");
                Process.killProcess(Process.myPid());
                return;
            default:
                throw new IllegalStateException("InitTask kind " + this.kind + " is not written");
        }
    }
}
