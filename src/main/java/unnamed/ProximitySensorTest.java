package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proximity sensor test on the generic sensor screen: the user covers the sensor and uncovers it
 * again. It passes once the sensor has reported both near (a distance below its range) and far;
 * the fail button ends it as failed, the retry button starts it over. The readings are attached to
 * the result.
 */
public final class ProximitySensorTest extends BaseTestCase implements ResultListener2 {
    public static ProximitySensorTest instance;
    /** Guards sensorValues between the sensor callback and the snapshot of getSensorJson. */
    public static final Object valuesLock = new Object();
    public boolean nearSeen;
    public boolean farSeen;
    public boolean hasSensorEvents;
    public JSONArray sensorValues = new JSONArray();

    public ProximitySensorTest(Context context, DiagnosticsSession session) {
        super(context, session);
        instance = this;
        this.logTag = "ProximitySensorTest";
        this.testCaseType = TestCaseType.TC_PROXIMITY_SENSOR;
        this.argument = context.getString(R.string.tc_proximity_sensor_name);
        this.subject = context.getString(R.string.tc_proximity_sensor_description);
        this.testUrl = context.getString(R.string.tc_proximity_sensor_instructions);
        this.testName = context.getString(R.string.tc_proximity_sensor_help_instructions);
        this.testDescription = context.getString(R.string.tc_proximity_sensor_help_additional_information);
        this.testTarget = context.getString(R.string.tc_proximity_sensor_help_tips);
        createStatus();
    }

    @Override
    public final List getSensorTypes() {
        return DeviceUtils.toSingletonList(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public final Class getTestClass() {
        return TestCaseActivity.class;
    }

    @Override
    public final boolean isSupported() {
        return SensorOrchestrator.hasSensor(this.context, 8);
    }

    @Override
    public final void onSensorEvent(int sensorType, SensorEvent event) {
        if (sensorType != Sensor.TYPE_PROXIMITY || (nearSeen && farSeen)) {
            return;
        }
        hasSensorEvents = true;
        float distance = event.values[0];
        boolean near = distance < event.sensor.getMaximumRange();
        synchronized (valuesLock) {
            try {
                JSONObject value = new JSONObject();
                value.put("distance", (double) distance);
                sensorValues.put(value);
            } catch (JSONException e) {
                Logger2.warn(this.logTag, "onSensorEvent()", "JSONException: " + e);
            }
        }
        if (near) {
            nearSeen = true;
        } else {
            farSeen = true;
        }
        Logger2.debug(this.logTag, "onSensorEvent()", "distance = " + distance + ", near = " + near);
        if (nearSeen && farSeen) {
            addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, getSensorJson()));
            String message = this.context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
            testCaseFinished2(TestCaseResult.TCR_PASSED, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
        }
    }

    @Override
    public final void runTest(Context context) {
        Logger2.debug(this.logTag, "run()", "");
        restartTest();
    }

    /** The screen enables the case when the user starts it (a touch on TestCaseActivity). */
    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            restartTest();
        }
    }

    /** Clears the readings and listens to the sensor again. */
    public final void restartTest() {
        nearSeen = false;
        farSeen = false;
        hasSensorEvents = false;
        synchronized (valuesLock) {
            sensorValues = new JSONArray();
        }
        testCaseStarted2();
        startParallelSensorTest();
    }

    /** The readings so far, as {"proximity_sensor_values": [{"distance": ...}, ...]}. */
    public final JSONObject getSensorJson() {
        JSONObject json = new JSONObject();
        synchronized (valuesLock) {
            try {
                json.put("proximity_sensor_values", new JSONArray(sensorValues.toString()));
            } catch (JSONException e) {
                Logger2.warn(this.logTag, "getSensorJSON()", "JSONException: " + e);
            }
        }
        return json;
    }

    @Override
    public final void onFailButtonClicked() {
        addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, getSensorJson()));
        if (hasSensorEvents) {
            addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, (TestCaseData) null);
        }
        String message = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
        testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
    }

    @Override
    public final void onPassButtonClicked() {
    }

    @Override
    public final void onRetryButtonClicked() {
        reset2();
        restartTest();
    }
}
