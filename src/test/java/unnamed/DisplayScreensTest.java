package unnamed;

import static org.junit.Assert.assertEquals;
import static stubs.device.PhoneTouch.SECOND_DOWN;
import static stubs.device.PhoneTouch.SECOND_UP;
import static stubs.device.PhoneTouch.event;

import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.BurnedTestActivity;
import com.syneto.diagnosticsservice.ui.ColorsTestActivity;
import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;
import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.PhoneHardware;

/** Display screens run from the PC: touches decide the result event it receives. */
@RunWith(RobolectricTestRunner.class)
public class DisplayScreensTest {
    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static TouchScreenTestActivity startTouchGrid(TouchScreenTestActivity a) {
        tap(a.findViewById(R.id.test_case_scroll_view), 1, 1);
        return a;
    }

    /** The coarse pattern from the PC's options; the grid times out, the user retries and covers every cell. */
    @Test
    public void touchGridRetriedAfterTimeoutPassesWhenCovered() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_TOUCH, "{\"touch_pattern_type\":2}");
        TouchScreenTestActivity a = startTouchGrid(run.screen(TouchScreenTestActivity.class));
        assertEquals(45, a.touchView.cells.size());
        run.idle(7500);
        assertEquals(View.VISIBLE, a.selectionsLayout7.getVisibility());

        a.findViewById(R.id.btn_image_retry).performClick();
        startTouchGrid(a);
        for (Object o : a.touchView.cells.toArray()) {
            GridCell c = (GridCell) o;
            tap(a.touchView, (c.left + c.right) / 2, (c.top + c.bottom) / 2);
        }
        run.idle(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));
    }

    /** A grid left uncovered at the timeout, then the user's fail. */
    @Test
    public void touchGridUncoveredAtTimeoutFailsByUser() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_TOUCH, null);
        TouchScreenTestActivity a = startTouchGrid(run.screen(TouchScreenTestActivity.class));
        tap(a.touchView, 1, 1);
        run.idle(7500);
        a.findViewById(R.id.btn_image_failure).performClick();
        run.idle(100);
        assertEquals(TestCaseResult.TCR_FAILURE.code, run.result(5000).getInt("status"));
        assertEquals(true, a.isFinishing());
    }

    /** Two fingers down and up together pass multitouch; a pinch (two fingers spreading) passes pinch. */
    @Test
    public void twoFingerGesturesPassMultitouchAndPinch() throws Exception {
        PhoneHardware.multitouch();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_MULTITOUCH, null);
        MultitouchTestActivity m = run.screen(MultitouchTestActivity.class);
        View area = m.baseFrameLayout.getChildAt(m.baseFrameLayout.getChildCount() - 1);
        area.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        area.dispatchTouchEvent(event(SECOND_DOWN, 50, 50, 150, 150));
        area.dispatchTouchEvent(event(SECOND_UP, 50, 50, 150, 150));
        area.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 50));
        run.idle(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));

        run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_PINCH, null);
        PinchTestActivity p = run.screen(PinchTestActivity.class);
        View scroll = p.findViewById(R.id.test_case_scroll_view);
        scroll.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 200));
        scroll.dispatchTouchEvent(event(SECOND_DOWN, 100, 200, 150, 250));
        for (int d = 60; d <= 200; d += 20) {
            scroll.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100 - d, 200 - d, 150 + d, 250 + d));
        }
        scroll.dispatchTouchEvent(event(SECOND_UP, -100, 0, 350, 450));
        run.idle(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));
    }

    /** Bad pixels: the user taps each dot on the black, then on the white screen. */
    @Test
    public void badPixelDotsAllTappedPass() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_BAD_PIXELS, null);
        PixelTestActivity a = run.screen(PixelTestActivity.class);
        tap(a.findViewById(R.id.test_case_scroll_view), 1, 1);
        for (int phase = 0; phase < 2; phase++) {
            for (Object o : a.pixelGrid.dotCoordinates.toArray()) {
                PixelPoint d = (unnamed.PixelPoint) o;
                tap(a.pixelGrid, d.pixelX, d.pixelY);
            }
            run.idle(1600);
        }
        run.idle(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));
    }

    /** Colours: the sweep runs (its counters set near their end), then the user passes. */
    @Test
    public void colorSweepThenUserPasses() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_COLORS, null);
        ColorsTestActivity a = run.screen(ColorsTestActivity.class);
        a.statusBarMode = 0;
        a.navigationBarMode = 0;
        a.decorMode = 254;
        tap(a.findViewById(R.id.test_case_scroll_view), 1, 1);
        for (int i = 0; i < 200 && a.constraintLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            run.idle(0);
        }
        a.findViewById(R.id.btn_image_pass).performClick();
        run.idle(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));
    }

    /** Burned screen: a tap shows the grey field, the next one the question; the user sees marks. */
    @Test
    public void burnedScreenFailedByUserReportsTheIssue() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_BURNED, null);
        BurnedTestActivity a = run.screen(BurnedTestActivity.class);
        View scroll = a.findViewById(R.id.test_case_scroll_view);
        tap(scroll, 1, 1);
        tap(scroll, 1, 1);
        a.findViewById(R.id.btn_image_failure).performClick();
        run.idle(100);
        JSONObject result = run.result(5000);
        assertEquals(TestCaseResult.TCR_FAILURE.code, result.getInt("status"));
        JSONObject issue = result.getJSONArray("issues").getJSONObject(0);
        assertEquals(ErrorCode.TI_SCREEN_BURNED.value, issue.getInt("issue_id"));
        assertEquals("Screen burned.", issue.getString("description"));
    }

    /** Force touch is not supported on Android: the case reports so and opens no screen. */
    @Test
    public void forceTouchReportsNotSupported() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_DISPLAY, TestCaseType.TC_DISPLAY_FORCE_TOUCH, null);
        assertEquals(TestCaseResult.TCR_NOT_SUPPORTED_BY_THE_DEVICE.code, run.result(5000).getInt("status"));
    }
}
