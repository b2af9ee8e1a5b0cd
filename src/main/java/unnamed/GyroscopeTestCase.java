/*
 * Runs an interactive gyroscope check. startTest resets state, starts the shared sensor test and
 * schedules a task on the main thread five seconds later. onSensorEvent then integrates angular
 * velocity into a running rotation matrix, turns it into orientation angles and, at most ten times
 * a second, appends them as JSON to sensorValues under the static lock while widening per-axis
 * minimum and maximum angles. Retry resets and restarts the test; the fail button attaches a copy
 * of the recorded samples and finishes the case as a failure.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GyroscopeTestCase extends BaseTestCase implements ResultListener2 {

    public static GyroscopeTestCase instance;
    public static final Object lock = new Object();
    
    /**
     * Each entry holds elapsed_time in seconds and x, y, z angles in radians; appends and the copy
     * in getSensorJson both hold lock.
     */
    public JSONArray sensorValues;
    
    /**
     * Accumulated 3x3 rotation in row-major order, set to identity by reset and post-multiplied by
     * each kept sample's delta rotation.
     */
    public float[] rotationMatrix;
    public float[] orientationAngles;
    
    public boolean recordingEnabled;
    public boolean sensorReceived;
    
    /**
     * A value of zero in firstTimestamp or lastTimestamp means no event has been seen yet; reset
     * restores that state.
     */
    public double firstTimestamp;
    public double lastSampleElapsed;
    public double lastTimestamp;
    
    /**
     * reset seeds minimums to Float.MAX_VALUE and maximums to its negative, so the first kept
     * sample sets both.
     */
    public float minX, maxX;
    public float minY, maxY;
    public float minZ, maxZ;

    public GyroscopeTestCase(Context context, DiagnosticsSession session) {
        super(context, session);
        
        this.sensorValues = new JSONArray();
        this.rotationMatrix = new float[9];
        this.orientationAngles = new float[3];
        this.recordingEnabled = true;
        
        instance = this;
        logTag = "GyroscopeTest";
        TestCaseType tcType = TestCaseType.TC_GYROSCOPE;
        testCaseType = tcType;
        argument = context.getString(R.string.tc_gyroscope_name);
        subject = context.getString(R.string.tc_gyroscope_description);
        createStatus();
        testUrl = context.getString(R.string.tc_sensors_instructions);
        testName = context.getString(R.string.tc_gyroscope_help_instructions);
        testDescription = context.getString(R.string.tc_gyroscope_help_additional_information);
        testTarget = context.getString(R.string.tc_gyroscope_help_tips);
    }

    @Override
    public final List getSensorTypes() {
        // 4 is the platform gyroscope sensor type, the same value onSensorEvent filters on.
        return CollectionUtils.listOf(Integer.valueOf(4));
    }

    @Override
    public final Class getTestClass() {
        return TestCaseActivity.class;
    }

    /**
     * Either a gyroscope sensor being found or the package manager declaring the gyroscope feature
     * is enough.
     */
    @Override
    public final boolean isSupported() {
        Context context = this.context;
        boolean supported = SensorOrchestrator.hasSensor(context, 4)
                || context.getPackageManager().hasSystemFeature("android.hardware.sensor.gyroscope");
        ErrorLog.logBoolean("isSupported: ", logTag, supported);
        return supported;
    }

    @Override
    public final void onStart() {
    }

    /**
     * Only true starts the test; false does nothing.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            startTest();
        }
    }

    public final void onPause() {
    }

    @Override
    public final void runTest(Context context) {
        inTestGroup = true;
        startTest();
    }

    @Override
    public final void onParallelStart() {
        BaseTestCase.initializeSensors(context);
    }

    @Override
    public final void onSensorEvent(int sensorType, SensorEvent event) {
        // Events for other sensor types are ignored; any gyroscope event, even one the rate check
        // below then drops, sets sensorReceived.
        if (sensorType != 4) {
            return;
        }
        
        sensorReceived = true;
        
        long timestamp = event.timestamp;
        double elapsedTime = 0.0;
        
        // The first event only fixes the time origin and leaves elapsedTime at 0, so the rate
        // check drops it. Later events convert nanoseconds to seconds, e.g. 250,000,000 ns after
        // the origin gives 0.25 s.
        if (firstTimestamp == 0.0) {
            firstTimestamp = timestamp;
        } else {
            double diffNs = timestamp - firstTimestamp;
            elapsedTime = Math.pow(10, -9) * diffNs;
        }
        
        // Samples are taken at most every 0.1 seconds
        if (lastSampleElapsed + 0.10000000149011612 > elapsedTime) {
            return;
        }
        
        // Example: with lastSampleElapsed at 0.3, an event at 0.35 s is dropped and one at 0.41 s
        // is kept and becomes the new reference.
        lastSampleElapsed = elapsedTime;
        
        // Calculate rotation from angular velocity
        float[] rotationVector = new float[4];
        
        // Until a sample has been kept lastTimestamp is 0, so the vector stays all zeros, which
        // getRotationMatrixFromVector turns into the identity; the first kept sample leaves the
        // rotation unchanged.
        if (lastTimestamp != 0.0) {
            // dt is the time in seconds since the previous kept sample.
            double dt = (event.timestamp - lastTimestamp) * 9.999999717180685e-10;
            float[] values = event.values;
            
            double omegaX = values[0];
            double omegaY = values[1];
            double omegaZ = values[2];
            
            double magnitude = Math.sqrt((omegaX * omegaX) + (omegaY * omegaY) + (omegaZ * omegaZ));
            
            // Normalises the angular velocity to a unit axis; near-zero magnitudes are left
            // unscaled to avoid dividing by almost nothing, and they give an angle near zero
            // anyway.
            if (magnitude > 1.0E-9d) {
                omegaX /= magnitude;
                omegaY /= magnitude;
                omegaZ /= magnitude;
            }
            
            // The quaternion uses half the rotated angle: at 1 rad/s with dt 0.1 s the half-angle
            // is 0.05, giving sin about 0.04998 and cos about 0.99875.
            double angle = (magnitude * dt) / 2.0d;
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            
            rotationVector[0] = (float) (omegaX * sinAngle);
            rotationVector[1] = (float) (omegaY * sinAngle);
            rotationVector[2] = (float) (omegaZ * sinAngle);
            rotationVector[3] = (float) cosAngle;
        }
        
        lastTimestamp = event.timestamp;
        
        float[] deltaMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(deltaMatrix, rotationVector);
        
        // Multiply with current rotation matrix
        float m00 = rotationMatrix[0];
        float m01 = rotationMatrix[1];
        float m02 = rotationMatrix[2];
        float m10 = rotationMatrix[3];
        float m11 = rotationMatrix[4];
        float m12 = rotationMatrix[5];
        float m20 = rotationMatrix[6];
        float m21 = rotationMatrix[7];
        float m22 = rotationMatrix[8];
        
        float d00 = deltaMatrix[0];
        float d01 = deltaMatrix[1];
        float d02 = deltaMatrix[2];
        float d10 = deltaMatrix[3];
        float d11 = deltaMatrix[4];
        float d12 = deltaMatrix[5];
        float d20 = deltaMatrix[6];
        float d21 = deltaMatrix[7];
        float d22 = deltaMatrix[8];
        
        // Computes current times delta, in that order, since matrix products do not commute; every
        // entry was read into locals first because rotationMatrix is overwritten in place while
        // later entries still need its old values.
        rotationMatrix[0] = (m00 * d00) + (m01 * d10) + (m02 * d20);
        rotationMatrix[1] = (m00 * d01) + (m01 * d11) + (m02 * d21);
        rotationMatrix[2] = (m00 * d02) + (m01 * d12) + (m02 * d22);
        rotationMatrix[3] = (m10 * d00) + (m11 * d10) + (m12 * d20);
        rotationMatrix[4] = (m10 * d01) + (m11 * d11) + (m12 * d21);
        rotationMatrix[5] = (m10 * d02) + (m11 * d12) + (m12 * d22);
        rotationMatrix[6] = (m20 * d00) + (m21 * d10) + (m22 * d20);
        rotationMatrix[7] = (m20 * d01) + (m21 * d11) + (m22 * d21);
        rotationMatrix[8] = (m20 * d02) + (m21 * d12) + (m22 * d22);
        
        // getOrientation fills orientationAngles with azimuth, pitch and roll in radians, in that
        // index order.
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        
        double pitch = orientationAngles[1];
        double roll = orientationAngles[2];
        double azimuth = orientationAngles[0];
        
        if (recordingEnabled) {
            JSONObject sensorJson = new JSONObject();
            try {
                sensorJson.put("elapsed_time", elapsedTime);
                sensorJson.put("x", pitch);
                sensorJson.put("y", roll);
                sensorJson.put("z", azimuth);
                
                // Holding the lock keeps this append from interleaving with the copy taken in
                // getSensorJson.
                synchronized (lock) {
                    sensorValues.put(sensorJson);
                }
            } catch (JSONException e) {
                // A failed put only logs: this sample is not stored, but the min/max tracking
                // below still runs.
                Logger2.error(logTag, "addSensorEvent()", "JSONException: " + e);
                e.printStackTrace();
            }
        }
        
        // The extremes use the raw float angles, so Y tracks pitch, Z roll and X azimuth.
        if (orientationAngles[1] > maxY) maxY = orientationAngles[1];
        if (orientationAngles[1] < minY) minY = orientationAngles[1];
        
        if (orientationAngles[2] > maxZ) maxZ = orientationAngles[2];
        if (orientationAngles[2] < minZ) minZ = orientationAngles[2];
        
        if (orientationAngles[0] > maxX) maxX = orientationAngles[0];
        if (orientationAngles[0] < minX) minX = orientationAngles[0];
    }

    @Override
    public final void onRetryButtonClicked() {
        Logger2.debug(logTag, "onRetryButtonClicked()", "User clicked on the retry button.");
        // reset2 runs before startTest, which then runs its own reset; the instructions text is
        // restored only when an activity is attached.
        reset2();
        
        TestBaseActivity activity = this.activity;
        if (activity != null) {
            activity.setTestInstructions(context.getString(R.string.tc_sensors_instructions));
        }
        
        startTest();
    }

    @Override
    public final void onFailButtonClicked() {
        Logger2.debug(logTag, "onFailButtonClicked()", "TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, User clicked on the fail button.");
        
        // The sample copy is attached on every fail; the no-significant-change measurement is
        // added only if at least one gyroscope event arrived, so a silent sensor fails without it.
        JSONObject json = getSensorJson();
        addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, json));
        
        if (sensorReceived) {
            addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, null);
        }
        
        Object[] args = {argument};
        String resultText = context.getString(R.string.test_case_result_general_TCR_FAILURE, args);
        
        TestCaseResult testResult = TestCaseResult.TCR_FAILURE;
        ResultSource source = ResultSource.SERVICE;
        DiagnosticStatus errorCode = DiagnosticStatus.EDGS_OK;
        
        // Finishes as TCR_FAILURE with source SERVICE, status EDGS_OK and an empty trailing
        // string.
        testCaseFinished2(testResult, resultText, source, errorCode, "");
    }

    public final void startTest() {
        Logger2.debug(logTag, "startGyroscopeTest()", "Registering listener");
        
        // State and measurements are cleared and a new sample array is made before listening
        // starts, so samples from this run go into a fresh array.
        reset();
        clearMeasurements();
        
        sensorValues = new JSONArray();
        
        testCaseStarted2();
        startParallelSensorTest();
        
        Handler handler = new Handler(Looper.getMainLooper());
        DispatchRunnable task = new DispatchRunnable(this, 16);
        // The posted task runs on the main thread five seconds after the test starts.
        handler.postDelayed(task, 5000);
    }

    private void reset() {
        Logger2.info(logTag, "reset()");
        
        sensorReceived = false;
        recordingEnabled = true;
        
        orientationAngles = new float[3];
        
        rotationMatrix[0] = 1.0f;
        rotationMatrix[1] = 0.0f;
        rotationMatrix[2] = 0.0f;
        rotationMatrix[3] = 0.0f;
        rotationMatrix[4] = 1.0f;
        rotationMatrix[5] = 0.0f;
        rotationMatrix[6] = 0.0f;
        rotationMatrix[7] = 0.0f;
        rotationMatrix[8] = 1.0f;
        
        minY = Float.MAX_VALUE;
        minZ = Float.MAX_VALUE;
        minX = Float.MAX_VALUE;
        maxY = -Float.MAX_VALUE;
        maxZ = -Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        
        // Zeroing the timestamps makes the next event the new time origin.
        lastSampleElapsed = 0.0;
        firstTimestamp = 0.0;
        lastTimestamp = 0.0;
    }

    /**
     * Returns 0.005 for one named device and 0.2 for all others, logging which one was chosen.
     */
    public final float getOrientationChangeLimit() {
        float limit;
        if (StringExtensions.equalsIgnoreCaseNullable(Build.DEVICE, "helen")) {
            limit = 0.005f;
            Logger2.debug(logTag, "getOrientationChangeLimitForDevice()", "Orientation Change Limit: 0.005f");
        } else {
            limit = 0.2f;
            Logger2.debug(logTag, "getOrientationChangeLimitForDevice()", "Orientation Change Limit: COMMON_ORIENTATION_CHANGE_LIMIT");
        }
        return limit;
    }

    public final JSONObject getSensorJson() {
        JSONObject json;
        synchronized (lock) {
            json = new JSONObject();
            try {
                // Rebuilds the array from its string form, giving the caller a separate copy that
                // later appends do not change; on a JSONException the returned object is empty.
                json.put("gyroscope_sensor_values", new JSONArray(sensorValues.toString()));
            } catch (JSONException e) {
                Logger2.error(logTag, "getSensorJSON()", "JSONException: " + e);
                e.printStackTrace();
            }
        }
        return json;
    }
    
}
