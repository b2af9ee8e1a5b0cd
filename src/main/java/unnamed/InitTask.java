package unnamed;

import android.os.Process;

/**
 * Small start-up and shutdown steps, chosen by kind. Kind 21: ends the app's process, after
 * ExitActivity has closed every activity of the task, so the next start is a fresh one. Kind 2:
 * the QR scanner's shutdown step, run once on its own thread after the scanner screen has released
 * its camera (a code was read or the screen was destroyed); it records that the scanner closed.
 */
public final class InitTask implements Runnable {
    public final int kind;

    public InitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                Logger2.info("FirebaseVisionCameraAct", "QR scanner closed, camera released");
                return;
            case 21:
                Logger2.d("ExitActivity", "exit()", "Ending the process");
                Process.killProcess(Process.myPid());
                return;
            default:
                throw new IllegalStateException("InitTask kind " + this.kind + " is not written");
        }
    }
}
