package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sensor cases run from the PC on TestCaseActivity, fed through SensorOrchestrator's listeners. */
@RunWith(RobolectricTestRunner.class)
public class SensorCasesTest {
    private final ShadowSensorManager sensors = shadowOf((SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, long timestampNs, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(timestampNs).setValues(values).build());
    }

    @Test
    public void lightChangeAndProximityNearFarPass() throws Exception {
        Sensor light = addSensor(Sensor.TYPE_LIGHT);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_LIGHT_SENSOR, "{}");
        pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
        send(light, 1_000_000_000L, 120f);
        send(light, 2_000_000_000L, 200f);
        send(light, 3_000_000_000L, 80f);
        JSONObject result = pc.result(6000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        assertTrue(result.toString(), result.toString().contains("light_sensor_values"));

        Sensor proximity = addSensor(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_PROXIMITY_SENSOR, "{}");
        pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
        send(proximity, 1L, 0f);
        send(proximity, 2L, 5f);
        DiagnosticsPc.assertResult(pc.result(1000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void noLightEventBeforeTheTimeoutFails() throws Exception {
        addSensor(Sensor.TYPE_LIGHT);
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
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE};
        for (int c = 0; c < cases.length; c++) {
            Sensor sensor = addSensor(types[c]);
            DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, cases[c], "{}");
            pc.touch(pc.screen(TestCaseActivity.class), R.id.test_case_scroll_view);
            // the phone is turned about in the user's hand: 0.2 s apart, each axis swings widely
            // (the gyroscope: turned one way and back about each axis in turn, 0.6 rad a step)
            for (int i = 1; i <= 24; i++) {
                float v = (i % 2 == 0 ? 30f : -30f) * (1 + i % 3);
                float[] turn = new float[3];
                turn[(i - 1) / 8] = (i - 1) % 8 < 4 ? 3f : -3f;
                send(sensor, i * 200_000_000L, c == 1 ? turn : new float[]{v, -v / 2, v + 1000f});
            }
            // the case judges the 5 s of samples
            org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            DiagnosticsPc.assertResult(pc.result(500), TestCaseResult.TCR_PASSED);
        }
    }
}
