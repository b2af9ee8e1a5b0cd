/*
 * Runs one light or pressure sensor diagnostic, chosen by variant. The constructor fills the
 * display texts and records the instance in a static per-type slot. startTest or restartTest reset
 * the statistics and buffer, start the parallel sensor test and post a follow-up task five seconds
 * later on the main thread. onSensorEvent then keeps at most one reading per 0.1 s in sensorValues
 * under a static per-type lock and tracks min and max. The fail button attaches a JSON copy of
 * those samples and finishes with a failure; the retry button resets and starts again.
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

public final class SensorTestCase extends BaseTestCase implements ResultListener2 {
   /**
    * The locks are static, so every pressure instance shares one and every light instance shares
    * the other; each guards the sensorValues appends and the JSON copies of its type.
    */
   public static final Object pressureLock = new Object();
   public static final Object lightLock = new Object();
   /**
    * Each constructor call overwrites the slot for its own type, so these hold the most recently
    * built instance of each kind.
    */
   public static SensorTestCase lightInstance;
   public static SensorTestCase pressureInstance;
   /**
    * The constructor treats 1 as pressure and anything else as light, while every other method
    * treats 0 as light and anything else as pressure, so only 0 and 1 give one consistent sensor.
    */
   public final int variant;
   public boolean recording;
   public boolean hasSensorData;
   /**
    * Starting at Float.MAX_VALUE and -Float.MAX_VALUE lets the first kept reading replace both;
    * Float.MIN_VALUE is the smallest positive float, so it could not serve as this floor.
    */
   public float minValue;
   public float maxValue;
   /**
    * Seconds since the run's first event at the last kept sample; the 0.1 s throttle compares
    * against it.
    */
   public double lastReportTime;
   /**
    * Raw nanosecond timestamp of the run's first event; 0.0 means no event has arrived yet.
    */
   public double startTimestamp;
   /**
    * Holds entries of the form {elapsed_time, value}; each reset swaps in a new empty array.
    */
   public JSONArray sensorValues;

   public SensorTestCase(Context context, DiagnosticsSession session, int variant) {
      super(context, session);
      this.variant = variant;
      // Fails fast with NullPointerException on a null context.
      context.getClass();
      String name;
      switch(variant) {
      case 1:
         this.sensorValues = new JSONArray();
         this.minValue = Float.MAX_VALUE;
         this.maxValue = -Float.MAX_VALUE;
         this.recording = true;
         pressureInstance = this;
         this.logTag = "PressureSensorTest";
         this.testCaseType = TestCaseType.TC_PRESSURE;
         name = context.getString(R.string.tc_pressure_name);
         name.getClass();
         this.argument = name;
         String description = context.getString(R.string.tc_pressure_description);
         description.getClass();
         this.subject = description;
         createStatus();
         this.testUrl = context.getString(R.string.tc_pressure_sensor_instructions);
         this.testName = context.getString(R.string.tc_pressure_sensor_help_instructions);
         this.testDescription = context.getString(R.string.tc_pressure_sensor_help_additional_information);
         this.testTarget = context.getString(R.string.tc_pressure_sensor_help_tips);
         break;
      default:
         this.sensorValues = new JSONArray();
         this.minValue = Float.MAX_VALUE;
         this.maxValue = -Float.MAX_VALUE;
         this.recording = true;
         lightInstance = this;
         this.logTag = "LightSensorTest";
         this.testCaseType = TestCaseType.TC_LIGHT_SENSOR;
         name = context.getString(R.string.tc_light_sensor_name);
         name.getClass();
         this.argument = name;
         name = context.getString(R.string.tc_light_sensor_description);
         name.getClass();
         this.subject = name;
         createStatus();
         this.testUrl = context.getString(R.string.tc_sensors_instructions);
         this.testName = context.getString(R.string.tc_light_sensor_help_instructions_android);
         this.testDescription = context.getString(R.string.tc_light_sensor_help_additional_information_android);
         this.testTarget = context.getString(R.string.tc_light_sensor_help_tips_android);
      }

   }

   @Override
   public final List getSensorTypes() {
      // The light variant listens for TYPE_LIGHT only; every other variant listens for
      // TYPE_PRESSURE.
      switch(this.variant) {
      case 0:
         return CollectionUtils.listOf(Integer.valueOf(Sensor.TYPE_LIGHT));
      default:
         return CollectionUtils.listOf(Integer.valueOf(Sensor.TYPE_PRESSURE));
      }
   }

   @Override
   public final void runTest(Context context) {
      int variant = this.variant;
      context.getClass();
      // The light path calls startTest, which calls testCaseStarted2 itself. restartTest does not,
      // so the pressure path calls testCaseStarted2 first, and each path marks the start once.
      switch(variant) {
      case 0:
         this.started = true;
         this.startTest();
         break;
      default:
         this.started = true;
         this.testCaseStarted2();
         this.restartTest();
      }

   }

   @Override
   public final void setEnabled(boolean enabled) {
      // Disabling does nothing; enabling restarts a run the same way runTest does, but without
      // setting started.
      switch(this.variant) {
      case 0:
         if(enabled) {
            this.startTest();
         }
         break;
      default:
         if(enabled) {
            this.testCaseStarted2();
            this.restartTest();
         }
      }

   }

   private void onTestStopped3() {
   }

   @Override
   public final void onSensorEvent(int sensorType, SensorEvent event) {
      switch(this.variant) {
      case 0:
         this.onLightSensorEvent(sensorType, event);
         break;
      default:
         // Events from any other sensor type are ignored.
         if(sensorType == Sensor.TYPE_PRESSURE) {
            this.hasSensorData = true;
            double timestamp = (double)event.timestamp;

            // seconds since the first event, from nanosecond timestamps
            double elapsed;
            // Example: a first event at 1,000,000,000 ns sets the base and gives 0 s; a later one
            // at 1,250,000,000 ns gives 0.25 s.
            if(this.startTimestamp == 0.0D) {
               this.startTimestamp = timestamp;
               elapsed = 0.0D;
            } else {
               elapsed = (timestamp - this.startTimestamp) * Math.pow(10.0D, -9.0D);
            }

            // record at most one value per 0.1 s
            if(elapsed == 0.0D || this.lastReportTime + 0.10000000149011612D <= elapsed) {
               this.lastReportTime = elapsed;
               Logger2.info(this.logTag, "onSensorChanged()", "Pressure sensor: " + event.values[0]);
               // Min and max follow every kept sample, even when recording is false.
               if(this.minValue > event.values[0]) {
                  this.minValue = event.values[0];
               }

               if(this.maxValue < event.values[0]) {
                  this.maxValue = event.values[0];
               }

               double value = (double)event.values[0];
               if(this.recording) {
                  JSONObject entry = new JSONObject();

                  try {
                     entry.put("elapsed_time", elapsed);
                     entry.put("value", value);
                     // Only the append is locked, so it never overlaps the copy made in
                     // getPressureSensorJson.
                     synchronized(pressureLock) {
                        this.sensorValues.put(entry);
                     }
                     // Leaves the switch once the entry is stored; on JSONException the entry is
                     // logged and dropped.
                     break;
                  } catch (JSONException e) {
                     Logger2.error(this.logTag, "addSensorEvent()", "JSONException: " + e);
                     e.printStackTrace();
                  }
               }
            }
         }
      }

   }

   private void onTestStarted() {
   }

   /**
    * Resets every per-run field and the measurements, then marks the test started and sets up
    * SensorOrchestrator if needed. It then starts the parallel sensor test and, after 5000 ms,
    * posts a DispatchRunnable for this test on the main thread.
    */
   public void startTest() {
      Logger2.trace(this.logTag, "reset()");
      this.hasSensorData = false;
      this.recording = true;
      this.minValue = Float.MAX_VALUE;
      this.maxValue = -Float.MAX_VALUE;
      this.lastReportTime = 0.0D;
      this.startTimestamp = 0.0D;
      this.clearMeasurements();
      this.sensorValues = new JSONArray();
      this.testCaseStarted2();
      Logger2.debug(this.logTag, "runTestCase()", "Register listener");
      // Initialization runs only when the static flag says it has not happened yet.
      if(!SensorOrchestrator.initialized) {
         SensorOrchestrator.initialize(this.context);
      }

      this.startParallelSensorTest();
      (new Handler(Looper.getMainLooper())).postDelayed(new DispatchRunnable(this, 20), 5000L);
   }

   private void onTestPaused() {
   }

   private void onTestResumed() {
   }

   @Override
   public final void onFailButtonClicked() {
      // Both variants attach a JSON copy of the samples and finish with TCR_FAILURE and a message
      // built from argument; they differ only in log level and JSON key.
      int variant = this.variant;
      Context context = this.context;
      Severity severity = Severity.MAJOR;
      ResultType resultType = ResultType.RESULT_JSON;
      switch(variant) {
      case 0:
         Logger2.debug(this.logTag, "onFailButtonClicked()", "TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, User clicked on the fail button");
         AttachmentFactory lightFactory = TestCaseData.Companion;
         JSONObject lightJson = this.getLightSensorJson();
         lightFactory.getClass();
         this.addResult(AttachmentFactory.createFromJson(resultType, lightJson));
         // The no-change measurement is added only if some reading arrived; with no data the test
         // still fails, just without that measurement.
         if(this.hasSensorData) {
            this.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, severity, null);
         }

         String lightMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
         lightMessage.getClass();
         this.testCaseFinished2(TestCaseResult.TCR_FAILURE, lightMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
         break;
      default:
         Logger2.error(this.logTag, "onFailButtonClicked()", "TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, User clicked on the fail button");
         AttachmentFactory pressureFactory = TestCaseData.Companion;
         JSONObject pressureJson = this.getPressureSensorJson();
         pressureFactory.getClass();
         this.addResult(AttachmentFactory.createFromJson(resultType, pressureJson));
         if(this.hasSensorData) {
            this.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, severity, null);
         }

         String pressureMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
         pressureMessage.getClass();
         this.testCaseFinished2(TestCaseResult.TCR_FAILURE, pressureMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
      }

   }

   @Override
   public final void onRetryButtonClicked() {
      int variant = this.variant;
      Context context = this.context;
      switch(variant) {
      case 0:
         Logger2.debug(this.logTag, "onRetryButtonClicked()", "User clicked on the retry button");
         // reset2 runs first. The instructions are refreshed only if an activity is attached, and
         // then the run starts again as in runTest.
         this.reset2();
         TestBaseActivity lightActivity = this.activity;
         if(lightActivity != null) {
            lightActivity.setTestInstructions(context.getString(R.string.tc_sensors_instructions));
         }

         this.startTest();
         break;
      default:
         Logger2.debug(this.logTag, "onRetryButtonClicked()", "User clicked on the retry button");
         this.reset2();
         TestBaseActivity pressureActivity = this.activity;
         if(pressureActivity != null) {
            pressureActivity.setTestInstructions(context.getString(R.string.tc_pressure_sensor_instructions));
         }

         this.testCaseStarted2();
         this.restartTest();
      }

   }

   public final void onStop() {
   }

   @Override
   public final void onStart() {
   }

   public JSONObject getLightSensorJson() {
      // Copying through toString and reparsing under the lock gives the caller an array that later
      // appends do not touch; on JSONException the returned object lacks the key.
      synchronized(lightLock) {
         JSONObject json = new JSONObject();

         try {
            json.put("light_sensor_values", new JSONArray(this.sensorValues.toString()));
         } catch (JSONException e) {
            Logger2.error(this.logTag, "getSensorJSON()", "JSONException: " + e);
            e.printStackTrace();
         }

         return json;
      }
   }

   private void onLightSensorEvent(int sensorType, SensorEvent event) {
      // Samples the same way as the pressure branch of onSensorEvent, but logs at debug level and
      // appends under lightLock.
      if(sensorType == Sensor.TYPE_LIGHT) {
         this.hasSensorData = true;
         double timestamp = (double)event.timestamp;

         // seconds since the first event, from nanosecond timestamps
         double elapsed;
         if(this.startTimestamp == 0.0D) {
            this.startTimestamp = timestamp;
            elapsed = 0.0D;
         } else {
            elapsed = (timestamp - this.startTimestamp) * Math.pow(10.0D, -9.0D);
         }

         // record at most one value per 0.1 s
         if(elapsed == 0.0D || this.lastReportTime + 0.10000000149011612D <= elapsed) {
            this.lastReportTime = elapsed;
            Logger2.debug(this.logTag, "onSensorChanged()", "Light sensor: " + event.values[0]);
            if(this.minValue > event.values[0]) {
               this.minValue = event.values[0];
            }

            if(this.maxValue < event.values[0]) {
               this.maxValue = event.values[0];
            }

            double value = (double)event.values[0];
            if(this.recording) {
               JSONObject entry = new JSONObject();

               try {
                  entry.put("elapsed_time", elapsed);
                  entry.put("value", value);
                  synchronized(lightLock) {
                     this.sensorValues.put(entry);
                  }
               } catch (JSONException e) {
                  Logger2.error(this.logTag, "addSensorEvent()", "JSONException: " + e);
                  e.printStackTrace();
               }
            }
         }
      }

   }

   /**
    * Resets the same fields as startTest but skips testCaseStarted2 and the SensorOrchestrator
    * check, and after 5000 ms it posts a TaskRunnable4 instead.
    */
   public void restartTest() {
      Logger2.trace(this.logTag, "reset()");
      this.hasSensorData = false;
      this.recording = true;
      this.minValue = Float.MAX_VALUE;
      this.maxValue = -Float.MAX_VALUE;
      this.lastReportTime = 0.0D;
      this.startTimestamp = 0.0D;
      this.clearMeasurements();
      this.sensorValues = new JSONArray();
      Logger2.debug(this.logTag, "runTestCase()", "Register listener");
      this.startParallelSensorTest();
      (new Handler(Looper.getMainLooper())).postDelayed(new TaskRunnable4(this, 4), 5000L);
   }

   public JSONObject getPressureSensorJson() {
      // Makes the copy under pressureLock, in the same way as getLightSensorJson.
      synchronized(pressureLock) {
         JSONObject json = new JSONObject();

         try {
            json.put("pressure_sensor_values", new JSONArray(this.sensorValues.toString()));
         } catch (JSONException e) {
            Logger2.error(this.logTag, "getSensorJSON()", "JSONException: " + e);
            e.printStackTrace();
         }

         return json;
      }
   }

   @Override
   public void onParallelStart() {
      // Only the light variant initializes sensors here; the pressure variant does nothing.
      switch(this.variant) {
      case 0:
         BaseTestCase.initializeSensors(this.context);
         break;
      default:
      }
   }

   @Override
   public final boolean isSupported() {
      int variant = this.variant;
      Context context = this.context;
      switch(variant) {
      case 0:
         context.getClass();
         boolean lightSupported;
         // If SensorOrchestrator does not report the sensor, the package manager's
         // android.hardware.sensor.light feature decides, so either source is enough.
         if(SensorOrchestrator.hasSensor(context, 5)) {
            lightSupported = true;
         } else {
            Logger2.error("LightSensorTest", "isTestSupported", "lightSensor = null");
            lightSupported = context.getPackageManager().hasSystemFeature("android.hardware.sensor.light");
         }

         DebugLog2.logBoolean("isSupported: ", this.logTag, lightSupported);
         return lightSupported;
      default:
         boolean pressureSupported = HardwareFeatures.isPressureSupported(context);
         DebugLog2.logBoolean("isSupported: ", this.logTag, pressureSupported);
         return pressureSupported;
      }
   }

   @Override
   public final Class getTestClass() {
      // Both variants use TestCaseActivity.
      switch(this.variant) {
      case 0:
         return TestCaseActivity.class;
      default:
         return TestCaseActivity.class;
      }
   }
}
