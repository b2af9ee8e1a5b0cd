package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Touches on the touch screen test's grid: each cell under a finger is marked (kept in highlights,
 * filled with the passed colour); once every cell is marked the test ends as passed.
 */
public final class TouchListener implements View.OnTouchListener {
    public final TouchScreenTestActivity activity;
    public final TouchGridView view;

    public TouchListener(TouchScreenTestActivity activity, TouchGridView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TouchScreenTestActivity activity = this.activity;
        if (!activity.testRunning) {
            return true;
        }
        for (int p = 0; p < event.getPointerCount(); p++) {
            float x = event.getX(p);
            float y = event.getY(p);
            for (Object item : view.cells) {
                GridCell cell = (GridCell) item;
                if (x >= cell.left && x < cell.right && y >= cell.top && y < cell.bottom && !view.highlights.contains(cell)) {
                    view.highlights.add(cell);
                    cell.fillPaint.setColor(activity.getColor(R.color.dgslibrary_test_result_passed));
                    view.invalidate();
                }
            }
        }
        if (view.highlights.size() == view.cells.size() && !activity.finishRequested) {
            activity.mainHandler5.removeCallbacks(activity.timeoutRunnable);
            activity.testRunning = false;
            activity.testEnded = true;
            activity.finishRequested = true;
            activity.showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
        return true;
    }
}
