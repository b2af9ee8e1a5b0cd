package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.syneto.diagnosticsservice.ui.VibrateTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Vibration, pen and scratch screens run from the PC. */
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
}
