package com.syneto.diagnosticsservice.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.syneto.piceaconnector.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DeviceType;
import unnamed.GridCell;
import unnamed.Options;
import unnamed.TestCaseResult;
import unnamed.TestCaseType;

/** Display screens: touches decide the result the controller reports. */
@RunWith(RobolectricTestRunner.class)
public class DisplayScreensTest {
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static TouchScreenTestActivity startTouchGrid(ScreenRun run) {
        TouchScreenTestActivity a = run.activity();
        tap(a.findViewById(R.id.test_case_scroll_view), 1, 1);
        return a;
    }

    /** The coarse pattern from the PC's options; the grid times out, the user retries and covers every cell. */
    @Test
    public void touchGridRetriedAfterTimeoutPassesWhenCovered() {
        Options options = new Gson().fromJson("{\"touch_pattern_type\":2}", Options.class);
        ScreenRun run = new ScreenRun(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_TOUCH, options);
        TouchScreenTestActivity a = startTouchGrid(run);
        assertEquals(45, a.touchView.cells.size());
        ScreenRun.idleFor(7500);
        assertEquals(View.VISIBLE, a.selectionsLayout7.getVisibility());

        a.findViewById(R.id.btn_image_retry).performClick();
        startTouchGrid(run);
        for (Object o : a.touchView.cells.toArray()) {
            GridCell c = (GridCell) o;
            tap(a.touchView, (c.left + c.right) / 2, (c.top + c.bottom) / 2);
        }
        ScreenRun.idleFor(100);
        assertEquals(TestCaseResult.TCR_PASSED, run.testCase.getResult());
    }

    /** A grid left uncovered at the timeout, then the user's fail. */
    @Test
    public void touchGridUncoveredAtTimeoutFailsByUser() {
        ScreenRun run = new ScreenRun(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_TOUCH, null);
        TouchScreenTestActivity a = startTouchGrid(run);
        tap(a.touchView, 1, 1);
        ScreenRun.idleFor(7500);
        a.findViewById(R.id.btn_image_failure).performClick();
        ScreenRun.idleFor(100);
        assertEquals(TestCaseResult.TCR_FAILURE, run.testCase.getResult());
        assertEquals(true, a.isFinishing());
    }
}
