package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestCaseActivity;
import com.syneto.diagnosticsservice.ui.QwertyTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import stubs.device.PhoneKeys;

/** Hardware buttons, keyboard and free text: keys and typed text decide the results. */
@RunWith(RobolectricTestRunner.class)
public class ButtonScreensTest {
    /**
     * The PC runs the buttons set: its screen takes the cases this device has, key presses, the
     * screen turning off and on and the home key's system-dialog close pass each of them on that
     * one screen, every case's result reaches the PC, and the set ends once, after them all.
     */
    @Test
    public void buttonsSetFromThePcPassesEachButtonPressedOnOneScreen() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_HW_BUTTONS, null, null);
        HWBtnTestActivity a = run.screen(HWBtnTestActivity.class);
        assertEquals(5, a.testCaseResults.size());

        PhoneKeys.press(a, KeyEvent.KEYCODE_VOLUME_UP);
        PhoneKeys.press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        PhoneKeys.press(a, KeyEvent.KEYCODE_BACK);
        PhoneKeys.screen(run.controller, false);
        PhoneKeys.screen(run.controller, true);
        PhoneKeys.home(run.controller);
        run.idle(0);
        run.controller.restart().resume();
        // nine cases on the screen (those the device lacks report so), then the keyboard alone
        java.util.Map<Integer, Integer> statuses = new java.util.HashMap<>();
        for (int i = 0; i < 10; i++) {
            JSONObject result = run.result(2000);
            statuses.put(result.getInt("case_id"), result.getInt("status"));
        }
        for (TestCaseType type : a.testCaseResults.keySet()) {
            assertEquals(type.name(), Integer.valueOf(TestCaseResult.TCR_PASSED.code), statuses.get(type.id));
        }
        run.idle(200);
        java.util.List<Integer> events = run.eventIds();
        int setFinished = events.indexOf(0x80000102);
        assertTrue(events.toString(), setFinished > events.lastIndexOf(DiagnosticsPc.TEST_CASE_FINISHED)
                && setFinished == events.lastIndexOf(0x80000102));
        assertTrue(a.isFinishing());
    }

    /** The PC cancels the buttons set after one press: the pressed case keeps its one result, the set ends once. */
    @Test
    public void cancelAfterOnePressReportsThePressedCaseOnceAndEndsTheSetOnce() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_HW_BUTTONS, null, null);
        HWBtnTestActivity a = run.screen(HWBtnTestActivity.class);
        PhoneKeys.press(a, KeyEvent.KEYCODE_VOLUME_UP);
        run.idle(100);
        run.request(0x114, new byte[0]);
        run.idle(500);
        java.util.List<Integer> ids = run.eventIds();
        // the four cases this device lacks and the five of the screen, once each (qwerty never runs)
        assertEquals(ids.toString(), 9, java.util.Collections.frequency(ids, DiagnosticsPc.TEST_CASE_FINISHED));
        assertEquals(ids.toString(), 1, java.util.Collections.frequency(ids, 0x80000102));
    }

    /** A single button case opens its own screen: the other keys do nothing, its key passes it. */
    @Test
    public void singleButtonCasePassesOnItsKeyOnly() throws Exception {
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_HW_BUTTONS, TestCaseType.TC_HWBTN_VOLUME_DOWN, null);
        HWBtnTestCaseActivity a = run.screen(HWBtnTestCaseActivity.class);
        PhoneKeys.press(a, KeyEvent.KEYCODE_VOLUME_UP);
        run.idle(100);
        assertEquals(false, a.finishRequested);
        PhoneKeys.press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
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
            PhoneKeys.press(q, key);
        }
        assertEquals("qw", q.resultInput.getText().toString());
        q.findViewById(R.id.btn_image_failure).performClick();
        run.idle(100);
        assertEquals(TestCaseResult.TCR_FAILURE.code, run.result(5000).getInt("status"));

        run = new DiagnosticsPc().run(DeviceType.TS_CONDITION, TestCaseType.TC_FREE_TEXT, null);
        FreeTextTestActivity f = run.screen(FreeTextTestActivity.class);
        assertTrue(!f.findViewById(R.id.btn_image_pass).isShown());
        f.editText.setText("scratch on the back");
        assertTrue(f.findViewById(R.id.btn_image_pass).isShown());
        f.findViewById(R.id.btn_image_pass).performClick();
        run.idle(100);
        JSONObject result = run.result(5000);
        assertEquals(TestCaseResult.TCR_PASSED.code, result.getInt("status"));
        assertTrue(result.toString().contains("scratch on the back"));
    }
}
