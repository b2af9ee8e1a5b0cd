package com.syneto.diagnosticsservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.CameraSession;
import unnamed.DeviceType;
import unnamed.ScreenRun;
import unnamed.DiagnosticsOperation;
import unnamed.DiagnosticsSession;
import unnamed.GroupTestCase;
import unnamed.OperationConfig;
import unnamed.TaskRunnable5;
import unnamed.TestCaseResult;
import unnamed.TestCaseType;
import unnamed.TestSetRunner;

/** Hardware buttons, keyboard and free text: keys and typed text decide the results. */
@RunWith(RobolectricTestRunner.class)
public class ButtonScreensTest {
    static void press(android.app.Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /**
     * The buttons set opens its screen with the cases this device has; key presses, the screen
     * turning on and the home key's system-dialog close pass them, and the screen closes.
     */
    @Test
    public void buttonsSetScreenPassesEachButtonPressed() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        DiagnosticsOperation op = new DiagnosticsOperation(app, new DiagnosticsSession("s"),
                new CameraSession(3, new OperationConfig(0)));
        new TaskRunnable5(19, op, DeviceType.TS_HW_BUTTONS).run();
        ScreenRun.idleFor(100);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<HWBtnTestActivity> screen = Robolectric.buildActivity(HWBtnTestActivity.class, intent).setup();
        HWBtnTestActivity a = screen.get();
        ScreenRun.idleFor(300);
        assertEquals(5, a.testCaseResults.size());

        press(a, KeyEvent.KEYCODE_VOLUME_UP);
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(a, KeyEvent.KEYCODE_BACK);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ScreenRun.idleFor(0);
        screen.pause().resume();
        ScreenRun.idleFor(500);
        TestSetRunner runner = GroupTestCase.buttonsInstance;
        for (TestCaseType type : a.testCaseResults.keySet()) {
            assertEquals(TestCaseResult.TCR_PASSED, runner.caseResults.get(type));
        }
        assertTrue(a.isFinishing());
    }

    /** A single button case opens its own screen: the other keys do nothing, its key passes it. */
    @Test
    public void singleButtonCasePassesOnItsKeyOnly() {
        ScreenRun run = new ScreenRun(DeviceType.TS_HW_BUTTONS, TestCaseType.TC_HWBTN_VOLUME_DOWN, null);
        HWBtnTestCaseActivity a = run.screen(HWBtnTestCaseActivity.class);
        press(a, KeyEvent.KEYCODE_VOLUME_UP);
        ScreenRun.idleFor(100);
        assertEquals(false, a.finishRequested);
        press(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        ScreenRun.idleFor(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.status());
    }

    /** Text typed on the hardware keyboard, then the user's verdict; free text goes back as the result. */
    @Test
    @Config(qualifiers = "qwerty")
    public void typedTextDecidesKeyboardAndFreeTextResults() {
        ScreenRun run = new ScreenRun(DeviceType.TS_HW_BUTTONS, TestCaseType.TC_HWBTN_QWERTY, null);
        QwertyTestActivity q = run.screen(QwertyTestActivity.class);
        q.resultInput.requestFocus();
        for (int key : new int[] {KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W}) {
            press(q, key);
        }
        assertEquals("qw", q.resultInput.getText().toString());
        q.findViewById(R.id.btn_image_failure).performClick();
        ScreenRun.idleFor(100);
        assertEquals(TestCaseResult.TCR_FAILURE.code, run.status());

        run = new ScreenRun(DeviceType.TS_CONDITION, TestCaseType.TC_FREE_TEXT, null);
        FreeTextTestActivity f = run.screen(FreeTextTestActivity.class);
        f.editText.setText("scratch on the back");
        f.findViewById(R.id.btn_image_pass).performClick();
        ScreenRun.idleFor(100);
        assertEquals(TestCaseResult.TCR_PASSED.code, run.status());
        assertTrue(run.result().toString().contains("scratch on the back"));
    }
}
