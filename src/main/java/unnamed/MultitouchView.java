/*
 * A LinearLayout for a multitouch test screen that records where each pointer goes down and draws
 * a filled circle at each of those points. All of its state lives on the owning
 * MultitouchTestActivity: the constructor creates the point map and paint there, onTouchEvent
 * updates pointer tallies and the map, and onDraw reads them. When the last finger of a gesture
 * lifts, a gesture that reached two or more pointers finishes the test as passed. Three counted
 * single-finger gestures instead call confirmMultitouchLimit. Once finishRequested or
 * touchFinished is set, events are consumed but ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Allows to capture events from a touch screen/touch pad + draws circles where the device
 * reports pointer activity.
 */

public final class MultitouchView extends LinearLayout {

    public final MultitouchTestActivity activity;

    /**
     * Must run before any touch or draw, because onTouchEvent and onDraw use the activity's
     * touchPoints and paint, which are created here.
     */
    public MultitouchView(MultitouchTestActivity activity, Context context) {
        super(context);

        this.activity = activity;

        Logger.trace(activity.logTag, "MultitouchTestView()");

        activity.touchPoints = new SparseArray<PointF>();

        activity.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activity.paint.setColor(context.getColor(R.color.dgslibrary_accent));
        activity.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A LinearLayout skips onDraw by default, so without this line the circles would never be
        // drawn.
        setWillNotDraw(false);
    }

    /**
     * Setting touchFinished makes onTouchEvent drop every later event. The limit is formatted into
     * the failure text, and the retry-or-fail controls are shown only when the limit is 1, which
     * is the value passed at its single call here.
     */
    public final void confirmMultitouchLimit(int limit) {
        LogHelper.logValue(limit, "limit = ", activity.logTag, "confirmMultitouchLimit()");

        activity.progressBar.setVisibility(INVISIBLE);

        activity.pointerCount = 0;
        activity.touchFinished = true;

        activity.setTestCaseInstructions2(activity.getString(R.string.tc_multitouch_failure_instructions, limit));

        if (limit == 1) {
            activity.showInstructions(activity.getString(R.string.action_retry_or_fail));
            activity.setButtonsEnabled(true, true, false);
        }

        activity.setProgress2(0);

        // Clear touch markers
        activity.touchPoints.clear();
        // Redraws so that the cleared markers disappear from the screen.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Logger.debug(activity.logTag, "onDraw()", "Drawing touch points");

        int size = activity.touchPoints.size();
        for (int i = 0; i < size; i++) {
            // Iterates by index with valueAt, so the pointer-id keys are never needed here.
            PointF point = (PointF) activity.touchPoints.valueAt(i);

            if (point != null) {
                // The radius is one twentieth of the screen width; for example, a width of 1080
                // gives a radius of 54.
                canvas.drawCircle(
                        point.x,
                        point.y,
                        DeviceInfoUtils.getScreenSize(activity).getWidth() / 20,
                        activity.paint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Runs for every event, before the finished check, so click handling is notified even for
        // touches that are ignored.
        performClick();

        if (activity.finishRequested || activity.touchFinished) {
            // Still returns true, so the view keeps receiving the event stream without changing
            // any state.
            return true;
        }

        int actionIndex = event.getActionIndex();
        // The pointer id stays the same for the whole gesture, unlike the index, so it serves as
        // the touchPoints key.
        int pointerId = event.getPointerId(actionIndex);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Logger.debug(activity.logTag, "onTouchEvent()", "ACTION_DOWN");

                // Remove markers of the previous gesture
                activity.touchPoints.clear();

                // Fall through...
                Logger.debug(activity.logTag, "onTouchEvent()", "ACTION_POINTER_DOWN");

                activity.touchPoints.put(pointerId, new PointF(event.getX(actionIndex), event.getY(actionIndex)));
                activity.maxPointers = event.getPointerCount();
                // Both values take the current pointer count, so lastTouchIndex tracks the fingers
                // still down; the first finger sets both to 1.
                activity.lastTouchIndex = event.getPointerCount();

                invalidate();

                break;

            case MotionEvent.ACTION_POINTER_DOWN: // 5
                Logger.debug(activity.logTag, "onTouchEvent()", "ACTION_POINTER_DOWN");

                activity.touchPoints.put(pointerId, new PointF(event.getX(actionIndex), event.getY(actionIndex)));
                activity.maxPointers = event.getPointerCount();
                // A second finger raises both values to 2.
                activity.lastTouchIndex = event.getPointerCount();

                invalidate();

                break;

            case MotionEvent.ACTION_CANCEL:
                Logger.debug(activity.logTag, "onTouchEvent()", "ACTION_CANCEL");

                // Forces the decrement below to reach 0, so a cancelled gesture is evaluated at
                // once, whatever number of fingers remain down.
                activity.lastTouchIndex = 1;

                // Fall through...

            case MotionEvent.ACTION_UP: // 1
                Logger.debug(activity.logTag, "onTouchEvent()", "ACTION_UP");

                // Fall through...

            case MotionEvent.ACTION_POINTER_UP: // 6
                Logger.debug(activity.logTag, "onTouchEvent()", "ACTION_POINTER_UP");

                // Handle only when the last finger is up
                activity.lastTouchIndex -= 1;
                // Each lift counts down, and only the last one continues. For example, with two
                // fingers, POINTER_UP goes from 2 to 1 and stops, then ACTION_UP goes from 1 to 0
                // and continues.
                if (activity.lastTouchIndex != 0) {
                    break;
                }

                // If that many fingers were reported as 'up' at the same time -> start counting
                if (activity.activeTouches == 0 || activity.maxPointers == activity.activeTouches) {
                    // Counted when there is no earlier gesture or when this one matches the
                    // previous peak; three single taps give 1, 2, 3.
                    activity.pointerCount++;
                } else {
                    // ... otherwise reset counter, because it's not proper multitouch gesture
                    activity.pointerCount = 0;
                }

                // Numbers of supported simultaneous touches detected, let's fail and confirm this limit.
                if ((activity.maxPointers == 1) && (activity.testStarted == false) && (activity.pointerCount >= 3)) {
                    // The test has not started, so the pass branch below is skipped.
                    confirmMultitouchLimit(activity.maxPointers);
                }

                //  If at least 2 fingers were pressed -> initialize test case
                if (activity.testStarted == false && activity.maxPointers >= 2) {
                    activity.testStarted = true;
                }

                if (activity.testStarted == true) {
                    // Set before finishing, so any event after this is dropped at the top of
                    // onTouchEvent.
                    activity.finishRequested = true;
                    activity.progressBar.setVisibility(INVISIBLE);

                    activity.finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
                }

                // Numbers of supported simultaneous touches detected, let's remember this,
                // to clear the pointer counter if simultaneous up doesn't follow.
                if (activity.activeTouches < activity.maxPointers) {
                    // Keeps the highest pointer count seen so far; a later gesture with fewer
                    // pointers then resets pointerCount.
                    activity.activeTouches = activity.maxPointers;
                }

                LogHelper.logValue(activity.pointerCount, "mTouchCounter: ", activity.logTag, "onTouchEvent()");
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are ignored, so the markers stay at their down positions.
                break;
        }

        return true;
    }
}
