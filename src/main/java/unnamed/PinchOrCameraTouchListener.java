/*
 * Touch listener that, for every event, calls performClick on the view and then hands the event to
 * the ScaleGestureDetector given at construction. kind only picks which activity's DEFAULT_INDEX
 * is read; the rest of both branches is the same.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;

public final class PinchOrCameraTouchListener implements View.OnTouchListener
{
    //== CLASS_CONSTRUCTORS ======================================================================
    public PinchOrCameraTouchListener(ScaleGestureDetector detector, int OnLoadListener) {
        this.kind = OnLoadListener;
        this.detector = detector;
    }
    //== INTFCE_METHODS ==========================================================================
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ScaleGestureDetector gestureDetector = detector;
        // reads the activity's static field, which initialises that class
        int index;
        // kind 0 reads CameraVideoTestActivity; any other value reads PinchTestActivity.
        if (kind != 0) {
            index = PinchTestActivity.DEFAULT_INDEX;
            view.performClick();
            gestureDetector.onTouchEvent(event);
        } else {
            index = CameraVideoTestActivity.DEFAULT_INDEX;
            view.performClick();
            gestureDetector.onTouchEvent(event);
        }
        // Returning true consumes every event, so the view's own onTouchEvent does not run.
        return true;
    }
    //== FIELDS ==================================================================================
    public final int kind;
    public final ScaleGestureDetector detector;
}
