package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final TouchHelper listener;

    public DoubleTapListener(TouchHelper listener) {
        this.listener = listener;
    }

    /**
     * Returning true marks every double tap as handled.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        e.getX();
        e.getY();
        return true;
    }
}
