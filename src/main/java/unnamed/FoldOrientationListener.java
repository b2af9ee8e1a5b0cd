package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.OrientationEventListener;

/**
 * Follows the display rotation during a foldable display pass: each new rotation of the front
 * activity's display is kept as the pass's lastRotation and handed to it (ActionRunnable 5), which
 * drops a running case whose posture was recorded at another rotation.
 */
public final class FoldOrientationListener extends OrientationEventListener {
    public final FoldableWarningController controller;

    public FoldOrientationListener(FoldableWarningController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = DeviceMonitor.getInstance().currentActivity;
        Display display = activity != null ? activity.getDisplay() : null;
        if (orientation == ORIENTATION_UNKNOWN || display == null) {
            return;
        }
        int rotation = display.getRotation();
        Integer last = controller.lastRotation;
        if (last == null || last != rotation) {
            controller.lastRotation = rotation;
            controller.mainHandler.post(new ActionRunnable(controller, rotation, 5));
        }
    }
}
