/*
 * Routes a view's touch events to one of two window-blurring handlers, chosen by the mode given at
 * construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import dev.skomlach.biometric.compat.utils.activityView.WindowBackgroundBlurring;
import dev.skomlach.biometric.compat.utils.activityView.WindowForegroundBlurring;

public final class BlurTouchListener
    implements View.OnTouchListener {

    public final int mode;

    public BlurTouchListener(int i) {
        mode = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Mode 0 uses the background handler and every other value uses the foreground one. The
        // handler's boolean is returned as onTouch's result.
        switch (mode) {
            case 0:
                return WindowBackgroundBlurring.d(view, motionevent);

            default:
                return WindowForegroundBlurring.i(view, motionevent);
        }
    }
}
