/*
 * Runs an Android battery drain test and grades the result. It waits until the battery is charged
 * enough and, unless charging is allowed, unplugged. It then loads the screen, flash, GPU
 * rendering and CPU worker threads, and takes a reading every half second until the charge level
 * has fallen by the configured number of points. Readings accumulate in shared fields and are
 * written as JSON samples between a start snapshot and an end snapshot. After that a grading
 * request goes out on a coroutine whose outcome reaches handleResult, which builds the result
 * JSON, optional SVG graph, measurements and verdict. Control runs parseOptions, onReady, runTest,
 * then initializeStressTest, analyzeBattery and runStressTest.
 */
package unnamed;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseIntArray;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class BatteryStressTest extends BaseTestCase {
   /**
    * Number of percentage points the charge level must fall before sampling stops. parseOptions
    * resets it to 5 on every call and clamps configured values into 2..5.
    */
   public static int TEST_LEVEL_DROP = 5;
   /**
    * The same drop as a fraction, so 5 points gives 0.05. It scales a full battery's charge down
    * to the charge the test uses, so parseOptions must keep it in step with TEST_LEVEL_DROP.
    */
   public static double LEVEL_DROP_RATIO = 0.05;
   /**
    * Seconds between the periodic samples written by runStressTest. parseOptions accepts 1..30.
    */
   private static int VALUES_TO_JSON_INTERVAL = 5;
   /**
    * Lowest charge level, in percent, at which the test may start. onReady turns it into
    * batteryThreshold by adding one.
    */
   public static int MIN_BATTERY_LEVEL = 15;
   /**
    * Performance level at or below which a locally graded run fails. The value 0 turns the check
    * off.
    */
   public static int FAILURE_LEVEL;
   public static boolean ANALYZE_ENABLED = true;
   public static boolean ALLOW_CHARGER;
   public static boolean SHOW_BATTERY_GRAPH;
   /**
    * Holds the most recently constructed instance, because every constructor call overwrites it.
    */
   public static BatteryStressTest singleton;
   public boolean testOngoing;
   public boolean analyzeOngoing;
   public float performanceLevel;
   /**
    * Number of readings taken since the last periodic sample. addValuesToJSON divides the running
    * sums by it, and runStressTest resets it to 0 whenever a periodic sample is written.
    */
   public int valueCount;
   public BatteryStressTestActivity activity2;
   public BatteryGradeRequest performanceGraphRequest;
   public Thread testThread;
   public boolean receiverRegistered;
   /**
    * Charge counter in mAh, or -1 when the raw value falls outside the range readBatteryCurrent
    * accepts.
    */
   public int currentCapacity;
   public long energyCounter;
   /**
    * The minimum and maximum fields below use 0 as "not yet set", so the first reading always
    * replaces them.
    */
   public int temperatureMin;
   public int temperatureMax;
   public int voltageMin;
   public int voltageMax;
   public int levelMin;
   public int levelMax;
   /**
    * Minimum level needed to start without waiting, equal to MIN_BATTERY_LEVEL plus one.
    */
   public int batteryThreshold;
   public int analyzeStartLevel;
   /**
    * Latches the test thread blocks on, each created with a count of one. analyzeLatch holds the
    * analysis phase; chargerLatch holds the start while the battery is too low or a forbidden
    * charger is plugged in.
    */
   public CountDownLatch analyzeLatch;
   public CountDownLatch chargerLatch;
   /**
    * Start of sampling in whole seconds since the epoch. 0 means not started and makes
    * getElapsedTime return 0.
    */
   public int startTime;
   public int realizedRuntime;
   public int batteryLevel;
   public int batteryTemperature;
   /**
    * temperatureSum, voltageSum and currentSum add up the readings of the current sample window
    * and are cleared together with valueCount.
    */
   public int temperatureSum;
   public int startLevel;
   public int voltage;
   public int voltageSum;
   public int batteryCurrent;
   public int currentSum;
   public boolean restartRequested;
   public boolean flashOn;
   public PowerProfiler powerProfiler;
   public BatteryManager batteryManager;
   public boolean initialized;
   public String actionText;
   public final double graphScale;
   /**
    * Seconds each change of the charge level took, counted from the previous change. They are
    * averaged for the remaining-time estimate and for the database values.
    */
   public final ArrayList<Integer> levelDrops;
   /**
    * Non-zero per-reading CPU frequency averages in MHz, kept for the whole run.
    */
   public final ArrayList<Integer> cpuSpeeds;
   /**
    * Every valid current reading in mA for the whole run, unlike currentSum, which covers one
    * sample window.
    */
   public final ArrayList<Integer> batteryCurrents;
   public final JSONObject startInfo;
   public final JSONObject endInfo;
   public final JSONObject graphRequestJson;
   public JSONArray batteryValues;
   /**
    * True until the first sample is written. That sample gets an elapsed time of 1 instead of the
    * clock value.
    */
   public boolean firstValue;
   public String batteryStatus;
   public String healthStatus;
   public String technology;
   public int gradeAccuracy;
   public int gradeAlgorithm;
   public String comment;
   public Thread[] workerThreads;
   public boolean highCpuLoad;
   public boolean currentAvailable;
   public int batteryGrade;
   public int gradeStatus;
   public String defaultComment;
   /**
    * Cached result of getEstimatedCurrent; -1 means not yet computed.
    */
   public int estimatedCurrent;
   /**
    * Cached capacity in mAh. -1 means not looked up yet, and 0 means no source produced a value.
    */
   public double batteryCapacity;
   /**
    * Cached full charge: capacity times 3600, giving mA-seconds. -1 means not computed.
    */
   public double batteryCharge;
   /**
    * Remaining resends of the grading request that retryPerformanceGraph may launch.
    */
   public int graphRetries;
   /**
    * Receiver for battery change broadcasts. onReady registers it and unregisterChargerReceiver
    * removes it.
    */
   public final TestReceiver chargerReceiver;
   /**
    * Capacity and technology from a device database. When set, runStressTest puts them into the
    * start snapshot ahead of the measured values.
    */
   public int deviceDbCapacity;
   public String deviceDbTechnology;

   /**
    * Sets the -1 and empty defaults that the lazy getters and handleResult treat as "not
    * computed", registers this instance as singleton, and prepares the test's name, description
    * and status. The receiver is created here but not registered.
    */
   public BatteryStressTest(Context context, DiagnosticsSession session) {
      super(context, session);
      this.graphScale = 1.1;
      this.levelDrops = new ArrayList<>();
      this.cpuSpeeds = new ArrayList<>();
      this.batteryCurrents = new ArrayList<>();
      this.startInfo = new JSONObject();
      this.endInfo = new JSONObject();
      this.graphRequestJson = new JSONObject();
      this.batteryValues = new JSONArray();
      this.firstValue = true;
      this.batteryStatus = "";
      this.healthStatus = "";
      this.technology = "";
      this.gradeAccuracy = -1;
      this.gradeAlgorithm = -1;
      this.comment = "";
      this.workerThreads = new Thread[0];
      this.highCpuLoad = true;
      this.currentAvailable = true;
      this.batteryGrade = -1;
      this.gradeStatus = -1;
      this.defaultComment = "";
      this.estimatedCurrent = -1;
      this.batteryCapacity = -1.0;
      this.batteryCharge = -1.0;
      this.graphRetries = 3;
      singleton = this;
      this.logTag = "BatteryStressTest";
      this.testCaseType = TestCaseType.TC_BATTERY_STRESS;
      this.argument = context.getString(R.string.tc_battery_stress_name);
      this.subject = context.getString(R.string.tc_battery_stress_description);
      createStatus();
      this.chargerReceiver = new TestReceiver(this, 2);
      this.deviceDbCapacity = -1;
      this.deviceDbTechnology = "";
   }

   /**
    * Returns true only when a BluetoothManager exists and its adapter is present and switched on.
    * Both the estimated current and the list of used components depend on it.
    */
   public final boolean isBluetoothAdapterEnabled() {
      Object systemService = this.context.getSystemService("bluetooth");
      BluetoothManager manager;
      if (systemService instanceof BluetoothManager) {
         manager = (BluetoothManager) systemService;
      } else {
         manager = null;
      }

      boolean enabled = false;
      if (manager != null) {
         BluetoothAdapter adapter = manager.getAdapter();
         if (adapter != null && adapter.isEnabled()) {
            enabled = true;
         }
      }

      LogHelpers.logBoolean("isEnabled: ", this.logTag, "isBluetoothAdapterEnabled()", enabled);
      return enabled;
   }

   /**
    * Returns true only when a LocationManager exists and its GPS provider is enabled. It is used
    * in the same two places as the Bluetooth check.
    */
   public final boolean isGPSProviderEnabled() {
      Object systemService = this.context.getSystemService("location");
      LocationManager manager;
      if (systemService instanceof LocationManager) {
         manager = (LocationManager) systemService;
      } else {
         manager = null;
      }

      boolean enabled = false;
      if (manager != null && manager.isProviderEnabled("gps")) {
         enabled = true;
      }

      LogHelpers.logBoolean("is Provider Enabled: ", this.logTag, "isGPSProviderEnabled()", enabled);
      return enabled;
   }

   /**
    * Finishes the test once grading is over, given either a grade result or null when no grade
    * could be obtained. In order, it closes UI, copies the grade fields, builds and attaches the
    * result JSON, saves the graph, decides pass or fail, records reported issues as measurements
    * and finishes the test case.
    */
   public final void handleResult(boolean saveGraph, BatteryGradeResult result) {
      // Finishes any activity the screen started with request code 1500, then signals on the UI
      // thread that graph fetching has ended.
      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            activity.finishActivity(1500);
         }
      }

      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            Logger.trace("BatteryStressActivity", "graphDataFetchingEnded()");
            activity.runOnUiThread(new StressActivityTask(activity));
         }
      }

      // A JSONException from the result's getters keeps the fields copied so far; the exception is
      // only logged and reported.
      if (result != null) {
         try {
            this.batteryGrade = result.getGrade();
            this.gradeAccuracy = result.getGradeAccuracy();
            this.gradeAlgorithm = result.getGradeAlgorithm();
            this.comment = result.getComment();
            // The performance level is stored for the verdict below even when the graph is not
            // shown.
            float level = this.performanceLevel = result.getPerformanceLevel();
            if (SHOW_BATTERY_GRAPH) {
               this.testCaseStatus.setExtraInfo(new ExtraInfo(2, level, true));
            }
         } catch (JSONException e) {
            Logger.error(this.logTag, "Exception: " + e);
            this.reportException(e);
         }
      } else {
         // Without a result, the grade fields keep their earlier values (-1 unless set before) and
         // only the comment falls back to the default.
         this.comment = this.defaultComment;
      }

      // The contents depend on the connection. Locally graded sessions carry the grade and the
      // computed result values; PC USB sessions carry the raw sample array instead. With no
      // session the empty object is still attached.
      JSONObject resultJSON = new JSONObject();
      // The grade is evaluated here only when the session is not a PC USB connection.
      boolean localGrading = false;
      try {
         DiagnosticsSession session = this.environment;
         if (session != null) {
            if (session.connectionType != ConnectionType.PC_USB) {
               localGrading = true;
               resultJSON.put("battery_grade", this.batteryGrade);
               resultJSON.put("battery_values_db", this.getDatabaseValuesJSON());
               resultJSON.put("start_info", this.startInfo);
               resultJSON.put("end_info", this.endInfo);
               resultJSON.put("battery_values_result", this.getResultValuesJSON());
            } else {
               resultJSON.put("start_info", this.startInfo);
               resultJSON.put("battery_values", this.batteryValues);
               resultJSON.put("end_info", this.endInfo);
               resultJSON.put("battery_values_db", this.getDatabaseValuesJSON());
            }
         }
      } catch (JSONException e) {
         Logger.exception(this.logTag, "onResultDataProcessingFinished", "JSON parse error: " + e, e);
         this.reportException(e);
      }

      this.addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, resultJSON));
      Context context = this.context;
      // Only an SVG payload is used. Any other format leaves svg null, so nothing is saved.
      if (SHOW_BATTERY_GRAPH) {
         GraphData graphData;
         String svg;
         if (result != null && (graphData = result.getGraphData()) != null) {
            svg = "image/svg+xml".equals(graphData.getFormat()) ? graphData.getValue() : null;
         } else {
            svg = null;
         }

         // Every call that passes a null result also passes saveGraph false, so the file is
         // written only for a real response that carries SVG data.
         if (saveGraph && svg != null) {
            File file = AbstractTask.createFile(context, context.getFilesDir().toString() + "/AppVendor/DiagnosticsService/TestData",
                    "battery_stress_graph");
            try (FileOutputStream stream = new FileOutputStream(file)) {
               stream.write(svg.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
               Logger.exception(this.logTag, "onResultDataProcessingFinished", "Exception: " + e, e);
               this.reportException(e);
            }

            this.addResult(AttachmentFactory.createAttachment(context, ResultType.EXTERNAL_FILE, file));
         }
      }

      // Example: FAILURE_LEVEL 40 with performance level 35.7 truncates to 35, which is at most
      // 40, so a locally graded run fails. A PC USB run, or FAILURE_LEVEL 0, always passes.
      int failureLevel = FAILURE_LEVEL;
      boolean passed;
      if (failureLevel != 0 && (int) this.performanceLevel <= failureLevel && localGrading) {
         passed = false;
      } else {
         passed = true;
      }

      String message;
      TestCaseResult testResult;
      if (passed) {
         message = context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
         testResult = TestCaseResult.TCR_PASSED;
      } else {
         message = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
         testResult = TestCaseResult.TCR_FAILURE;
      }

      Pair<TestCaseResult, String> pair = new Pair<>(testResult, message);
      // The below-threshold measurement is added only for a local failure whose grade status is 0.
      if (pair.first == TestCaseResult.TCR_FAILURE && localGrading && this.gradeStatus == 0) {
         this.addMeasurement(ErrorCode.TI_BATTERY_LEVEL_BELOW_THRESHOLD, Severity.MEDIUM, null);
      }

      try {
         List issues;
         if (result != null) {
            issues = result.getIssues();
         } else {
            issues = null;
         }

         // Each issue id and severity is mapped to an error code and a severity and then recorded.
         // An exception stops the remaining issues but not the finish call below.
         if (issues != null && !issues.isEmpty()) {
            int size = issues.size();
            for (int i = 0; i < size; i++) {
               BatteryIssue issue = (BatteryIssue) issues.get(i);
               ErrorCode testIssue = TestIssueCodes.fromId(issue.getIssueId());
               Severity severity = IssueSeverityCodes.fromId(issue.getSeverity());
               this.addMeasurement(testIssue, severity, null);
            }
         }
      } catch (Exception e) {
         Logger.exception(this.logTag, "onResultDataProcessingFinished", "batteryIssue Exception e: " + e, e);
         this.reportException(e);
      }

      this.testCaseFinished2(pair.first, pair.second, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
   }

   /**
    * Attaches a snapshot of the test's state to the crash report as Crashlytics custom keys, then
    * records the exception. Every catch block in this class calls it, so the snapshot shows which
    * phase failed.
    */
   public final void reportException(Exception e) {
      HashMap<String, String> map = new HashMap<>();
      map.put("mStartTime", String.valueOf(this.startTime));
      map.put("isFlashOn", String.valueOf(this.flashOn));
      map.put("mInitialized", String.valueOf(this.initialized));
      map.put("mBatteryStatusText", String.valueOf(this.actionText));
      map.put("mTestOngoing", String.valueOf(this.testOngoing));
      map.put("mAnalyzeOngoing", String.valueOf(this.analyzeOngoing));
      map.put("mBatteryCapacity", String.valueOf(this.batteryCapacity));
      map.put("mBatteryLevel", String.valueOf(this.batteryLevel));
      map.put("mGraphRequestJSON", this.graphRequestJson.toString());
      map.put("elapsedTime", this.getElapsedTimeString());
      map.put("remainingTime", this.getRemainingTimeString());
      if (map.isEmpty()) {
         FirebaseCrashlytics.getInstance().recordException(e);
         return;
      }

      FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
      Ref.ObjectRef holder = new Ref.ObjectRef();
      holder.element = new HashMap<String, String>();
      // Only entries with a non-null value are copied into the custom keys.
      for (String key : map.keySet()) {
         String value = map.get(key);
         if (value != null) {
            ((HashMap<String, String>) holder.element).put(key, value);
         }
      }

      HashMap<String, String> extras = (HashMap<String, String>) holder.element;
      CustomKeysAndValues.Builder keys = new CustomKeysAndValues.Builder();
      for (String key : extras.keySet()) {
         keys.putString(key, extras.get(key));
      }
      reporter.setCustomKeys(keys.build());
      reporter.recordException(e);
   }

   /**
    * Stops the load sources: it interrupts the CPU worker threads, switches the flash off and
    * clears the GPU rendering flag. Null worker slots and a missing or finishing activity are
    * skipped, so repeated calls do no harm.
    */
   public final void releaseResources() {
      Logger.debug(this.logTag, "releaseResources()", "Releasing resources");
      for (Thread thread : this.workerThreads) {
         if (thread != null) {
            thread.interrupt();
         }
      }

      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            activity.switchFlash(false);
         }
      }

      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            Logger.trace("BatteryStressActivity", "stopGPURendering()");
            activity.gpuRenderingOn = false;
         }
      }
   }

   /**
    * Launches another grading job on the IO dispatcher while retries remain. Example: starting
    * from 3, three more attempts are possible. After that, or when canRetry is false, the test
    * finishes without a grade.
    */
   public final void retryPerformanceGraph(boolean canRetry) {
      Logger.info(this.logTag, "retryRequestPerformanceGraph()", "canRetry: " + canRetry);
      if (canRetry) {
         int retries = this.graphRetries;
         if (retries > 0) {
            retries--;
            this.graphRetries = retries;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerformanceGraphJob(this, null, 1));
            return;
         }
      }

      this.handleResult(false, null);
   }

   /**
    * Drains the battery while reading every half second until the level has fallen by
    * TEST_LEVEL_DROP points. It then records the end snapshot, builds the grading request and
    * hands it to a coroutine job. On interrupt it throws InterruptedException so
    * initializeStressTest can clean up or restart.
    */
   public final void runStressTest() throws InterruptedException {
      try {
         Logger.debug(this.logTag, "runStressTest()", "Start to run stress test");
         this.testOngoing = true;
         this.startTime = (int) (System.currentTimeMillis() / 1000L);
         if (this.activity2 != null && !this.activity2.isFinishing()) {
            BatteryStressTestActivity activity = this.activity2;
            if (activity != null) {
               Logger.trace("BatteryStressActivity", "stressTestStarted()");
               activity.stressTestOngoing = true;
               activity.updateTestStatus(8);
               activity.runOnUiThread(new StressActivityTask(activity, 6));
            }
         }

         // The starting temperature is kept for the UI rows that compare it with the current one.
         int startTemperature = this.getBatteryTemperature();
         this.batteryTemperature = startTemperature;
         this.batteryLevel = this.startLevel = this.getBatteryLevel();
         this.performanceLevel = 0.0F;
         boolean flashAvailable;
         if (this.activity2 != null && !this.activity2.isFinishing()) {
            BatteryStressTestActivity activity = this.activity2;
            flashAvailable = activity != null && activity.flashAvailable;
            LogHelpers.logBoolean("isFlashAvailable: ", this.logTag, "isFlashAvailable()", flashAvailable);
         } else {
            Logger.debug(this.logTag, "isFlashAvailable()", "isFlashAvailable: false");
            flashAvailable = false;
         }

         // no_flash is recorded only when the device has a flash, and it reflects the flash state
         // at this moment.
         JSONObject startInfo = this.startInfo;
         if (flashAvailable) {
            boolean flashTurnedOn;
            if (this.activity2 != null && !this.activity2.isFinishing()) {
               BatteryStressTestActivity activity = this.activity2;
               flashTurnedOn = activity != null && activity.flashTurnedOn;
               LogHelpers.logBoolean("Flash state isFlashTurnedOn: ", this.logTag, "getFlashState()", flashTurnedOn);
            } else {
               Logger.debug(this.logTag, "getFlashState()", "Flash state: false");
               flashTurnedOn = false;
            }

            this.flashOn = flashTurnedOn;
            startInfo.put("no_flash", !flashTurnedOn);
         }

         // Every accumulator is cleared here, so a restarted run starts from an empty history
         // instead of mixing in the interrupted one.
         this.firstValue = true;
         this.levelDrops.clear();
         this.cpuSpeeds.clear();
         ArrayList<Integer> currents = this.batteryCurrents;
         currents.clear();
         this.batteryValues = new JSONArray();
         this.temperatureMin = 0;
         this.temperatureMax = 0;
         this.voltageMin = 0;
         this.voltageMax = 0;
         this.levelMin = 0;
         this.levelMax = 0;
         this.temperatureSum = 0;
         this.voltageSum = 0;
         this.currentSum = 0;
         Thread.sleep(500L);
         this.valueCount = 0;
         // lastLevel tracks the level at the last sample, so each level change writes exactly one
         // extra sample.
         int lastLevel = this.batteryLevel;
         long lastSaveTime = System.currentTimeMillis();
         // readBatteryCurrent refreshes batteryLevel inside the loop. Example: a start of 80 with
         // a drop of 5 keeps sampling while the level is 76 or above and stops at 75.
         while (this.startLevel - this.batteryLevel < TEST_LEVEL_DROP) {
            try {
               // At 60 °C or more the run is aborted: a high temperature measurement is added, the
               // load is released, the receiver is removed and the test finishes as a failure.
               if (this.getBatteryTemperature() >= 60) {
                  Logger.debug(this.logTag, "runStressTest()", "battery temperature exception " + this.getBatteryTemperature());
                  Logger.debug(this.logTag, "runStressTest()", "battery temperature exception");
                  this.addMeasurement(ErrorCode.TI_BATTERYHIGHTEMPERATURE, Severity.MEDIUM, null);
                  this.releaseResources();
                  this.releaseResources();
                  this.testOngoing = false;
                  this.unregisterChargerReceiver();
                  String message = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                  this.testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                  return;
               }

               // The count is raised before reading, so the window averages include this reading.
               this.valueCount++;
               this.readBatteryCurrent(false);
               this.readCpuSpeedAverage();
               boolean currentAvailable = this.currentAvailable;
               int level = this.batteryLevel;
               int temperature = this.batteryTemperature;
               // There are two UI row variants. With current data the rows also show the latest
               // current and the run's average current; otherwise they show only level,
               // temperatures and times.
               if (currentAvailable) {
                  String elapsed = this.getElapsedTimeString();
                  String remaining = this.getRemainingTimeString();
                  int current = this.batteryCurrent;
                  int currentAverage = (int) CollectionsKt.averageOfInt(currents);
                  Logger.debug(this.logTag, "getBatteryCurrentAvg()", "mBatteryCurrents: " + currentAverage);
                  if (this.activity2 != null && !this.activity2.isFinishing()) {
                     BatteryStressTestActivity activity = this.activity2;
                     if (activity != null) {
                        Logger.trace("BatteryStressActivity", "setListData()");
                        activity.runOnUiThread(new BatteryListUpdater(activity, level, startTemperature, temperature, elapsed,
                                remaining, current, currentAverage));
                     }
                  }
               } else {
                  String elapsed = this.getElapsedTimeString();
                  String remaining = this.getRemainingTimeString();
                  if (this.activity2 != null && !this.activity2.isFinishing()) {
                     BatteryStressTestActivity activity = this.activity2;
                     if (activity != null) {
                        Logger.trace("BatteryStressActivity", "setListData()");
                        activity.runOnUiThread(new BatteryStatusUpdater(activity, remaining, level, temperature, elapsed, startTemperature));
                     }
                  }
               }

               if (this.firstValue) {
                  this.addValuesToJSON(true);
               }

               // A sample taken at a level change does not clear the sums, so the next periodic
               // sample still averages over everything since the last reset.
               if (this.batteryLevel < lastLevel) {
                  this.addValuesToJSON(false);
                  lastLevel = this.batteryLevel;
               }

               // Every save interval (5 s by default) a sample is written and the sums and count
               // restart. Each periodic average therefore covers only the readings since the previous one.
               if (System.currentTimeMillis() - lastSaveTime > VALUES_TO_JSON_INTERVAL * 1000L) {
                  this.addValuesToJSON(false);
                  this.temperatureSum = 0;
                  this.voltageSum = 0;
                  this.currentSum = 0;
                  lastSaveTime = System.currentTimeMillis();
                  this.valueCount = 0;
               }

               Thread.sleep(500L);
            } catch (InterruptedException e) {
               Logger.warn(this.logTag, "runStressTest()", "InterruptedException: " + e);
               this.reportException(e);
               throw new InterruptedException("Interrupted while running stress test.");
            }
         }

         // The device database capacity replaces the start capacity only when the measured one is
         // not positive, but it is always recorded under its own key.
         if (this.deviceDbCapacity > 0) {
            if (startInfo.getInt("capacity") <= 0) {
               startInfo.put("capacity", this.deviceDbCapacity);
            }

            startInfo.put("capacity_from_device_db", this.deviceDbCapacity);
         }

         // Device database technology takes priority. The technology read from the battery
         // broadcast is used only when it is not blank.
         if (this.deviceDbTechnology.length() > 0) {
            startInfo.put("technology", this.deviceDbTechnology);
         } else {
            String technology = this.technology;
            if (technology != null && !StringChecks.isBlank(technology)) {
               startInfo.put("technology", this.technology);
            }
         }

         // The runtime is taken before the load is released and before the one-second pause, so it
         // covers only the loaded phase.
         this.realizedRuntime = this.getElapsedTime();
         this.releaseResources();
         Thread.sleep(1000L);
         // testOngoing is still true here, so this final reading updates the fields the end
         // snapshot uses. The flag is cleared only after them.
         this.readBatteryCurrent(false);
         this.readCpuSpeedAverage();
         int elapsedTime = this.getElapsedTime();
         JSONObject endInfo = this.endInfo;
         endInfo.put("realized_runtime", elapsedTime);
         int capacity = this.currentCapacity;
         if (capacity > 0) {
            endInfo.put("current_capacity", capacity);
         }

         endInfo.put("charge_level", this.getBatteryLevel());
         endInfo.put("temperature", this.getBatteryTemperature());
         endInfo.put("voltage", this.voltage);
         int capacity2 = this.currentCapacity;
         if (capacity2 > 0) {
            endInfo.put("current_capacity", capacity2);
         }

         long energy = this.energyCounter;
         if (energy > 0L) {
            endInfo.put("energy_counter", energy);
         }

         int current = this.batteryCurrent;
         if (current > 0) {
            endInfo.put("current", current);
         }

         // Clearing the flag stops addValuesToJSON and readBatteryCurrent(false) from adding any
         // more data.
         this.testOngoing = false;
         if (this.activity2 != null && !this.activity2.isFinishing()) {
            BatteryStressTestActivity activity = this.activity2;
            if (activity != null) {
               Logger.trace("BatteryStressActivity", "stressTestEnded()");
               activity.runOnUiThread(new StressActivityTask(activity, 5));
            }
         }

         if (this.activity2 != null && !this.activity2.isFinishing()) {
            BatteryStressTestActivity activity = this.activity2;
            if (activity != null) {
               Logger.trace("BatteryStressActivity", "updateIntervalTime()");
               // Stores the end time under the activity's interval key and commits it
               // synchronously.
               SharedPreferences.Editor editor = activity.preferencesEditor;
               editor.putLong(activity.TIME_INTERVAL, System.currentTimeMillis());
               SharedPreferences.Editor editor2 = activity.preferencesEditor;
               editor2.commit();
            }
         }

         int length = this.batteryValues.length();
         Logger.info(this.logTag, "getPerformanceGraph", "Getting performance graph batteryValuesLength: " + length);
         Logger.debug(this.logTag, "prepareRequestData", "prepareRequestData: ");
         // The org.json objects are parsed again into Gson trees for the request body.
         JsonObject startTree = JsonParser.parseString(startInfo.toString()).getAsJsonObject();
         JsonArray valuesTree = JsonParser.parseString(this.batteryValues.toString()).getAsJsonArray();
         JsonObject endTree = JsonParser.parseString(endInfo.toString()).getAsJsonObject();
         GraphRequestData requestData = new GraphRequestData(startTree, valuesTree, endTree);
         Double scale = this.graphScale;
         // The request timestamp is formatted in UTC, with literal T and Z characters.
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
         format.setTimeZone(TimeZone.getTimeZone("UTC"));
         String timestamp = format.format(new Date());
         DiagnosticsSession session = this.environment;
         // Without a session the id becomes the text "null".
         String diagnosticsId = String.valueOf(session != null ? session.getSessionId() : null);
         Locale locale = Locale.getDefault();
         String language = locale.getLanguage();
         // Maps the device language to the language tag used by the grading service.
         switch (language) {
            case "cs":
               language = language.concat("-cz");
               break;
            case "nb":
               language = language.concat("-no");
               break;
            case "nl": {
               String country = locale.getCountry().toLowerCase(Locale.ROOT);
               if (country.equals("be")) {
                  language = language.concat("-be");
               }
               break;
            }
            case "pl":
               language = language.concat("-pl");
               break;
            case "pt": {
               String country = locale.getCountry().toLowerCase(Locale.ROOT);
               language = language.concat(country.equals("br") ? "-br" : "-pt");
               break;
            }
            case "ru":
               language = language.concat("-ru");
               break;
            case "sk":
               language = language.concat("-sk");
               break;
            case "sv":
               language = language.concat("-se");
               break;
            case "tr":
               language = language.concat("-tr");
               break;
            default:
               // Languages not listed pass through lowercased without a region. Example: pt with
               // country BR gives pt-br and any other pt gives pt-pt, while nl gets -be only for
               // Belgium.
               language = language.toLowerCase(Locale.ROOT);
               break;
         }

         RequestOptions languageTag = new RequestOptions(language);
         DeviceInfo2 deviceInfo = DeviceHelper.collectDeviceInfo(this.context);
         this.performanceGraphRequest = new BatteryGradeRequest(scale, timestamp, diagnosticsId, languageTag, deviceInfo, requestData);
         // The request is sent only when samples exist and a session is present. Otherwise the
         // test finishes at once without a grade.
         if (length > 0) {
            String tag = this.logTag;
            if (session != null) {
               ConfigCredentials config = session.getConfig();
               String clientId;
               Boolean clientIdIsEmpty;
               // Only whether the client id and key are empty is logged, never their values.
               if (config != null && (clientId = config.getClientId()) != null) {
                  clientIdIsEmpty = clientId.length() == 0;
               } else {
                  clientIdIsEmpty = null;
               }

               String key;
               Boolean keyIsEmpty;
               if (config != null && (key = config.getKey()) != null) {
                  keyIsEmpty = key.length() == 0;
               } else {
                  keyIsEmpty = null;
               }

               Logger.debug(tag, "initPerformanceGraphRequest", "clientIdIsEmpty: " + clientIdIsEmpty + " keyIsEmpty: " + keyIsEmpty);
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerformanceGraphJob(this, null, 1));
            } else {
               Logger.warn(tag, "initPerformanceGraphRequest", "DiagnosticsSessionConfig instance was not found");
               this.handleResult(false, null);
            }
         } else {
            this.handleResult(false, null);
         }

         // After the request is handed off, another StressTestTask runs on its own thread and the
         // charger receiver is removed.
         StressTestTask task = new StressTestTask(this, 2);
         new Thread(task).start();
         this.unregisterChargerReceiver();
      } catch (JSONException e) {
         // A JSON error in this method escapes as an unchecked throw through sneakyThrow.
         throw sneakyThrow(e);
      }
   }

   /**
    * Sets the screen brightness on the UI thread: 1.0 for full brightness, 0.0 for the lowest.
    */
   public final void setBrightness(boolean full) {
      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (full) {
            if (activity != null) {
               Logger.trace("BatteryStressActivity", "setBrightness()");
               activity.runOnUiThread(new BrightnessTask(activity, 1.0F));
               return;
            }
         } else if (activity != null) {
            Logger.trace("BatteryStressActivity", "setBrightness()");
            activity.runOnUiThread(new BrightnessTask(activity, 0.0F));
         }
      }
   }

   public final boolean requiresUserInteraction() {
      return true;
   }

   /**
    * Hides the status view when actionText is null and shows it otherwise, as the log messages
    * state. In both cases the text is passed on to the action view.
    */
   public final void setActionText() {
      if (this.activity2 != null && !this.activity2.isFinishing()) {
         TestBaseActivity activity = this.activity2;
         if (activity != null) {
            String actionText = this.actionText;
            if (actionText == null) {
               Logger.debug("BatteryStressActivity", "setActionText()", "action = null, View.Gone");
               activity.updateTestStatus(8);
            } else {
               Logger.debug("BatteryStressActivity", "setActionText()", "action != null, View.VISIBLE");
               activity.updateTestStatus(0);
            }

            activity.actionView.setActionText(actionText);
         }
      }
   }

   /**
    * Takes one reading of current, charge counter, energy counter, voltage, level and temperature,
    * updating the sums, extremes and level drop times. It acts only while the test runs or when
    * forced; collectStartInfo forces it before the test starts.
    */
   public final void readBatteryCurrent(boolean force) {
      if (this.testOngoing || force) {
         int dropSum = 0;
         if (!this.currentAvailable) {
            Logger.debug(this.logTag, "readBatteryCurrent()", "Battery current is not available");
         } else {
            BatteryManager manager = this.batteryManager;
            if (manager != null) {
               // The BatteryManager properties read here are the charge counter (1), current now
               // (2) and energy counter (5). A charge counter between 100001 and 9999999 is taken
               // as µAh and turned into mAh, so 3200000 gives 3200; any other value stores -1.
               int chargeCounter = manager.getIntProperty(1);
               this.currentCapacity = 100001 <= chargeCounter && chargeCounter < 10000000 ? chargeCounter / 1000 : -1;
               this.energyCounter = manager.getLongProperty(5);
               // A current of 0 or Integer.MIN_VALUE means there is no current support. Math.abs
               // leaves MIN_VALUE unchanged, so that check still works. Once marked unavailable,
               // current is never read again.
               int current = Math.abs(manager.getIntProperty(2));
               this.batteryCurrent = current;
               if (current != 0 && current != Integer.MIN_VALUE) {
                  // Values reported in microamperes are converted to milliamperes.
                  int currentMa = current / 1000;
                  // Example: 850000 gives 850 mA. 9500 gives 9, which is not above 10, so 9500 is
                  // kept as a value already in mA.
                  if (currentMa > 10) {
                     this.batteryCurrent = currentMa;
                     current = currentMa;
                  }

                  this.batteryCurrents.add(current);
                  this.currentSum += this.batteryCurrent;
               } else {
                  this.currentAvailable = false;
                  Logger.debug(this.logTag, "readBatteryCurrent()", "mBatteryCurrent is not available.");
               }
            }
         }

         // Passing a null receiver returns the last sticky battery broadcast without registering
         // anything.
         IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
         Intent intent = this.context.registerReceiver(null, filter);
         if (intent != null) {
            this.voltage = intent.getIntExtra("voltage", -1);
            intent.getIntExtra("plugged", 0);
            int voltage = this.voltage;
            // Voltage reported in volts is converted to millivolts.
            if (voltage < 10) {
               // Example: a reading of 4 becomes 4000.
               voltage *= 1000;
               this.voltage = voltage;
            }

            this.voltageSum += voltage;
            // The level is scaled to percent, so level 45 of scale 100 gives 45.
            int level = (int) ((float) intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1) * 100.0F);
            // The broadcast reports tenths of a degree Celsius, so 312 becomes 31.
            int temperature = this.batteryTemperature = intent.getIntExtra("temperature", 0) / 10;
            this.temperatureSum += temperature;
            int previousLevel = this.batteryLevel;
            // A previous level of 0 marks the first reading, which records no drop. Each later
            // change stores the time since the previous change, computed as elapsed time minus the
            // sum of earlier drops. Example: drops 120 and 130 with elapsed 380 add 130. A jump of
            // several points is stored as one entry.
            if (previousLevel != 0 && previousLevel != level) {
               ArrayList<Integer> drops = this.levelDrops;
               int drop;
               if (drops.isEmpty()) {
                  drop = this.getElapsedTime();
               } else {
                  int elapsed = this.getElapsedTime();
                  int size = drops.size();
                  int i = 0;
                  while (i < size) {
                     Integer value = drops.get(i);
                     i++;
                     dropSum += value.intValue();
                  }

                  drop = elapsed - dropSum;
               }

               drops.add(drop);
            }

            this.batteryLevel = level;
            String technology = this.technology;
            // Technology and health are taken from the first broadcast only, because both are
            // filled only while still empty.
            if (technology != null && technology.length() == 0) {
               this.technology = intent.getStringExtra("technology");
            }

            if (this.healthStatus.length() == 0) {
               String health;
               switch (intent.getIntExtra("health", -1)) {
                  case 2:
                     health = "Good";
                     break;
                  case 3:
                     health = "Overheat";
                     break;
                  case 4:
                     health = "Dead";
                     break;
                  case 5:
                     health = "Over voltage";
                     break;
                  case 6:
                     health = "Unspecified failure";
                     break;
                  case 7:
                     health = "Cold";
                     break;
                  default:
                     health = "Unknown";
                     break;
               }

               this.healthStatus = health;
            }

            int currentTemperature = this.batteryTemperature;
            // Because 0 means "unset", a real reading of 0 never stays as a minimum or maximum.
            if (this.temperatureMin == 0 || this.temperatureMin > currentTemperature) {
               this.temperatureMin = currentTemperature;
            }

            if (this.temperatureMax == 0 || this.temperatureMax < currentTemperature) {
               this.temperatureMax = currentTemperature;
            }

            int currentVoltage = this.voltage;
            if (this.voltageMin == 0 || this.voltageMin > currentVoltage) {
               this.voltageMin = currentVoltage;
            }

            if (this.voltageMax == 0 || this.voltageMax < currentVoltage) {
               this.voltageMax = currentVoltage;
            }

            if (this.levelMin == 0 || this.levelMin > level) {
               this.levelMin = level;
            }

            if (this.levelMax == 0 || this.levelMax < level) {
               this.levelMax = level;
            }
         }
      }
   }

   @Override
   public final Class getTestClass() {
      return BatteryStressTestActivity.class;
   }

   /**
    * Reads each core's current frequency from sysfs in kHz, converts it to MHz and averages. The
    * sum is divided by all processors, even when some files could not be read. Example: four
    * cores, two readable at 1800000 and 1200000 kHz, give 3000 / 4 = 750 MHz. A zero average is
    * not stored.
    */
   public final void readCpuSpeedAverage() {
      int processors = Runtime.getRuntime().availableProcessors();
      int average = 0;
      int sum = 0;
      int count = 0;
      for (int cpu = 0; cpu < processors; cpu++) {
         try (RandomAccessFile file = new RandomAccessFile("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/scaling_cur_freq", "r")) {
            String line = file.readLine();
            count++;
            sum += (int) (Float.parseFloat(line) / 1000.0F);
         } catch (Exception e) {
            Logger.exception(this.logTag, "getCurrentCPUSpeedAvg()", "Exception: " + e, e);
            this.reportException(e);
         }
      }

      int cpuAverage = sum / processors;
      if (count != 0) {
         average = cpuAverage;
      }

      Logger.debug(this.logTag, "getCurrentCPUSpeedAvg()", "Average frequency of " + processors + " CPUs: " + cpuAverage + " MHz");
      LogHelpers.logInt(average, "Function return result: ", this.logTag, "getCurrentCPUSpeedAvg()");
      if (average != 0) {
         this.cpuSpeeds.add(average);
      }
   }

   /**
    * Binds the activity, registers the battery receiver and gates the start. The power saving
    * warning comes first, then the temperature warning when checkTestInterval asks for it, then a
    * low charge warning below 50 %. Each warning gets a step that wraps the starter; with no
    * warning the starter runs at once. Example: MIN_BATTERY_LEVEL 15 gives batteryThreshold 16.
    */
   @Override
   public final void onReady() {
      TestBaseActivity activity = this.activity;
      this.activity2 = activity instanceof BatteryStressTestActivity ? (BatteryStressTestActivity) activity : null;
      Object systemService = this.context.getSystemService("batterymanager");
      this.batteryManager = systemService instanceof BatteryManager ? (BatteryManager) systemService : null;
      this.batteryThreshold = MIN_BATTERY_LEVEL + 1;
      this.activity.registerReceiver(this.chargerReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      this.receiverRegistered = true;
      TestStarter starter = new TestStarter(this, 2);
      boolean powerSave = this.activity2.isPowerSavingModeOn();
      if (powerSave) {
         this.activity2.showBatterySavingWarningMessage(new BatteryStressStep(this, starter, 0));
         return;
      }

      if (this.activity2.checkTestInterval()) {
         if (this.activity2 != null && !this.activity2.isFinishing()) {
            this.activity2.showBatteryTemperatureWarningMessage(new BatteryStressStep(this, starter, 1));
            return;
         }
      }

      if (this.getBatteryLevel() < 50) {
         if (this.activity2 != null && !this.activity2.isFinishing()) {
            this.activity2.showLowChargeWarning(new BatteryStressAction(starter, 0));
            return;
         }
      }

      starter.start();
   }

   /**
    * Runs under the instance lock. Interrupting the test thread sends it into the
    * InterruptedException handler of initializeStressTest.
    */
   @Override
   public final synchronized void stopTestCase() {
      this.releaseResources();
      Thread thread = this.testThread;
      if (thread != null) {
         thread.interrupt();
      }

      super.stopTestCase();
   }

   @Override
   public final boolean isSupported() {
      Logger.debug(this.logTag, "isSupported()", "isSupported: true");
      return true;
   }

   /**
    * Resets every static setting to its default first, since static fields would otherwise keep a
    * previous run's values, and then applies each option that is in range. Out-of-range values are
    * logged and leave the default in place.
    */
   @Override
   public final void parseOptions() {
      super.parseOptions();
      TEST_LEVEL_DROP = 5;
      LEVEL_DROP_RATIO = 0.05;
      VALUES_TO_JSON_INTERVAL = 5;
      MIN_BATTERY_LEVEL = 15;
      FAILURE_LEVEL = 0;
      ANALYZE_ENABLED = true;
      ALLOW_CHARGER = false;
      SHOW_BATTERY_GRAPH = false;
      Options options = this.testCaseOptions;
      if (options != null) {
         int levelDrop = options.getLevelDrop();
         // Example: 1 becomes 2, 10 becomes 5, and 3 stays 3 with ratio 0.03. Values of 0, or 100
         // and above, are rejected.
         if (1 <= levelDrop && levelDrop < 100) {
            if (levelDrop < 2) {
               levelDrop = 2;
            }

            if (levelDrop > 5) {
               levelDrop = 5;
            }

            TEST_LEVEL_DROP = levelDrop;
            options.setLevelDrop(levelDrop);
            LEVEL_DROP_RATIO = levelDrop / 100.0;
            LogHelpers.logInt(TEST_LEVEL_DROP, "Set TEST_LEVEL_DROP -> ", this.logTag, "parseOptions()");
         } else {
            LogHelpers.logInt(levelDrop, "Invalid value for 'level_drop': ", this.logTag, "parseOptions()");
         }

         int minLevel = options.getMinBatteryLevel();
         // The value is accepted only within 10..100 and only when it is above the level drop.
         if (10 <= minLevel && minLevel < 101) {
            int drop = TEST_LEVEL_DROP;
            if (minLevel > drop) {
               MIN_BATTERY_LEVEL = minLevel;
            } else {
               Logger.debug(this.logTag, "parseOptions()",
                       "Invalid value for 'min_battery_level': " + minLevel + ", level drop for test is set to (" + drop
                       + "%)");
            }

            LogHelpers.logInt(MIN_BATTERY_LEVEL, "Set TEST_MIN_BATTERY_LEVEL -> ", this.logTag, "parseOptions()");
         } else {
            LogHelpers.logInt(minLevel, "Invalid value for 'min_battery_level': ", this.logTag, "parseOptions()");
         }

         int failureLevel = options.getFailureLevel();
         if (failureLevel >= 0 && failureLevel < 101) {
            FAILURE_LEVEL = failureLevel;
            LogHelpers.logInt(failureLevel, "Set TEST_FAILURE_LEVEL -> ", this.logTag, "parseOptions()");
         } else {
            LogHelpers.logInt(failureLevel, "Invalid value for 'level_drop': ", this.logTag, "parseOptions()");
         }

         int interval = options.getDataSaveInterval();
         if (1 <= interval && interval < 31) {
            VALUES_TO_JSON_INTERVAL = interval;
            LogHelpers.logInt(interval, "Set VALUES_TO_JSON_INTERVAL -> ", this.logTag, "parseOptions()");
         } else {
            LogHelpers.logInt(interval, "Invalid value for 'data_save_interval': ", this.logTag, "parseOptions()");
         }

         String cpuLoad = options.getCpuLoad();
         if ("low".equals(cpuLoad)) {
            this.highCpuLoad = false;
         } else if ("high".equals(cpuLoad)) {
            this.highCpuLoad = true;
         } else {
            Logger.debug(this.logTag, "parseOptions()", "Invalid value for 'cpu_load': " + cpuLoad);
         }

         Logger.debug(this.logTag, "parseOptions()", "Set mHighCPULoad -> " + this.highCpuLoad);
         // Reads grade limits 2 to 5 and stops at the first one that is outside 1..100 or not
         // above the previous limit. The parsed limits are only logged. Example: 20, 40, 60, 80
         // all pass, while 20 followed by 15 stops at grade 3. Limits never read show as 0.
         SparseIntArray gradeLimits = new SparseIntArray();
         int grade = 2;
         while (true) {
            if (grade >= 6) {
               double grade2 = gradeLimits.get(2) / 100.0F;
               Logger.debug(this.logTag, "parseOptions()", "Set GRADE_2_LIMIT -> " + grade2);
               double grade3 = gradeLimits.get(3) / 100.0F;
               Logger.debug(this.logTag, "parseOptions()", "Set GRADE_3_LIMIT -> " + grade3);
               double grade4 = gradeLimits.get(4) / 100.0F;
               Logger.debug(this.logTag, "parseOptions()", "Set GRADE_4_LIMIT -> " + grade4);
               double grade5 = gradeLimits.get(5) / 100.0F;
               Logger.debug(this.logTag, "parseOptions()", "Set GRADE_5_LIMIT -> " + grade5);
               break;
            }

            int limit = options.getGradeLimit(grade);
            gradeLimits.append(grade, limit);
            // Each grade limit must be in range and higher than the previous one.
            if (1 > limit || limit >= 101 || grade > 2 && gradeLimits.get(grade - 1) >= limit) {
               Logger.debug(this.logTag, "parseOptions()", LogHelpers.join(grade, "Invalid value for 'grade_", "_limit': ", limit));
               break;
            }

            grade++;
         }

         // Skip analysis, allow charger and show graph can each only move their flag away from its
         // default. A false option leaves the value reset above.
         boolean skipAnalysis = options.getSkipAnalysis();
         boolean analyze = !skipAnalysis;
         if (skipAnalysis) {
            ANALYZE_ENABLED = analyze;
            LogHelpers.logBoolean("Parsed ANALYZE_ENABLED -> ", this.logTag, "parseOptions()", analyze);
         } else {
            LogHelpers.logBoolean("ANALYZE_ENABLED remains -> ", this.logTag, "parseOptions()", ANALYZE_ENABLED);
         }

         boolean allowCharger = options.getAllowCharger();
         if (allowCharger) {
            ALLOW_CHARGER = allowCharger;
            LogHelpers.logBoolean("Parsed ALLOW_CHARGER -> ", this.logTag, "parseOptions()", allowCharger);
         } else {
            LogHelpers.logBoolean("ALLOW_CHARGER remains -> ", this.logTag, "parseOptions()", ALLOW_CHARGER);
         }

         boolean showGraph = options.getShowBatteryGraph();
         if (showGraph) {
            SHOW_BATTERY_GRAPH = showGraph;
            LogHelpers.logBoolean("Parsed SHOW_BATTERY_GRAPH -> ", this.logTag, "parseOptions()", showGraph);
            return;
         }

         LogHelpers.logBoolean("SHOW_BATTERY_GRAPH remains -> ", this.logTag, "parseOptions()", SHOW_BATTERY_GRAPH);
      }
   }

   /**
    * Clears a graph left by an earlier run and builds the PowerProfiler, which may fail and stay
    * null. It then checks once a second until the keyguard is unlocked before scheduling the
    * start.
    */
   @Override
   public final void runTest(Context context) throws InterruptedException {
      Logger.debug(this.logTag, "run()", "Start '" + this.argument + "' for device");
      this.testCaseStarted2();
      if (new File(context.getFilesDir().toString() + "/AppVendor/DiagnosticsService/TestData",
              "battery_stress_graph").delete()) {
         Logger.debug(this.logTag, "run()", "Cleared battery graph");
      }

      try {
         this.powerProfiler = new PowerProfiler(context);
      } catch (Exception e) {
         Logger.warn(this.logTag, "run()", "Cannot construct PowerProfiler: " + e);
      }

      Object systemService = context.getSystemService("keyguard");
      KeyguardManager manager;
      if (systemService instanceof KeyguardManager) {
         manager = (KeyguardManager) systemService;
      } else {
         manager = null;
      }

      while (manager != null && manager.isKeyguardLocked()) {
         Thread.sleep(1000L);
      }

      this.postDelayedStart();
   }

   /**
    * Appends one sample that holds averages over the current window. Example: a temperature sum of
    * 310 over 10 readings gives 31. Once testOngoing is false, nothing is written.
    */
   public final void addValuesToJSON(boolean first) {
      if (this.testOngoing) {
         try {
            JSONArray values = this.batteryValues;
            JSONObject object = new JSONObject();
            object.put("charge_level", this.batteryLevel);
            object.put("status", this.batteryStatus);
            object.put("temperature", this.temperatureSum / this.valueCount);
            object.put("voltage", this.voltageSum / this.valueCount);
            int elapsed;
            if (first) {
               this.firstValue = false;
               elapsed = 1;
            } else {
               elapsed = this.getElapsedTime();
            }

            object.put("elapsed_time", elapsed);
            // cpu_speed is the average over the whole run, not over the window.
            object.put("cpu_speed", (int) CollectionsKt.averageOfInt(this.cpuSpeeds));
            object.put("value_count", this.valueCount);
            BatteryStressTestActivity activity = this.activity2;
            object.put("power_save_mode", activity != null ? Boolean.valueOf(activity.isPowerSavingModeOn()) : null);
            int capacity = this.currentCapacity;
            if (capacity > 0) {
               object.put("current_capacity", capacity);
            }

            long energy = this.energyCounter;
            if (energy > 0L) {
               object.put("energy_counter", energy);
            }

            // current is added only when at least one current reading was recorded.
            if (!this.batteryCurrents.isEmpty()) {
               object.put("current", this.currentSum / this.valueCount);
            }

            values.put(object);
         } catch (JSONException e) {
            Logger.exception(this.logTag, "addValuesToJSON()", "JSON exception when writing battery values: " + e, e);
            this.reportException(e);
         }
      }
   }

   /**
    * Marks the analysis phase and shows its data. When analysis is enabled, the thread blocks on a
    * new latch until another caller counts it down; the latch is stored before the wait so that
    * caller can find it.
    */
   public final void analyzeBattery() throws InterruptedException {
      Logger.debug(this.logTag, "analyzeBattery()", "Start to analyze battery");
      this.analyzeOngoing = true;
      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            Logger.trace("BatteryStressActivity", "analyzeStarted()");
            activity.updateTestStatus(8);
            activity.analyzeOngoing = true;
            activity.runOnUiThread(new StressActivityTask(activity, 3));
         }
      }

      String status = this.batteryStatus;
      int level = this.getBatteryLevel();
      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            Logger.trace("BatteryStressActivity", "setAnalyzeListData()");
            activity.runOnUiThread(new ActionRunnable(activity, status, level));
         }
      }

      if (ANALYZE_ENABLED) {
         this.analyzeStartLevel = this.getBatteryLevel();
         (this.analyzeLatch = new CountDownLatch(1)).await();
      }

      if (this.activity2 != null && !this.activity2.isFinishing()) {
         BatteryStressTestActivity activity = this.activity2;
         if (activity != null) {
            Logger.trace("BatteryStressActivity", "analyzeEnded()");
            activity.analyzeOngoing = false;
            activity.runOnUiThread(new StressActivityTask(activity, 4));
         }
      }

      this.analyzeOngoing = false;
   }

   /**
    * Starts CPU load threads. Worker0 runs one task kind and Worker1 to Worker(n-2) run another,
    * so with n processors the last slot stays empty, and with two or fewer only Worker0 starts.
    * Example: 8 processors start Worker0 to Worker6. releaseResources skips empty slots.
    */
   public final void startCpuLoad() {
      Logger.debug(this.logTag, "CPULoadOn()", "Starting for-loop in each thread to increase CPU usage");
      int processors = Runtime.getRuntime().availableProcessors();
      this.workerThreads = new Thread[processors];
      Logger.debug(this.logTag, "CPULoadOn()", "Initialized " + processors + " threads");
      Thread[] threads = this.workerThreads;
      Thread thread = new Thread(new StressTestTask(this, 0));
      thread.setName("Worker0");
      thread.start();
      threads[0] = thread;
      Thread[] currentThreads = this.workerThreads;
      if (currentThreads.length > 2) {
         int last = currentThreads.length - 1;
         for (int i = 1; i < last; i++) {
            Thread[] workers = this.workerThreads;
            Thread worker = new Thread(new StressTestTask(this, 1));
            worker.setName("Worker" + i);
            worker.start();
            workers[i] = worker;
         }
      }
   }

   /**
    * Returns the capacity in mAh. It tries the power profile value first, then the charge counter
    * divided by the capacity percentage, then the platform's internal PowerProfile class through
    * reflection. If all of them yield 0, a major measurement is added. A cached 0 repeats the
    * fallbacks on later calls.
    */
   public final double getBatteryCapacity() {
      double capacity = this.batteryCapacity;
      if (capacity == -1.0) {
         PowerProfiler profiler = this.powerProfiler;
         Double value;
         if (profiler != null) {
            value = profiler.getPowerValue("battery.capacity");
         } else {
            value = null;
         }

         if (value != null) {
            capacity = value;
         } else {
            capacity = 0.0;
         }

         this.batteryCapacity = capacity;
      }

      if (capacity == 0.0) {
         PowerProfiler profiler = this.powerProfiler;
         Context context = this.context;
         double fallback;
         if (profiler != null) {
            BatteryManager manager = (BatteryManager) context.getSystemService("batterymanager");
            // Properties 1 and 4 are the charge counter in µAh and the capacity in percent.
            // Example: 2850000 at 95 % gives 30000 × 0.1 = 3000 mAh.
            double longCapacity = (double) manager.getLongProperty(1) / manager.getLongProperty(4) * 0.1;
            int rounded = (int) longCapacity;
            Logger.debug("PowerProfiler", "getBatteryCapacityLong",
                    "Returning battery capacity - long: " + longCapacity + " || Rounded capacity: " + rounded);
            fallback = rounded;
         } else {
            fallback = 0.0;
         }

         this.batteryCapacity = fallback;
         if (fallback == 0.0) {
            PowerProfiler legacyProfiler = this.powerProfiler;
            if (legacyProfiler != null) {
               try {
                  legacyProfiler.powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class)
                          .newInstance(context);
                  Double legacyCapacity = (Double) Class.forName("com.android.internal.os.PowerProfile")
                          .getMethod("getAveragePower", String.class).invoke(legacyProfiler.powerProfile, "battery.capacity");
                  fallback = legacyCapacity;
               } catch (Exception e) {
                  e.printStackTrace();
                  fallback = 0.0;
               }

               Logger.debug("PowerProfiler", "getBatteryCapacityLegacy", "Returning battery capacity legacy: " + fallback);
            } else {
               fallback = 0.0;
            }

            this.batteryCapacity = fallback;
         }

         if (fallback == 0.0) {
            this.addMeasurement(ErrorCode.TI_BATTERY_INVALID_CAPACITY_VALUE, Severity.MAJOR, null);
         }
      }

      return this.batteryCapacity;
   }

   /**
    * Returns the full charge in mA-seconds, cached after the first call. Example: 3000 mAh gives
    * 10800000.
    */
   public final double getBatteryCharge() {
      double charge = this.batteryCharge;
      if (charge == -1.0) {
         charge = this.getBatteryCapacity() * 3600.0;
         this.batteryCharge = charge;
      }

      return charge;
   }

   /**
    * Returns the level in percent from the sticky broadcast, or 0 when there is no broadcast or
    * level or scale is 0. Example: 87 of 100 gives 87.
    */
   public final int getBatteryLevel() {
      IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      Intent intent = this.context.registerReceiver(null, filter);
      if (intent == null) {
         return 0;
      }

      int level = intent.getIntExtra("level", 0);
      int scale = intent.getIntExtra("scale", 0);
      if (level != 0 && scale != 0) {
         return (int) ((float) level / scale * 100.0F);
      }

      return 0;
   }

   /**
    * Returns whole degrees Celsius from tenths, or 0 when no broadcast is available.
    */
   public final int getBatteryTemperature() {
      IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
      Intent intent = this.context.registerReceiver(null, filter);
      if (intent == null) {
         return 0;
      }

      return intent.getIntExtra("temperature", 0) / 10;
   }

   /**
    * Builds a snapshot of the grade and runtime fields for locally graded results. A JSON error
    * escapes unchecked.
    */
   public final JSONObject getResultValuesJSON() {
      try {
         JSONObject object = new JSONObject();
         object.put("battery_capacity", this.batteryCapacity);
         object.put("elapsed_time", this.getElapsedTime());
         object.put("grade_status", this.gradeStatus);
         object.put("battery_grade", this.batteryGrade);
         object.put("battery_performance_level", Float.valueOf(this.performanceLevel));
         object.put("grade_accuracy", this.gradeAccuracy);
         object.put("grade_algorithm", this.gradeAlgorithm);
         object.put("comment", this.comment);
         return object;
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Builds derived values for the database record. theoretic_slope is the level drop divided by
    * the expected runtime. With a measured average current between 750 and 3000 mA the runtime is
    * charge / current × ratio; otherwise the power profile estimate is used. Example: 10800000 /
    * 1200 × 0.05 = 450 s, so the slope is -5 / 450, about -0.011 per second.
    */
   public final JSONObject getDatabaseValuesJSON() {
      ArrayList<Integer> currents = this.batteryCurrents;
      JSONObject object = new JSONObject();
      try {
         object.put("voltage_min", this.voltageMin);
         object.put("voltage_max", this.voltageMax);
         object.put("level_min", this.levelMin);
         object.put("level_max", this.levelMax);
         int currentAverage = (int) CollectionsKt.averageOfInt(currents);
         Logger.debug(this.logTag, "getBatteryCurrentAvg()", "mBatteryCurrents: " + currentAverage);
         long runtime;
         float drop;
         if (!currents.isEmpty() && currentAverage >= 750 && currentAverage <= 3000) {
            runtime = (long) (this.getBatteryCharge() / currentAverage * LEVEL_DROP_RATIO);
            drop = -(float) TEST_LEVEL_DROP;
         } else {
            Logger.debug(this.logTag, "getTheoreticSlope()",
                    "mBatteryCurrents.size() was zero or average of measured currents was not between 750 and 3000");
            drop = -(float) TEST_LEVEL_DROP;
            runtime = this.getTimeEstimateFromPowerProfile();
         }

         object.put("theoretic_slope", Float.valueOf(drop / runtime));
         object.put("estimated_runtime", this.getTimeEstimateFromPowerProfile());
         object.put("realized_runtime", this.realizedRuntime);
         object.put("level_drop_average", (int) CollectionsKt.averageOfInt(this.levelDrops));
         object.put("level_drop_diff", this.getLevelDropDiff());
         // Average current implied by the drop. Example: 10800000 × 0.05 / 600 s gives 900 mA.
         object.put("current_avg", (int) (this.getBatteryCharge() * LEVEL_DROP_RATIO / this.getElapsedTime()));
         object.put("estimated_current", this.getEstimatedCurrent());
         object.put("charger_allowed", ALLOW_CHARGER);
         object.put("used_components", this.getUsedComponents());
         object.put("cpu_speed_average", (int) CollectionsKt.averageOfInt(this.cpuSpeeds));
         object.put("high_cpu_load", this.highCpuLoad);
         return object;
      } catch (JSONException e) {
         // On a JSON error the partly filled object is still returned.
         Logger.warn(this.logTag, "getDatabaseValuesJSON()", "JSON exception when writing battery values: " + e);
         this.reportException(e);
         return object;
      }
   }

   /**
    * Returns seconds since startTime, or 0 before the test starts.
    */
   public final int getElapsedTime() {
      int startTime = this.startTime;
      if (startTime == 0) {
         return startTime;
      }

      return (int) (System.currentTimeMillis() / 1000L) - this.startTime;
   }

   /**
    * Formats with the UTC zone so the seconds print as a plain duration with no offset. Example:
    * 3725 gives 01:02:05.
    */
   public final String getElapsedTimeString() {
      long elapsed = this.getElapsedTime();
      DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return format.format(new Date(elapsed * 1000L));
   }

   /**
    * Estimates current in mA from the power profile and caches it after the first success; without
    * a profiler it returns -1. The CPU part is 600 mA when no speed was measured. Otherwise it is
    * the per-cluster current at the profile speed closest to the average, capped at 800. Awake,
    * flashlight, camera, screen on, screen full, GPS and Bluetooth values are added to it.
    */
   public final int getEstimatedCurrent() {
      int estimated = this.estimatedCurrent;
      if (estimated == -1) {
         if (this.powerProfiler == null) {
            Logger.warn(this.logTag, "getEstimatedCurrent()",
                    "Cannot calculate approximate power consumption without power profile access!");
            return -1;
         }

         int cpuSpeed = (int) CollectionsKt.averageOfInt(this.cpuSpeeds);
         Logger.debug(this.logTag, "getEstimatedCurrent()", "Average CPU speed: " + cpuSpeed + " MHz");
         PowerProfiler profiler = this.powerProfiler;
         double cpuCurrent;
         if (cpuSpeed == 0) {
            cpuCurrent = 600.0;
         } else {
            // Example: 8 processors with 4 cores per cluster give 2 clusters. With an average of
            // 1500 MHz and speeds 1000000, 1500000 and 2000000 kHz, index 1 is chosen because its
            // difference is 0.
            int processors = Runtime.getRuntime().availableProcessors();
            Object coresValue = profiler.powerValues.get("cpu.clusters.cores");
            int coresPerCluster = (int) ((Number) coresValue).doubleValue();
            float total;
            if (coresPerCluster != 0) {
               int clusters = processors / coresPerCluster;
               total = 0.0F;
               for (int cluster = 0; cluster < clusters; cluster++) {
                  Double[] currents = profiler.loadClusterValues("cpu.active.cluster" + cluster);
                  Double[] speeds = profiler.loadClusterValues("cpu.speeds.cluster" + cluster);
                  int length = speeds.length;
                  int smallestDiff = Integer.MAX_VALUE;
                  int closest = 0;
                  // Pick the profile speed closest to the measured average speed.
                  for (int j = 0; j < length; j++) {
                     Double speed = speeds[j];
                     int diff = (int) Math.abs(speed.doubleValue() / 1000.0 - cpuSpeed);
                     // An index is accepted only if the current list also has an entry there, so
                     // the lookup below stays within the shorter list.
                     if (diff < smallestDiff && j < currents.length) {
                        smallestDiff = diff;
                        closest = j;
                     }
                  }

                  Logger.debug("PowerProfiler", "getCPUSpeedPowerProfileValue()",
                          "Cluster CPU speed closest to given speed: " + speeds[closest] + " kHz");
                  Logger.debug("PowerProfiler", "getCPUSpeedPowerProfileValue()",
                          "Cluster current value for the given speed: " + currents[closest] + " mA");
                  Double closestCurrent = currents[closest];
                  double current;
                  // Profile currents of 1 mA or less are replaced by the default power value.
                  if (closestCurrent <= 1.0) {
                     current = PowerProfiler.getDefaultPower("cpu.active.cluster");
                  } else {
                     current = currents[closest];
                  }

                  total += (float) current;
               }
            } else {
               // Without a cores value, the single list applies to every core, so the chosen
               // current is multiplied by the processor count.
               Double[] currents = profiler.getClusterValues("cpu.active");
               Double[] speeds = profiler.getClusterValues("cpu.speeds");
               int length = speeds.length;
               int smallestDiff = Integer.MAX_VALUE;
               int closest = 0;
               for (int j = 0; j < length; j++) {
                  Double speed = speeds[j];
                  int diff = (int) Math.abs(speed.doubleValue() / 1000.0 - cpuSpeed);
                  if (diff < smallestDiff && j < currents.length) {
                     smallestDiff = diff;
                     closest = j;
                  }
               }

               Logger.debug("PowerProfiler", "getCPUSpeedPowerProfileValue()",
                       "CPU speed closest to given speed: " + speeds[closest] + " kHz");
               Logger.debug("PowerProfiler", "getCPUSpeedPowerProfileValue()",
                       "Current value for the given speed: " + currents[closest] + " mA");
               Double closestCurrent = currents[closest];
               double current;
               if (closestCurrent <= 1.0) {
                  current = PowerProfiler.getDefaultPower("cpu.active");
               } else {
                  current = currents[closest];
               }

               total = (float) current * processors;
            }

            // Example: two clusters at 450 mA each sum to 900, which the cap cuts to 800.
            cpuCurrent = total > 800.0F ? 800.0F : total;
         }

         double withAwake = this.powerProfiler.getPowerValue("cpu.awake") + cpuCurrent;
         double withFlash = this.powerProfiler.getPowerValue("camera.flashlight") + withAwake;
         double withCamera = this.powerProfiler.getPowerValue("camera.avg") + withFlash;
         double withScreen = this.powerProfiler.getPowerValue("screen.on") + withCamera;
         double consumption = this.powerProfiler.getPowerValue("screen.full") + withScreen;
         if (this.isGPSProviderEnabled()) {
            consumption += this.powerProfiler.getPowerValue("gps.on");
         }

         if (this.isBluetoothAdapterEnabled()) {
            consumption += this.powerProfiler.getPowerValue("bluetooth.on");
         }

         Logger.debug(this.logTag, "getEstimatedCurrent()", "Approximate power consumption from power profile: " + consumption + " mA");
         estimated = (int) consumption;
         this.estimatedCurrent = estimated;
      }

      return estimated;
   }

   /**
    * Returns the spread of level drop times as a percentage of the longest one. Example: 100, 130
    * and 150 give (150 − 100) / 150 × 100 = 33. It iterates over a copy of the list.
    */
   public final int getLevelDropDiff() {
      Iterator<Integer> iterator = new ArrayList<>(this.levelDrops).iterator();
      long longest = Long.MIN_VALUE;
      long shortest = Long.MAX_VALUE;
      while (iterator.hasNext()) {
         Integer drop = iterator.next();
         if (drop.intValue() < shortest) {
            shortest = drop.intValue();
         }

         if (drop.intValue() > longest) {
            longest = drop.intValue();
         }
      }

      int percentage;
      if (longest != 0L) {
         percentage = (int) ((double) (longest - shortest) / longest * 100.0);
      } else {
         Logger.warn(this.logTag, "getLevelDropDiff()", "diffPercentage is zero! Cannot divide with zero.");
         percentage = 0;
      }

      Logger.debug(this.logTag, "getLevelDropDiff()", "Difference between shortest and longest battery level drop time: " + percentage + " %");
      return percentage;
   }

   /**
    * Returns the remaining minutes, formatted for the locale. Before any drop it assumes 80 s per
    * point: a drop of 5 gives 400 s, 6.67 min, rounded to 7. Afterwards it uses the average drop
    * time times the points left: 120 s with 2 of 5 dropped gives 360 s, so 6.
    */
   public final String getRemainingTimeString() {
      int levelDrop = TEST_LEVEL_DROP;
      int dropped = this.startLevel - this.batteryLevel;
      long seconds = dropped != 0 ? (long) ((int) CollectionsKt.averageOfInt(this.levelDrops) * (levelDrop - dropped)) : levelDrop * 80;
      return NumberFormat.getInstance().format((long) (float) Math.rint(seconds / 60.0F));
   }

   /**
    * Fills the start snapshot before sampling. The reading is forced because testOngoing is still
    * false here. The capacity comes from getBatteryCapacity, which may add an invalid capacity
    * measurement.
    */
   public final void collectStartInfo() {
      try {
         this.readBatteryCurrent(true);
         LogHelpers.logInt(TEST_LEVEL_DROP, "TEST_LEVEL_DROP: ", "BatteryStressTest", "getTestLevelDrop()");
         int levelDrop = TEST_LEVEL_DROP;
         JSONObject startInfo = this.startInfo;
         startInfo.put("charge_level_drop", levelDrop);
         startInfo.put("capacity", this.getBatteryCapacity());
         int capacity = this.currentCapacity;
         if (capacity > 0) {
            startInfo.put("current_capacity", capacity);
         }

         startInfo.put("charger_allowed", false);
         startInfo.put("charge_level", this.getBatteryLevel());
         startInfo.put("temperature", this.getBatteryTemperature());
         startInfo.put("voltage", this.voltage);
         BatteryStressTestActivity activity = this.activity2;
         startInfo.put("power_save_mode", activity != null ? Boolean.valueOf(activity.isPowerSavingModeOn()) : null);
         startInfo.put("health", this.healthStatus);
         int capacity2 = this.currentCapacity;
         if (capacity2 > 0) {
            startInfo.put("current_capacity", capacity2);
         }

         long energy = this.energyCounter;
         if (energy > 0L) {
            startInfo.put("energy_counter", energy);
         }

         int current = this.batteryCurrent;
         if (current > 0) {
            startInfo.put("current", current);
         }
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Returns the seconds expected for the test's drop at the estimated current. Example: 10800000
    * / 1800 × 0.05 = 300.
    */
   public final long getTimeEstimateFromPowerProfile() {
      double current = this.getEstimatedCurrent();
      double seconds = this.getBatteryCharge() / current * LEVEL_DROP_RATIO;
      Logger.debug(this.logTag, "getTimeEstimateFromPowerProfile()",
              "Estimated time for " + TEST_LEVEL_DROP + "% battery usage: " + seconds + " seconds");
      return (long) seconds;
   }

   /**
    * Lists cpu and screen always, camera and flash only when the flash was on at start, and GPS
    * and Bluetooth when they are enabled at the time of the call.
    */
   public final JSONArray getUsedComponents() {
      JSONArray array = new JSONArray();
      ArrayList<String> components = new ArrayList<>(ArrayLists.listOf(new String[]{"cpu", "screen"}));
      if (this.flashOn) {
         components.add("camera");
         components.add("flash");
      }

      if (this.isGPSProviderEnabled()) {
         components.add("gps");
      }

      if (this.isBluetoothAdapterEnabled()) {
         components.add("bluetooth");
      }

      Logger.debug(this.logTag, "getUsedComponents()", "Used components: " + components);
      String[] names = components.toArray(new String[0]);
      for (String name : names) {
         array.put(name);
      }

      return array;
   }

   /**
    * Runs the whole test on the calling thread: it waits for charge conditions, captures start
    * info, switches on the loads, then runs analysis and sampling. An interrupt releases the load
    * and then either restarts, when restartRequested is set, or marks the test failed and stops
    * it. Finally it quits the thread's looper if it has one.
    */
   public final void initializeStressTest() {
      Logger.debug(this.logTag, "initializeStressTest()", "Initializing stress test");
      try {
         // 10 is Thread.MAX_PRIORITY.
         Thread.currentThread().setPriority(10);
         // Wait while the battery is too low, or while a charger is connected when charging is not allowed.
         boolean mustWait;
         // Example: with threshold 16, a level of 40, a plugged charger and ALLOW_CHARGER false,
         // the test waits. A level of 12 always waits.
         if (this.getBatteryLevel() >= this.batteryThreshold) {
            if (ALLOW_CHARGER) {
               mustWait = false;
            } else {
               Intent intent = this.context.registerReceiver(null,
                       new IntentFilter("android.intent.action.BATTERY_CHANGED"));
               mustWait = intent != null && intent.getIntExtra("plugged", 0) != 0;
            }
         } else {
            mustWait = true;
         }

         if (mustWait) {
            this.chargerLatch = new CountDownLatch(1);
         }

         // initialized is set before the wait, so crash reports made during the wait show it as
         // true.
         this.initialized = true;
         CountDownLatch latch = this.chargerLatch;
         if (latch != null) {
            latch.await();
         }

         // The start snapshot is taken with the screen dimmed and after a 3 s pause, before full
         // brightness and the loads are switched on.
         this.setBrightness(false);
         Thread.sleep(3000L);
         this.collectStartInfo();
         this.setBrightness(true);
         // The first grading job is launched before the loads start, in parallel with the rest of
         // the test.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PerformanceGraphJob(this, null, 0));
         if (this.activity2 != null && !this.activity2.isFinishing()) {
            BatteryStressTestActivity activity = this.activity2;
            if (activity != null) {
               Logger.trace("BatteryStressActivity", "startGPURendering()");
               activity.gpuRenderingOn = true;
               activity.runOnUiThread(new StressActivityTask(activity, 2));
            }
         }

         if (this.activity2 != null && !this.activity2.isFinishing()) {
            BatteryStressTestActivity activity = this.activity2;
            if (activity != null) {
               activity.switchFlash(true);
            }
         }

         if (this.highCpuLoad) {
            this.startCpuLoad();
         }

         this.analyzeBattery();
         this.runStressTest();
      } catch (InterruptedException e) {
         Logger.exception(this.logTag, "initializeStressTest()", "InterruptedException: " + e, e);
         this.reportException(e);
         this.analyzeOngoing = false;
         this.testOngoing = false;
         this.releaseResources();
         // The flag is cleared before the recursive call, so a later interrupt of the restarted
         // run takes the failure path unless a restart is requested again.
         if (this.restartRequested) {
            this.restartRequested = false;
            if (this.activity2 != null && !this.activity2.isFinishing()) {
               BatteryStressTestActivity activity = this.activity2;
               if (activity != null) {
                  Logger.trace("BatteryStressActivity", "reset()");
                  activity.analyzeOngoing = false;
                  activity.stressTestOngoing = false;
                  activity.runOnUiThread(new StressActivityTask(activity, 1));
               }
            }

            this.initializeStressTest();
            return;
         }

         // On the failure path the receiver is removed before the state is set to FAIL and the
         // test case is stopped.
         this.unregisterChargerReceiver();
         this.testCaseState = TestCaseState.FAIL;
         this.stopTestCase();
      }

      Looper looper = Looper.myLooper();
      if (looper != null) {
         looper.quit();
      }
   }

   /**
    * Removes the receiver only once; the flag turns later calls into no-ops. An
    * IllegalArgumentException from a receiver that is not registered is reported, and the flag is
    * still cleared.
    */
   private void unregisterChargerReceiver() {
      if (this.receiverRegistered) {
         try {
            TestBaseActivity activity = this.activity;
            if (activity != null) {
               activity.unregisterReceiver(this.chargerReceiver);
            }
         } catch (IllegalArgumentException e) {
            Logger.exception(this.logTag, "unregisterBatteryPluggedStateReceiver()", "IllegalArgumentException: " + e, e);
            this.reportException(e);
         }

         this.receiverRegistered = false;
      }
   }

   // Rethrows a checked exception such as JSONException without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
