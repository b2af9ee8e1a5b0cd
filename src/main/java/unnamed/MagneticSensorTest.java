/*
 * Runs the magnetometer test case: it records magnetic field samples, keeps per-axis minimum and
 * maximum values, and on failure attaches the recorded samples to the result. restartTest clears
 * all sample state, marks the test started, starts the parallel sensor test and posts a
 * DispatchRunnable to the main looper after five seconds, while onSensorEvent fills that state as
 * readings arrive. Samples are thinned to one per tenth of a second and stored as JSON objects
 * with elapsed seconds and x, y and z. The sample list is shared by the sensor callback and
 * getSensorJson, which both take the static valuesLock.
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

public final class MagneticSensorTest extends BaseTestCase implements ResultListener2 {
   /**
    * Set by every constructor call, so it refers to the most recently created test.
    */
   public static MagneticSensorTest instance;
   public static final Object valuesLock = new Object();
   public static float sensorScale = 13.0F;
   /**
    * Elapsed seconds of the last sample that passed the 0.1 s throttle.
    */
   public double lastElapsedTime;
   /**
    * Sensor timestamp in nanoseconds of the first event; zero means no event has been seen since
    * the last reset.
    */
   public double firstTimestamp;
   public boolean recording;
   public boolean hasSensorEvents;
   public JSONArray sensorValues;
   public float minX;
   public float minY;
   public float minZ;
   public float maxX;
   public float maxY;
   public float maxZ;

   public MagneticSensorTest(Context context, DiagnosticsSession session) {
      super(context, session);
      this.sensorValues = new JSONArray();
      // Minima start at the largest float and maxima at its negative, so the first kept sample
      // replaces all six.
      this.minX = Float.MAX_VALUE;
      this.minY = Float.MAX_VALUE;
      this.minZ = Float.MAX_VALUE;
      this.maxX = -3.4028235E38F;
      this.maxY = -3.4028235E38F;
      this.maxZ = -3.4028235E38F;
      this.recording = true;
      instance = this;
      this.logTag = "MagneticSensorTest";
      this.testCaseType = TestCaseType.TC_MAGNETIC_SENSOR;
      String text = context.getString(R.string.tc_magnetic_sensor_name);
      this.argument = text;
      text = context.getString(R.string.tc_magnetic_sensor_description);
      this.subject = text;
      this.testUrl = context.getString(R.string.tc_sensors_instructions);
      this.testName = context.getString(R.string.tc_magnetometer_help_instructions);
      this.testDescription = context.getString(R.string.tc_magnetometer_help_additional_information);
      this.testTarget = context.getString(R.string.tc_magnetometer_help_tips);
      createStatus();
   }

   @Override
   public final List getSensorTypes() {
      return DeviceUtils.toSingletonList(Sensor.TYPE_MAGNETIC_FIELD);
   }

   @Override
   public final Class getTestClass() {
      return TestCaseActivity.class;
   }

   @Override
   public final boolean isSupported() {
      boolean supported = DeviceUtils.isMagneticSensorSupported(this.context);
      DebugLog2.logFlag("isSupported: ", this.logTag, supported);
      return supported;
   }

   @Override
   public final void onSensorEvent(int sensorType, SensorEvent event) {
      if(sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
         // Set before throttling, so any event at all shows that the sensor delivers data.
         this.hasSensorEvents = true;
         double elapsedTime;
         if(this.firstTimestamp == 0.0D) {
            this.firstTimestamp = (double)event.timestamp;
            elapsedTime = 0.0D;
         } else {
            // Nanoseconds to seconds: an event 1,500,000,000 ns after the first gives 1.5.
            elapsedTime = ((double)event.timestamp - this.firstTimestamp) * 1.0E-9D;
         }

         // Keep at most one sample per 0.1 s
         if(elapsedTime < this.lastElapsedTime + (double)0.1F) {
            // The first event gives 0 against a threshold of 0.1, so it only sets the time base
            // and is never stored; after a sample at 0.5 s the next kept one must be slightly past
            // 0.6 s, because (double)0.1F is a little above 0.1.
            return;
         }

         this.lastElapsedTime = elapsedTime;
         float x = event.values[0];
         float y = event.values[1];
         float z = event.values[2];
         if(x < this.minX) {
            this.minX = x;
         }

         if(y < this.minY) {
            this.minY = y;
         }

         if(z < this.minZ) {
            this.minZ = z;
         }

         if(x > this.maxX) {
            this.maxX = x;
         }

         if(y > this.maxY) {
            this.maxY = y;
         }

         if(z > this.maxZ) {
            this.maxZ = z;
         }

         double xValue = (double)x;
         double yValue = (double)y;
         double zValue = (double)z;
         // Min and max are updated whether or not recording is on; only the JSON list depends on
         // it.
         if(this.recording) {
            JSONObject sensorValue = new JSONObject();

            try {
               sensorValue.put("elapsed_time", elapsedTime);
               sensorValue.put("x", xValue);
               sensorValue.put("y", yValue);
               sensorValue.put("z", zValue);
               // The append holds valuesLock so that getSensorJson never copies the list
               // mid-update.
               synchronized(valuesLock) {
                  this.sensorValues.put(sensorValue);
               }
            } catch (JSONException e) {
               TestLog.warn(this.logTag, "addSensorEvent()", "JSONException: " + e);
               e.printStackTrace();
            }
         }
      }

   }

   @Override
   public final void onParallelStart() {
      // Clears the same state as restartTest but neither starts the test nor posts the delayed
      // runnable.
      BaseTestCase.initializeSensors(this.context);
      this.hasSensorEvents = false;
      this.recording = true;
      this.lastElapsedTime = 0.0D;
      this.firstTimestamp = 0.0D;
      this.clearMeasurements();
      this.sensorValues = new JSONArray();
   }

   @Override
   public final void runTest(Context context) {
      TestLog.log("MagneticSensorTest", "run()");
      this.inTestGroup = true;
      this.restartTest();
   }

   @Override
   public final void setEnabled(boolean enabled) {
      // Disabling does nothing; enabling restarts from a clean state.
      if(enabled) {
         this.restartTest();
      }

   }

   @Override
   public final void onStart() {
   }

   public final JSONObject getSensorJson() {
      synchronized(valuesLock) {
         JSONObject json = new JSONObject();

         try {
            // The list is copied by serialising and reparsing under the lock, so the returned JSON
            // does not change with later samples.
            json.put("magnetic_sensor_values", new JSONArray(this.sensorValues.toString()));
         } catch (JSONException e) {
            TestLog.warn(this.logTag, "getSensorJSON()", "JSONException: " + e);
            e.printStackTrace();
         }

         return json;
      }
   }

   public final void restartTest() {
      TestLog.log(this.logTag, "reset()");
      this.hasSensorEvents = false;
      this.recording = true;
      this.lastElapsedTime = 0.0D;
      this.firstTimestamp = 0.0D;
      this.clearMeasurements();
      this.sensorValues = new JSONArray();
      this.testCaseStarted2();
      TestLog.debug(this.logTag, "runTestCase()", "Register listener");
      this.startParallelSensorTest();
      (new Handler(Looper.getMainLooper())).postDelayed(new DispatchRunnable(this, 22), 5000L);
   }

   @Override
   public final void onFailButtonClicked() {
      TestLog.warn(this.logTag, "onFailButtonClicked()", "TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, User clicked on the fail button");
      JSONObject sensorJson = this.getSensorJson();
      this.addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, sensorJson));
      // The no-change error is recorded only when events arrived; with none the test still fails,
      // but without that measurement.
      if(this.hasSensorEvents) {
         this.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, (TestCaseData)null);
      }

      Object[] formatArgs = new Object[]{this.argument};
      String message = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, formatArgs);
      this.testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
   }

   @Override
   public final void onPassButtonClicked() {
   }

   @Override
   public final void onRetryButtonClicked() {
      TestLog.debug(this.logTag, "onRetryButtonClicked()", "User clicked on the retry button");
      // reset2 runs before the instructions are restored and the test restarts; the instructions
      // update is skipped when no activity is attached.
      this.reset2();
      TestBaseActivity activity = this.activity;
      if(activity != null) {
         activity.setTestInstructions(this.context.getString(R.string.tc_sensors_instructions));
      }

      this.restartTest();
   }
}
