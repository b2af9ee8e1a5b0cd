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
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The call test: the user's call goes out, and after it ended the user's verdict reaches the runner. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {

    @Test
    public void callIsPlacedAndTheVerdictAfterHangUpReachesTheRunner() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        CaseRun run = new CaseRun(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_CALL);
        CallTestActivity screen = (CallTestActivity) run.open();
        screen.findViewById(R.id.call_test_manual_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());

        CallTest controller = (CallTest) run.testCase;
        controller.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
        controller.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertNull(run.result());
        screen.findViewById(R.id.btn_image_pass).performClick();
        assertEquals(TestCaseResult.TCR_PASSED, run.result());
    }
}
