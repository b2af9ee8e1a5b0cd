/*
 * Delayed action for a touch-hold helper, with two modes. Mode 0 only stops the source view's
 * parent from intercepting touches. Any other mode acts only when the view is enabled, is not
 * long-clickable and forwarding starts; it then cancels the view's own gesture and marks the
 * helper as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchHoldRunnable implements Runnable {

    public final int mode;
    public final TouchHoldTarget owner;

    public TouchHoldRunnable(TouchHoldTarget owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        View view;
        TouchHoldTarget target;
        long now;
        int index = this.mode;
        target = this.owner;
        switch (index) {
            case 0:
                ViewParent parent = target.source.getParent();
                // A view with no parent gets no request.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                } else {
                    break;
                }
            default:
                // Callbacks are cleared before any check, so this happens even when the method
                // returns early below.
                target.clearCallbacks();
                view = target.source;
                // Returns when the view is disabled or long-clickable, leaving the view's own
                // handling untouched.
                if (view.isEnabled() ^ true || view.isLongClickable()) {
                    return;
                }

                if (target.startForwarding()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    now = SystemClock.uptimeMillis();
                    // action 3 cancels the view's own gesture handling
                    MotionEvent event = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                    view.onTouchEvent(event);
                    event.recycle();
                    // Set only after the cancel event has been delivered and recycled.
                    target.forwarding = true;
                }
        }
    }
}
