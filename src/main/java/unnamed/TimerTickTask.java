package unnamed;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;

import java.util.TimerTask;

/**
 * One tick of the video test's record timer (kind 0, the only kind constructed): each run hands
 * the tick step (TaskRunnable2 kind 18: count a second, show the time, stop at ten) to the
 * screen's UI thread.
 */
public final class TimerTickTask extends TimerTask {
    public final CameraVideoTestActivity activity;
    public final int kind;

    public TimerTickTask(CameraVideoTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new TaskRunnable2(activity, 18));
    }
}
