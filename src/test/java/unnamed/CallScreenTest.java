package unnamed;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.syneto.diagnosticsservice.ui.CallTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.device.PhoneHardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call test: the user's call goes out to the PC's number, and after it ended the user's verdict reaches the runner. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    @Test
    public void callIsPlacedAndTheVerdictAfterHangUpReachesThePc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneHardware.telephony();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_CALL, "{\"phone_number\":\"5550100\"}");
        CallTestActivity screen = run.screen(CallTestActivity.class);
        // the screen is the call case's, and the operation needs the call permission for it
        assertEquals(app.getString(R.string.tc_call_name), screen.getTitle().toString());
        assertTrue(java.util.Arrays.asList(SessionManager.instance.activeOperation.getNeededPermissions())
                .contains("android.permission.CALL_PHONE"));
        screen.findViewById(R.id.call_test_manual_button).performClick();
        run.idle(100);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());

        CallTest controller = screen.callTestListener;
        controller.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
        controller.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE);
        run.idle(100);
        screen.findViewById(R.id.btn_image_pass).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }
}
