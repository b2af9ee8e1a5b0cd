package unnamed;

import com.syneto.diagnosticsservice.ui.PixelTestActivity;

/**
 * Steps of the pixel screen. Kind 0: sets up the screen. Kind 1: no tap for a while ends the
 * current colour phase as it stands. Kinds 4 (back to the retry choice) and 5 (passed): the screen
 * shows its header again.
 */
public final class DelayedRunnable implements Runnable {
    public final PixelTestActivity activity;
    public final int kind;

    public DelayedRunnable(PixelTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        PixelTestActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.setupUI();
                return;
            case 1:
                if (!activity.isScanning && activity.pixelGrid != null) {
                    activity.isScanning = true;
                    new TaskRunnable4(activity.pixelGrid, 3).run();
                }
                return;
            default:
                activity.setHeaderVisible(true);
        }
    }
}
