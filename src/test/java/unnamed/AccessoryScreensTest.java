package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.syneto.diagnosticsservice.ui.SPenTestActivity;
import com.syneto.diagnosticsservice.ui.VibrateTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Vibration and pen screens run from the PC. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryScreensTest {
    /**
     * The motor runs its pattern; when the accelerometer feels no burst the user decides once the
     * pattern has played, and fails it.
     */
    @Test
    public void vibrationNotFeltIsLeftToTheUserWhoFailsIt() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_VIBRATE, null);
        VibrateTestActivity a = run.screen(VibrateTestActivity.class);
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        run.idle(15000);
        a.findViewById(R.id.btn_image_failure).performClick();
        JSONObject result = run.result(5000);
        assertEquals(TestCaseResult.TCR_FAILURE.code, result.getInt("status"));
        assertEquals(ErrorCode.TI_VIBRATIONS_NOT_DETECTED.value, result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }

    /** One stylus event on the drawing surface: hover (through dispatchGenericMotionEvent) or touch. */
    private static void pen(View surface, int action) {
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        props.toolType = MotionEvent.TOOL_TYPE_STYLUS;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 10;
        coords.y = 10;
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1,
                new MotionEvent.PointerProperties[] {props}, new MotionEvent.PointerCoords[] {coords},
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_STYLUS, 0);
        if (action >= MotionEvent.ACTION_HOVER_MOVE) {
            surface.dispatchGenericMotionEvent(e);
        } else {
            surface.dispatchTouchEvent(e);
        }
    }

    /** With a stylus device: the user confirms the pen, it hovers over the surface, then draws on it. */
    @Test
    public void penConfirmedHoveredAndDrawnPasses() throws Exception {
        InputManager inputManager = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
        shadowOf(inputManager).addInputDevice(new InputDevice.Builder().setId(7).setName("pen")
                .setSources(InputDevice.SOURCE_STYLUS).build());
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_SPEN, null);
        SPenTestActivity a = run.screen(SPenTestActivity.class);
        a.findViewById(R.id.btn_image_pass).performClick();
        run.idle(1100);
        for (int action : new int[] {MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_EXIT}) {
            pen(a.surfaceView, action);
        }
        run.idle(1100);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pen(a.surfaceView, action);
        }
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));
    }
}
