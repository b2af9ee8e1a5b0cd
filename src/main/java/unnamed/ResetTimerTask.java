package unnamed;

import android.content.Context;

import com.syneto.eraser16library.Eraser16;

import java.util.TimerTask;

/**
 * One tick of the abort countdown of an Eraser16 screen: each run posts the countdown step
 * (DispatchRunnable task 9) to the screen's handler, which shows the dialog, counts down and at
 * the end resets the device.
 */
public final class ResetTimerTask extends TimerTask {
    public final Eraser16 target;
    public final Context context;

    public ResetTimerTask(Eraser16 target, Context context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        target.handler.post(new DispatchRunnable(this, 9));
    }
}
