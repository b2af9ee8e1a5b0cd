/*
 * Records linear acceleration from the accelerometer while the user is asked whether the sensor
 * works, and attaches the recorded samples when the test fails. Each reset clears the extremes and
 * the sample list, starts the shared parallel sensor run and schedules a task five seconds later.
 * onSensorEvent then keeps at most one sample per 0.1 s. It removes the gravity part from each
 * sample, widens the per-axis min/max and appends the sample under sensorLock. getSensorJson reads
 * a copy of that list under the same lock, so the sensor callback can keep appending.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccelerometerTest extends BaseTestCase implements ResultListener2 {

    /**
     * Low-pass estimate of gravity per axis, indexed x, y, z; replaced with zeros on every reset.
     */
    public float[] gravity;

    /**
     * Set by the first accelerometer event after a reset, even one dropped by the 0.1 s throttle.
     */
    public boolean valuesChanged;

    public boolean recording = true;

    /**
     * Raw SensorEvent timestamp of the first event after a reset, in nanoseconds; 0.0 means no
     * event has been seen yet.
     */
    public double startTimestamp;

    /**
     * Seconds since startTimestamp of the last accepted sample; it drives the 0.1 s throttle.
     */
    public double lastElapsedTime;

    /**
     * Per-axis extremes of the gravity-free values. They only hold useful bounds after resetValues
     * sets them to the opposite ends of the float range.
     */
    public float minX;

    public float minY;

    public float minZ;

    public float maxX;

    public float maxY;

    public float maxZ;

    /**
     * Accepted samples as objects with elapsed_time, x, y and z; appended to and copied only while
     * holding sensorLock.
     */
    public JSONArray sensorValues;

    /**
     * Points to the most recently constructed test.
     */
    public static AccelerometerTest instance;

    /**
     * Static, so it is one lock shared by every instance.
     */
    public static final Object sensorLock = new Object();

    public AccelerometerTest(Context context, DiagnosticsSession storage) {
        super(context, storage);
        sensorValues = new JSONArray();
        gravity = new float[3];
        instance = this;
        logTag = "AccelerometerTest";
        testCaseType = TestCaseType.TC_ACCELEROMETER;
        argument = context.getString(R.string.tc_accelerometer_name);
        subject = context.getString(R.string.tc_accelerometer_description);
        testUrl = context.getString(R.string.tc_sensors_instructions);
        testName = context.getString(R.string.tc_accelerometer_help_instructions);
        testDescription = context.getString(R.string.tc_accelerometer_help_additional_information);
        testTarget = context.getString(R.string.tc_accelerometer_help_tips);
        createStatus();
    }

    @Override
    public List getSensorTypes() {
        return DeviceUtils.toSingletonList(Integer.valueOf(Sensor.TYPE_ACCELEROMETER));
    }

    @Override
    public Class getTestClass() {
        return TestCaseActivity.class;
    }

    @Override
    public boolean isSupported() {
        // Supported if SensorOrchestrator reports the sensor or if the package manager declares
        // the accelerometer feature.
        boolean supported = true;
        Context context = this.context;
        if (SensorOrchestrator.hasSensor(context, Sensor.TYPE_ACCELEROMETER))
            supported = true;
        else if (context.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer"))
            supported = true;
        else
            supported = false;
        LogUtils.logResult("isSupported: ", logTag, "isTestSupported()", supported);
        return supported;
    }

    @Override
    public void onSensorEvent(int sensorType, SensorEvent event) {
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            valuesChanged = true;
            double elapsed;
            // The first event only fixes the start time; with elapsed 0.0 and lastElapsedTime 0.0
            // the check below (0.0 + 0.1 > 0.0) drops it.
            if (startTimestamp == 0.0D) {
                startTimestamp = event.timestamp;
                elapsed = 0.0D;
            } else {
                // Nanoseconds to seconds: an event 250,000,000 ns after the start gives 0.25 s,
                // which is accepted if the last sample was at 0.1 s or earlier.
                elapsed = (event.timestamp - startTimestamp) * Math.pow(10D, -9D);
            }
            if (lastElapsedTime + 0.1F > elapsed)
                return;
            lastElapsedTime = elapsed;
            float af[] = gravity;
            // Each axis becomes 0.8 of the old estimate plus about 0.2 of the new reading.
            // Starting from 0 with a reading of 9.81, gravity becomes 1.962 and the recorded value
            // becomes 7.848.
            af[0] = 0.8F * af[0];
            af[0] = af[0] + 0.19999999F * event.values[0];
            af = gravity;
            af[1] = 0.8F * af[1];
            af[1] = af[1] + 0.19999999F * event.values[1];
            af = gravity;
            af[2] = 0.8F * af[2];
            af[2] = af[2] + 0.19999999F * event.values[2];
            // Subtracting the estimate leaves the changing part of the signal, which is what the
            // extremes and samples hold.
            float x = event.values[0] - gravity[0];
            float y = event.values[1] - gravity[1];
            float z = event.values[2] - gravity[2];
            if (x < minX)
                minX = x;
            if (y < minY)
                minY = y;
            if (z < minZ)
                minZ = z;
            if (x > maxX)
                maxX = x;
            if (y > maxY)
                maxY = y;
            if (z > maxZ)
                maxZ = z;
            if (recording) {
                JSONObject sample = new JSONObject();
                try {
                    sample.put("elapsed_time", elapsed);
                    sample.put("x", (double) x);
                    sample.put("y", (double) y);
                    sample.put("z", (double) z);
                    // Appended under the lock so that getSensorJson never copies the array halfway
                    // through a put.
                    synchronized (sensorLock) {
                        sensorValues.put(sample);
                    }

                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onParallelStart() {
        BaseTestCase.initializeSensors(context);
    }

    @Override
    public void runTest(Context context1) {
        inTestGroup = true;
        resetValues();
    }

    @Override
    public void setEnabled(boolean flag) {
        if (flag)
            resetValues();
    }

    public JSONObject getSensorJson() {
        synchronized (sensorLock) {
            JSONObject jsonobject = new JSONObject();
            try {
                // Re-parsing the text gives a separate array, so later appends do not change the
                // returned snapshot.
                jsonobject.put("accelerometer_sensor_values", new JSONArray(sensorValues.toString()));
            } catch (JSONException jsonexception) {
                Logger2.h(logTag, "getSensorJSON()", (new StringBuilder()).append("JSONException: ").append(jsonexception.getMessage()).toString());
                jsonexception.printStackTrace();
            }
            return jsonobject;
        }
    }

    /**
     * Called on test start, on enable and on retry. It restarts recording from an empty state and
     * must run before useful min/max values exist.
     */
    public void resetValues() {
        valuesChanged = false;
        recording = true;
        lastElapsedTime = 0.0D;
        startTimestamp = 0.0D;
        minX = Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        minZ = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        maxZ = -Float.MAX_VALUE;
        // A new array restarts the gravity estimate from zero.
        gravity = new float[3];
        clearMeasurements();
        sensorValues = new JSONArray();
        testCaseStarted2();
        // The runnable is posted to the main thread 5000 ms after the reset.
        startParallelSensorTest();
        (new Handler(Looper.getMainLooper())).postDelayed(new TaskRunnable2(this, 1), 0x1388L);
    }

    @Override
    public void onFailButtonClicked() {
        Logger2.n(logTag, "onFailButtonClicked()", "user clicked on fail button");
        AttachmentFactory companion = TestCaseData.Companion;
        // The snapshot is taken before the result is finished, so the attached JSON holds every
        // sample recorded up to the click.
        JSONObject jsonobject = getSensorJson();
        companion.getClass();
        addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, jsonobject));
        if (valuesChanged)
            addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, null);
        String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
        // The failure message is the general failure text formatted with this test's name.
        testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
    }

    @Override
    public void onPassButtonClicked() {
    }

    @Override
    public void onRetryButtonClicked() {
        // Resets the base state first, then restores the sensor instructions on the attached
        // activity, if there is one, then restarts recording.
        reset2();
        TestBaseActivity testbaseactivity = activity;
        if (testbaseactivity != null) {
            String s = context.getString(R.string.tc_sensors_instructions);
            testbaseactivity.setTestInstructions(s);
        }
        resetValues();
        Logger2.n(logTag, "onRetryButtonClicked()", "user clicked on retry button");
    }

}
