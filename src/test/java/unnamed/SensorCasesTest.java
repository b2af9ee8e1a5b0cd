package unnamed;

import android.hardware.Sensor;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.device.PhoneSensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sensor cases run from the PC on TestCaseActivity, fed through SensorOrchestrator's listeners by the phone's sensors. */
@RunWith(RobolectricTestRunner.class)
public class SensorCasesTest {
    @Test
    public void lightChangeAndProximityNearFarPass() throws Exception {
        PhoneSensors.all();
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_LIGHT_SENSOR, "{}");
        pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
        // a hand over the phone's top, then taken away: the light falls and rises
        PhoneSensors.cover(true);
        pc.idle(1000);
        PhoneSensors.cover(false);
        JSONObject result = pc.result(6000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        assertTrue(result.toString(), result.toString().contains("light_sensor_values"));

        pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_PROXIMITY_SENSOR, "{}");
        pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
        // far when the listener registers, near under the hand
        PhoneSensors.cover(true);
        DiagnosticsPc.assertResult(pc.result(1000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void noLightEventBeforeTheTimeoutFails() throws Exception {
        PhoneSensors.addSensor(Sensor.TYPE_LIGHT);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_LIGHT_SENSOR, "{}");
        pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
        JSONObject result = pc.result(6000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_NO_DATA_FROM_COMPONENT.ordinal(), result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }
    @Test
    public void motionFieldAndPressureChangesPass() throws Exception {
        TestCaseType[] cases = {TestCaseType.TC_ACCELEROMETER, TestCaseType.TC_GYROSCOPE,
                TestCaseType.TC_MAGNETIC_SENSOR, TestCaseType.TC_PRESSURE};
        PhoneSensors.all();
        for (int c = 0; c < cases.length; c++) {
            DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, cases[c], "{}");
            pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
            // the phone is turned about in the user's hand; the barometer's air pressure falls
            if (cases[c] == TestCaseType.TC_PRESSURE) {
                PhoneSensors.pressure(1012f);
            } else {
                PhoneSensors.turn();
            }
            // the case judges the 5 s of samples
            DiagnosticsPc.assertResult(pc.result(6000), TestCaseResult.TCR_PASSED);
        }
    }
}
