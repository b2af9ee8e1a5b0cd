package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestCaseActivity;
import com.syneto.diagnosticsservice.ui.QwertyTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/** Hardware buttons, keyboard and free text: keys and typed text decide the results. */
@RunWith(RobolectricTestRunner.class)
public class ButtonScreensTest {
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void press(android.app.Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * The buttons set opens its screen with the cases this device has; key presses, the screen
     * turning on and the home key's system-dialog close pass them, and the screen closes.
     */
    @Test
    public void buttonsSetScreenPassesEachButtonPressed() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DiagnosticsOperation op = new DiagnosticsOperation(app, new DiagnosticsSession("s"),
                new CameraSession(3, new OperationConfig(0)));
        new TaskRunnable5(19, op, DeviceType.TS_HW_BUTTONS).run();
        idle(100);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<HWBtnTestActivity> screen = Robolectric.buildActivity(HWBtnTestActivity.class, intent).setup();
        HWBtnTestActivity a = screen.get();
        idle(300);
        assertEquals(5, a.testCaseResults.size());

        press(a, KeyEvent.KEYCODE_VOLUME_UP);
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(a, KeyEvent.KEYCODE_BACK);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        screen.pause().resume();
        idle(500);
        TestSetRunner runner = GroupTestCase.buttonsInstance;
        for (TestCaseType type : a.testCaseResults.keySet()) {
            assertEquals(TestCaseResult.TCR_PASSED, runner.caseResults.get(type));
        }
        assertTrue(a.isFinishing());
    }

    /** A single button case opens its own screen: the other keys do nothing, its key passes it. */
    @Test
    public void singleButtonCasePassesOnItsKeyOnly() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_HW_BUTTONS, TestCaseType.TC_HWBTN_VOLUME_DOWN, null);
        HWBtnTestCaseActivity a = run.screen(HWBtnTestCaseActivity.class);
        press(a, KeyEvent.KEYCODE_VOLUME_UP);
        run.idle(100);
        assertEquals(false, a.finishRequested);
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        run.idle(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.result(5000).getInt("status"));
    }

    /** Text typed on the hardware keyboard, then the user's verdict; free text goes back as the result. */
    @Test
    @Config(qualifiers = "qwerty")
    public void typedTextDecidesKeyboardAndFreeTextResults() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_HW_BUTTONS, TestCaseType.TC_HWBTN_QWERTY, null);
        QwertyTestActivity q = run.screen(QwertyTestActivity.class);
        q.resultInput.requestFocus();
        for (int key : new int[] {KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W}) {
            press(q, key);
        }
        assertEquals("qw", q.resultInput.getText().toString());
        q.findViewById(R.id.btn_image_failure).performClick();
        run.idle(100);
        assertEquals(TestCaseResult.TCR_FAILURE.code, run.result(5000).getInt("status"));

        run = new DiagnosticsPc().run(DeviceType.TS_CONDITION, TestCaseType.TC_FREE_TEXT, null);
        FreeTextTestActivity f = run.screen(FreeTextTestActivity.class);
        f.editText.setText("scratch on the back");
        f.findViewById(R.id.btn_image_pass).performClick();
        run.idle(100);
        JSONObject result = run.result(5000);
        assertEquals(TestCaseResult.TCR_PASSED.code, result.getInt("status"));
        assertTrue(result.toString().contains("scratch on the back"));
    }
}
