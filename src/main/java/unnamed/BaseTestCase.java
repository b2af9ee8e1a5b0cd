/*
 * Shared base for a diagnostic test case: subclasses supply runTest, isSupported and getTestClass,
 * and report through the final notifier methods. A run needs createStatus first, then
 * testCaseStarted2, any testCaseProgress updates and one testCaseFinished2, each passing the
 * TestCaseStatus on to the TestSetRunner observer. The volatile stopped flag lets only the first
 * finish through. cancel, fail, skip and finish record a TestCaseState and reach a result through
 * interrupt. Issues gathered by addMeasurement are copied into the status on finish, and the
 * attached activity shows instructions queued by addMeasurementSource and is closed when a test
 * outside a group ends.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.diagnosticsservice.ui.views.ActionView;
import com.syneto.piceaconnector.enterprise.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseTestCase implements TestCaseController {

    public final Context context;
    public final DiagnosticsSession environment;
    public TestCaseType testCaseType;
    public ResultListener2 testResultInfo;
    public String logTag;
    public String argument;
    public String subject;
    /**
     * Null until createStatus runs; interrupt, testCaseProgress and testCaseFinished2 dereference
     * it, so createStatus must come first.
     */
    public TestCaseStatus testCaseStatus;
    /**
     * Set by attach and cleared by detach; finished by stopTestCase, and by testCaseFinished2 when
     * inTestGroup is false.
     */
    public TestBaseActivity activity;
    /**
     * Set by finish before interrupt runs.
     */
    public JSONObject resultJson;
    public boolean enabled;
    /**
     * Chosen by cancel, fail, skip or finish and read by interrupt through its ordinal.
     */
    public TestCaseState testCaseState;
    /**
     * Receives start, progress and result notices; stopTestCase sets it to null, which silences
     * every later notice.
     */
    public TestSetRunner testCaseObserver;
    /**
     * Consumed by restartIfPending, which clears it before scheduling a start.
     */
    public boolean restartPending;
    public String[] requiredPermissions;
    /**
     * Maps ErrorCode to TestCaseIssueData, one entry per code; the values are copied into the
     * status as issues when the test finishes.
     */
    public final HashMap measurements;
    /**
     * Guards startParallelSensorTest and stopParallelSensorTest against repeated calls.
     */
    public boolean parallelRunning;
    /**
     * Set by the first testCaseFinished2 or by stopTestCase; once true, testCaseFinished2 records
     * nothing.
     */
    public volatile boolean stopped;
    public boolean started;
    /**
     * When false, finishing the test also finishes the attached activity.
     */
    public boolean inTestGroup;
    public int sensorTypeIndex;
    public int simCardIndex;

    public Boolean testResultFlag;
    public String testTarget;
    public String testUrl;
    public String testId;
    public Boolean testPassedFlag;
    public boolean testFinished;
    public Boolean testSkippedFlag;
    public String testDescription;
    public String testName;
    /**
     * Whole seconds since boot at testCaseStarted2; durations are the current seconds minus this,
     * e.g. started at 120 s and read at 125.9 s gives 125 - 120 = 5.
     */
    public int startTimeSeconds;
    public Options testCaseOptions;
    /**
     * Holds the stop-on-failure value read by parseOptions; isEnabled returns it and
     * testCaseFinished2 copies it into the status.
     */
    public boolean optionsParsed;

    /**
     * Leaves testCaseStatus null, so createStatus must run before any status method; the sensor
     * and SIM indexes start at -1 and the state at NONE.
     */
    public BaseTestCase(Context context, DiagnosticsSession session) {
        this.context = context;
        this.environment = session;
        this.logTag = "BaseTest";
        this.argument = "";
        this.subject = "";
        this.testCaseType = TestCaseType.TC_GENERAL;
        this.requiredPermissions = new String[0];
        this.sensorTypeIndex = -1;
        this.simCardIndex = -1;
        this.enabled = true;
        this.measurements = new HashMap();
        this.testCaseState = TestCaseState.NONE;
    }

    public abstract Class getTestClass();

    public abstract boolean isSupported();

    public abstract void runTest(Context context) throws InterruptedException, JSONException;

    /**
     * Initializes the shared SensorOrchestrator with the application context only while it is not
     * yet initialized; later calls do nothing.
     */
    public static void initializeSensors(Context context) {
        if (!SensorOrchestrator.initialized) {
            Context applicationContext = context.getApplicationContext();
            SensorOrchestrator.initialize(applicationContext);
        }
    }

    public void onReady() {
    }

    /**
     * Replaces the status object and reports it straight to the observer as a result.
     */
    @Override
    public final void setStatus(TestCaseStatus status) {
        this.testCaseStatus = status;
        if (this.testCaseObserver != null) {
            this.testCaseObserver.onResult(status);
        }

    }

    /**
     * Schedules a start only when a restart was requested, clearing the request first so a second
     * call does nothing.
     */
    public void restartIfPending() {
        if (this.restartPending) {
            this.restartPending = false;
            this.postDelayedStart();
        }

    }

    /**
     * Posts TaskRunnable2 with code 7 to the main looper after 50 ms on API 26 and above, or after
     * 500 ms below it.
     */
    public final void postDelayedStart() {
        long delay = (long) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 50 : 500);
        (new Handler(Looper.getMainLooper())).postDelayed(new TaskRunnable2(this, 7), delay);
    }

    /**
     * Builds a fresh TestCaseStatus for the current testCaseType, dropping any earlier one.
     */
    public final void createStatus() {
        this.testCaseStatus = new TestCaseStatus(this.testCaseType);
    }

    public void onStart() {
    }

    /**
     * Synchronized with testCaseFinished2: setting stopped here means a later finish records
     * nothing, and clearing the observer stops further notices.
     */
    public synchronized void stopTestCase() {
        this.stopped = true;
        Logger2.log(this.logTag + " " + this.testCaseType.name(), "stop testCase()");
        this.testCaseObserver = null;
        TestBaseActivity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * Acts only while the status is still TCR_UNEXECUTED, so a test that already has a result
     * ignores later cancel, fail, skip or finish calls.
     */
    public void interrupt() {
        Logger2.log(this.logTag + " " + this.testCaseType.name(), "interrupt()");
        if (this.testCaseStatus.statusType == TestCaseResult.TCR_UNEXECUTED) {
            // Dispatch is by ordinal, so each case follows the declaration order of TestCaseState:
            // 0 goes to handleFinish, 1 and 4 give a canceled result, 2 a skipped one, 3 goes to
            // handleFail, and any other ordinal does nothing.
            switch (this.testCaseState.ordinal()) {
                case 0:
                    this.handleFinish();
                    break;
                case 1:
                case 4:
                    Logger2.info(this.logTag + " " + this.testCaseType.name(), "handleCancel()", "Canceling test case: " + this.testCaseType.name());
                    // The result message is the resource string formatted with argument; the skip
                    // branch does the same.
                    String resultMsg = this.context.getString(R.string.test_case_result_general_TCR_CANCELED, this.argument);
                    this.testCaseFinished2(TestCaseResult.TCR_CANCELED, resultMsg, ResultSource.SERVICE, DiagnosticStatus.EDGS_CANCELED_BY_USER, "");
                    break;
                case 2:
                    Logger2.info(this.logTag + " " + this.testCaseType.name(), "handleSkip()", "Skipping test case: " + this.testCaseType.name());
                    String resultMsg2 = this.context.getString(R.string.test_case_result_general_TCR_SKIPPED, this.argument);
                    this.testCaseFinished2(TestCaseResult.TCR_SKIPPED, resultMsg2, ResultSource.SERVICE, DiagnosticStatus.EDGS_SKIPPED_BY_USER, "");
                    break;
                case 3:
                    this.handleFail();
                    break;
            }
        }
    }

    /**
     * The base version only logs and reports no result, so the status stays TCR_UNEXECUTED unless
     * an override reports one.
     */
    public void handleFinish() {
        Logger2.info(this.logTag + " " + this.testCaseType.name(), "handleFinish()", "Finishing test case: " + this.testCaseType.name());
    }

    /**
     * Reports TCR_FAILURE attributed to the service, with error status EDGS_OK.
     */
    public void handleFail() {
        Logger2.info(this.logTag + " " + this.testCaseType.name(), "handleFail()", "Failing test case: " + this.testCaseType.name());
        String resultMsg = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
        this.testCaseFinished2(TestCaseResult.TCR_FAILURE, resultMsg, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
    }

    /**
     * Copies the stop-on-failure option into optionsParsed; with no options the field keeps its
     * current value.
     */
    public void parseOptions() {
        Options options = this.testCaseOptions;
        if (options != null) {
            Logger2.debug(this.logTag + " " + this.testCaseType.name(), "parseOptions()", "Parse test case options");
            this.optionsParsed = options.getStopOnFailure();
            return;
        }
        Logger2.debug(this.logTag + " " + this.testCaseType.name(), "parseOptions()", "No options provided to test case");
    }

    /**
     * Resets the status to TCR_UNEXECUTED, which interrupt requires. Records the start in whole
     * seconds since boot for later durations. A destroyed observer gets no start notice.
     */
    public final void testCaseStarted2() {
        Logger2.info(this.logTag + " " + this.testCaseType.name(), "testCaseStarted()", "Notify test case started, estimate = " + -1);
        this.startTimeSeconds = (int) (SystemClock.elapsedRealtime() / 1000L);
        this.testCaseStatus.clearEstimatedDuration();
        this.testCaseStatus.setStatusType(TestCaseResult.TCR_UNEXECUTED);
        if (this.testCaseObserver != null) {
            TestSetRunner notifier = this.testCaseObserver;
            TestCaseStatus status = this.testCaseStatus;
            // A destroyed runner gets no notice, but the status has already been reset above.
            if (notifier.destroyed) {
                return;
            }

            Logger2.debug(notifier.testSetName + " " + notifier.testSetId, "onTestCaseStarted()", "Test case " + status.caseIdType + " started");
            // TestCaseNotifier delivers the start notice in a coroutine on the main dispatcher, so
            // it can arrive after this method returns.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestCaseNotifier(notifier, status, null, 2));
        }
    }

    /**
     * Progress only rises: a non-zero value at or below the current one is dropped, 0 always
     * passes, and values above 100 are ignored. With current progress 40, 30 is dropped, 60 is
     * applied and 150 is ignored.
     */
    public final void testCaseProgress(int progress) {
        Logger2.info(this.logTag + " " + this.testCaseType.name(), "testCaseProgress()", "Notify test case progress, progress = " + progress);
        if (progress != 0) {
            if (this.testCaseStatus.getProgress() >= progress) {
                return;
            }
        }

        if (progress <= 100) {
            this.testCaseStatus.setProgress(progress);
            // Each accepted update also refreshes the duration before the observer is notified.
            this.testCaseStatus.setDuration((int) (SystemClock.elapsedRealtime() / 1000L) - this.startTimeSeconds);
            if (this.testCaseObserver != null) {
                this.testCaseObserver.onStatusUpdated(this.testCaseStatus);
            }
        }
    }

    /**
     * Records the result only once: the first call sets stopped, and later calls, or calls after
     * stopTestCase, only log.
     */
    public final synchronized void testCaseFinished2(TestCaseResult status, String description, ResultSource source, DiagnosticStatus errorStatus, String errorDetailKey) {
        Logger2.info(this.logTag + " " + this.testCaseType.name(), "testCaseFinished()", "Notify test case finished, result = " + status.name() + ", resultMsg = " + description + ", errorCode = " + errorStatus.name() + ", errorMsg = " + errorDetailKey);
        if (!this.stopped) {
            this.stopped = true;
            this.testCaseStatus.setStatusType(status);
            this.testCaseStatus.setResultMessage(description);
            this.testCaseStatus.setResultSourceType(source);
            this.testCaseStatus.setErrorCodeType(errorStatus);
            this.testCaseStatus.setErrorMessage(errorDetailKey);
            // Progress is forced to 100 whatever was reported earlier.
            this.testCaseStatus.setProgress(100);
            this.testCaseStatus.setDuration((int) (SystemClock.elapsedRealtime() / 1000L) - this.startTimeSeconds);
            // Each collected issue is added to the status; the map is kept, so issues stay until
            // clearMeasurements is called.
            Iterator iterator = this.measurements.values().iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                TestCaseIssueData value = (TestCaseIssueData) next;
                this.testCaseStatus.addIssue(value);
            }

            this.testCaseStatus.setStopOnFailure(this.optionsParsed);
            Options options = this.testCaseOptions;
            if (options != null) {
                this.testCaseStatus.setOptions(options);
            }

            // The observer gets the final status before the activity is closed.
            if (this.testCaseObserver != null) {
                TestSetRunner observer = this.testCaseObserver;
                observer.onResult(this.testCaseStatus);
            }

            LogHelpers.logFlag("isTestInAGroupn: ", this.logTag + " " + this.testCaseType.name(), "testCaseFinished()", this.inTestGroup);
            if (!this.inTestGroup) {
                Logger2.log(this.logTag + " " + this.testCaseType.name(), "finishActivity() mActivity: " + this.activity + " isFinishing: " + (this.activity != null ? this.activity.isFinishing() : null));
                // An activity that is already finishing is left alone.
                if (this.activity != null && !this.activity.isFinishing()) {
                    Logger2.log(this.logTag + " " + this.testCaseType.name(), "finishActivity()");
                    if (this.activity != null) {
                        this.activity.finish();
                    }
                }
            }
        }

    }

    @Override
    public final TestCaseResult getResult() {
        return this.testCaseStatus.statusType;
    }

    @Override
    public void setEnabled(boolean value) {
    }

    @Override
    public final boolean isEnabled() {
        return this.optionsParsed;
    }

    @Override
    public void release() {
    }

    public boolean hasNoTestClass() {
        return this.getTestClass() == null;
    }

    @Override
    public void attach(TestBaseActivity activity) {
        this.activity = activity;
        this.onReady();
    }

    @Override
    public void detach() {
        this.activity = null;
    }

    /**
     * With a transport code, checks only that transport on the active network; with null, accepts
     * Wi-Fi, cellular, Ethernet or Bluetooth. A missing connectivity service or null capabilities
     * yields false.
     */
    public final boolean hasNetworkTransport(Integer transport) {
        ConnectivityManager connectivityManager = this.context.getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            return false;
        } else {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            } else if (transport != null) {
                return capabilities.hasTransport(transport);
            } else {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
            }
        }
    }

    /**
     * An empty list makes startParallelSensorTest subscribe to nothing.
     */
    public List getSensorTypes() {
        return CollectionsKt.emptyList();
    }

    public void onSensorEvent(int sensorType, SensorEvent event) {
        Logger2.log("onSensorEvent()", "type: " + sensorType + ", event: " + event);
    }

    @Override
    public final void onTestStopped() {
        TestSetRunner observer = this.testCaseObserver;
        if (observer != null) {
            observer.onTestStopped();
        }

    }

    /**
     * The running flag is set before any check, so later calls do nothing until
     * stopParallelSensorTest clears it. This holds even when the orchestrator was not
     * initialized. Listeners are shared: each sensor type is registered once for all subscribers,
     * under the orchestrator lock.
     */
    public final void startParallelSensorTest() {
        Logger2.log("startParallelSensorTest()", "");
        if (!this.parallelRunning) {
            this.parallelRunning = true;
            if (!this.getSensorTypes().isEmpty()) {
                Iterable sensorTypes = this.getSensorTypes();
                if (!SensorOrchestrator.initialized) {
                    ErrorLog.report("SensorOrchestrator not initialized! Call initialize(context) first.");
                    return;
                }
                synchronized (SensorOrchestrator.lock) {
                    SensorOrchestrator.subscribers.add(this);
                    // A type already in sensorListeners is shared and not registered again; a type
                    // with no default sensor is not stored, so a later subscriber tries it again.
                    for (Number number : (Iterable<Number>) sensorTypes) {
                        int sensorType = number.intValue();
                        Map listeners = SensorOrchestrator.sensorListeners;
                        if (!listeners.containsKey(sensorType)) {
                            SensorManager sensorManager = SensorOrchestrator.sensorManager;
                            Sensor sensor = sensorManager.getDefaultSensor(sensorType);
                            if (sensor != null) {
                                SensorTypeListener listener = new SensorTypeListener(sensorType);
                                listeners.put(sensorType, listener);
                                String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
                                // Samsung devices register with the fastest sampling rate, others with the normal one
                                int samplingDelay = manufacturer.equals("samsung") ? SensorManager.SENSOR_DELAY_FASTEST : SensorManager.SENSOR_DELAY_NORMAL;
                                SensorOrchestrator.sensorManager.registerListener(listener, sensor, samplingDelay);
                            }
                        }
                    }
                }
            }

            // onParallelStart runs even when there are no sensor types, but not when the
            // orchestrator was uninitialized.
            this.onParallelStart();
        }
    }

    public void onParallelStart() {
    }

    /**
     * Only the subscription is removed; the listeners stay in sensorListeners for other
     * subscribers. If the orchestrator is not initialized, only the flag is cleared.
     */
    public final void stopParallelSensorTest() {
        Logger2.log("stopParallelSensorTest()", "");
        if (this.parallelRunning) {
            this.parallelRunning = false;
            if (SensorOrchestrator.initialized) {
                synchronized (SensorOrchestrator.lock) {
                    SensorOrchestrator.subscribers.remove(this);
                }
            }
            Logger2.log("onTestStopped()", "");
        }
    }

    /**
     * Acts only when the attached activity is a TestCaseActivity: it posts a UI reset, clears the
     * activity's stopped flag and disables its controller.
     */
    public final void reset2() {
        TestCaseActivity caseActivity = this.activity instanceof TestCaseActivity ? (TestCaseActivity) this.activity : null;
        if (caseActivity != null) {
            Logger2.debug(caseActivity.TAG, "reset()", "");
            caseActivity.runOnUiThread(new UiRunnable(caseActivity, 1));
            caseActivity.stopped = false;
            caseActivity.testCaseController.setEnabled(false);
        }

    }

    /**
     * Replaces the text of a queued instruction; the new text is shown only if the old one is on
     * screen, and with no action view it becomes pendingTitle. An unknown key is shown directly
     * only when nothing is queued and is ignored otherwise, as are a null key and a missing
     * activity.
     */
    public final void updateActionText(UUID key, String value) {
        if (key != null) {
            TestBaseActivity testActivity = this.activity;
            if (testActivity != null) {
                synchronized (testActivity) {
                    if (testActivity.pendingInstructionQueue.containsKey(key)) {
                        // put returns the previous text, which tells whether this instruction is
                        // the one being displayed.
                        String actionTxt = testActivity.pendingInstructionQueue.put(key, value);
                        ActionView actionView = testActivity.actionView;
                        if (actionView == null) {
                            testActivity.pendingTitle = value;
                        } else if (actionTxt != null && actionTxt.equals(actionView.getActionText())) {
                            testActivity.showInstructions(value);
                        }
                    } else if (testActivity.pendingInstructionQueue.isEmpty()) {
                        testActivity.showInstructions(value);
                        testActivity.updateTestStatus(0);
                    }
                }
            }
        }

    }

    /**
     * Registers an instruction and returns its key, or null when there is no activity. Only the
     * first pending instruction is shown right away; later ones wait in pendingInstructionQueue.
     */
    public final UUID addMeasurementSource(String instruction) {
        TestBaseActivity base = this.activity;
        if (base != null) {

            synchronized (base) {
                UUID uuid = UUID.randomUUID();
                // An empty queue means this instruction is the first and is shown now; with no
                // action view yet it is also kept as pendingTitle.
                if (base.pendingInstructionQueue.isEmpty()) {
                    if (base.actionView == null) {
                        base.pendingTitle = instruction;
                    }

                    base.showInstructions(instruction);
                    base.updateTestStatus(0);
                }

                base.pendingInstructionQueue.put(uuid, instruction);


                return uuid;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds a JSON attachment naming the class and the message; a JSON error is logged and the
     * partly filled object is still returned.
     */
    public final TestCaseData buildInstanceResult(Class clazz, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("instance_type", clazz.getName());
            jsonObject.put("description", message);
        } catch (JSONException e) {
            Logger2.error(this.logTag + " " + this.testCaseType.name(), "JSONException: " + e);
        }
        return AttachmentFactory.createFromJson(ResultType.RESULT_JSON, jsonObject);
    }

    /**
     * Static counterpart of buildInstanceResult that drops JSON errors without logging.
     */
    public static TestCaseData buildMethodCallResult(String name, String description) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method_call", name);
            jsonObject.put("description", description);
        } catch (JSONException e) {
        }
        return AttachmentFactory.createFromJson(ResultType.RESULT_JSON, jsonObject);
    }

    /**
     * Returns null when an equal issue already exists, comparing against an issue built without
     * testData by TestCaseIssueData equality. Entries are keyed by errorCode, so a new issue for a
     * code already recorded replaces the old one.
     */
    public final TestCaseIssueData addMeasurement(ErrorCode errorCode, Severity severity, TestCaseData testData) {
        String message = TestImageResolver.getIssueDescription(this.context, errorCode);

        TestCaseIssueData dataExample = new TestCaseIssueData(errorCode, severity, message);
        if (this.measurements.containsValue(dataExample)) {
            return null;
        } else {
            if (testData != null) {
                TestCaseIssueData issueData = new TestCaseIssueData(errorCode, severity, message, testData);
                this.measurements.put(errorCode, issueData);
                return issueData;
            } else {
                TestCaseIssueData issueData = new TestCaseIssueData(errorCode, severity, message);
                this.measurements.put(errorCode, issueData);
                return issueData;
            }
        }
    }

    @Override
    public final void onStatusUpdated(TestCaseStatus status) {
        this.testCaseStatus.setDuration((int) (SystemClock.elapsedRealtime() / 1000L) - this.startTimeSeconds);
        if (this.testCaseObserver != null) {
            this.testCaseObserver.onStatusUpdated(status);
        }
    }

    public final void clearMeasurements() {
        this.measurements.clear();
    }

    /**
     * Returns at once; ConnectionCheckLoop runs on the IO dispatcher with the attempt count and
     * reports through callback.
     */
    public final void testConnectionToUrl(int attempts, Function1 callback) {
        String tag = this.logTag + " " + this.argument;
        String testUrl = "https://www.google.com";
        Logger2.debug(tag, "testConnectionToURL()", "Testing connection using url: " + testUrl);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectionCheckLoop(attempts, this, callback, null));
    }

    /**
     * Adds result data to the current status, which must already exist.
     */
    public final void addResult(TestCaseData result) {
        this.testCaseStatus.addData(result);
    }

    /**
     * Each of these synchronized setters records the state and calls interrupt, which ignores it
     * unless the status is still TCR_UNEXECUTED.
     */
    public final synchronized void cancel() {
        this.testCaseState = TestCaseState.CANCEL;
        this.interrupt();
    }

    public final synchronized void fail() {
        this.testCaseState = TestCaseState.FAIL;
        this.interrupt();
    }

    public final synchronized void skip() {
        this.testCaseState = TestCaseState.SKIP;
        this.interrupt();
    }

    public final synchronized void finish(JSONObject json) {
        this.testCaseState = TestCaseState.FINISH;
        // Stored before interrupt so that handleFinish overrides can read it.
        this.resultJson = json;
        this.interrupt();
    }

    @Override
    public final int getSensorTypeIndex() {
        return this.sensorTypeIndex;
    }

    @Override
    public final int getSimCardIndex() {
        return this.simCardIndex;
    }

    @Override
    public final String getTestUrl() {
        return this.testUrl;
    }

    @Override
    public final Boolean getTestSkippedFlag() {
        return this.testSkippedFlag;
    }

    @Override
    public final String getTestTarget() {
        return this.testTarget;
    }

    @Override
    public final Boolean getTestPassedFlag() {
        return this.testPassedFlag;
    }

    @Override
    public final String getTestId() {
        return this.testId;
    }

    @Override
    public final ResultListener2 getTestResultInfo() {
        return this.testResultInfo;
    }

    @Override
    public final boolean isTestFinished() {
        return this.testFinished;
    }

    @Override
    public final String getTestDescription() {
        return this.testDescription;
    }

    @Override
    public final Boolean getTestResultFlag() {
        return this.testResultFlag;
    }

    @Override
    public final String getTestName() {
        return this.testName;
    }

    /**
     * Records a MEDIUM issue for a SIM state code: 0 unknown, 1 not inserted, 2 PIN locked, 3 PUK
     * locked, 4 network locked, 7 permanently disabled, 8 I/O error, 9 carrier restricted. Codes
     * 5, 6 and any other value return null without recording, and addMeasurement also returns null
     * for an issue already recorded.
     */
    public final TestCaseIssueData simCardStateResult(int state) {

        Severity severty = Severity.MEDIUM;
        switch (state) {
            case 0:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_STATE_UNKNOWN, severty, null);
            case 1:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_NOT_INSERTED, severty, null);
            case 2:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_PIN_LOCKED, severty, null);
            case 3:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_PUK_LOCKED, severty, null);
            case 4:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_NETWORK_LOCKED, severty, null);
            case 5:
            case 6:
            default:
                return null;
            case 7:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_PERMANENTLY_DISABLED, severty, null);
            case 8:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_IO_ERROR, severty, null);
            case 9:
                return this.addMeasurement(ErrorCode.TI_SIM_CARD_CARRIER_RESTRICTED, severty, null);
        }
    }
}
