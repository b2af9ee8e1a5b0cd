package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Branch moved out of ScrollTouchListener: a library lambda (Material's drop-down end icon touch
 * handler) whose kind nothing constructs. Not built.
 */
final class ScrollTouchListenerLibraryCopies {
    /** Kind 3: a touch-up on the drop-down's text field. */
    static boolean kind3(Object target, View view, MotionEvent motionEvent) {
            PopupTestCase popupTestCase = (PopupTestCase) target;
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) 
				{
                // Touches more than 300 ms apart do not count as a repeat
                long uptimeMillis = SystemClock.uptimeMillis() - popupTestCase.lastTouchTime;
                // A negative gap is also treated as not a repeat.
                if (uptimeMillis < 0 || uptimeMillis > 300) 
					{
                    popupTestCase.repeatedTouch = false;
                }
                // repeatedTouch is cleared before handleTouch only after a gap. It is set
                // again afterwards, so during handleTouch it is true only when the previous
                // touch-up was within 300 ms.
                popupTestCase.handleTouch();
                popupTestCase.repeatedTouch = true;
                popupTestCase.lastTouchTime = SystemClock.uptimeMillis();
            }
            return false;
    }
}
