/*
 * Runs diagnostics steps for three caseIds. Case 1 reads a ChargerStateReceiver's flags and marks
 * the charger test on a ChargerTestActivity as passed when AC or USB power is plugged and
 * usbConnected is false. Case 18 moves a TestSetRunner on to a test case, either by posting a
 * group activity start to the main thread or by running the case directly. Case 19 builds the
 * TestSetRunner for a DeviceType, binds it to a DiagnosticsOperation and that operation's options,
 * and starts it while holding the runner's own lock. It then records the runner as the operation's
 * current one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.euicc.EuiccManager;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;

import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.diagnosticsservice.ui.TestSetActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.engine.core.interfaces.AuthenticationListener;
import dev.skomlach.biometric.compat.engine.internal.DummyBiometricModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Runs one of many small tasks chosen by caseId. Each case casts target and argument to its own
 * types, so the caseId given to the constructor must match what is passed in, or run() throws
 * ClassCastException. Any caseId not listed does nothing.
 */
public final class TaskRunnable5 implements Runnable {
    /**
     * Picks the branch of run(); only 1, 18 and 19 do any work.
     */
    public final int caseId;
    /**
     * Receiver of the work: a ChargerStateReceiver for case 1, a TestSetRunner for 18, and a
     * DiagnosticsOperation for 19.
     */
    public final Object target;
    /**
     * Second input: a ChargerTestActivity for case 1, a TestCaseType for 18, and a DeviceType for
     * 19.
     */
    public final Object argument;

    /**
     * Stores the three values as given; nothing is checked until run() casts them.
     */
    public TaskRunnable5(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        switch (caseId) {
            case 1:
                // Case 1 can only report a pass. When the condition below fails, it returns
                // without reporting anything, so this task never fails the test.
                ChargerStateReceiver chargerStateReceiver = (ChargerStateReceiver) this.target;
                ChargerTestActivity chargerTestActivity = (ChargerTestActivity) this.argument;
                // All parts must hold: battery and USB state both initialized, AC or USB plugged,
                // and usbConnected false. For example, acPlugged true, usbPlugged false and
                // usbConnected false passes, but the same state with usbConnected true does not.
                if (chargerStateReceiver.batteryInitialized && chargerStateReceiver.usbInitialized && ((chargerStateReceiver.acPlugged || chargerStateReceiver.usbPlugged) && !chargerStateReceiver.usbConnected)) {
                    chargerTestActivity.finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
                    return;
                }
                return;
            case 18:
                // Case 18 does nothing once the runner is destroyed, so a task that runs after
                // teardown cannot start a new test case.
                TestSetRunner runner = (TestSetRunner) this.target;
                TestCaseType testCaseType = (TestCaseType) this.argument;
                if (!runner.destroyed) {
                    if (testCaseType == TestCaseType.TC_GROUP_TEST) {
                        // testSetName and testSetId together form the log tag, matching the tag
                        // used when the set starts in case 19.
                        AppLog.debug(runner.testSetName + " " + runner.testSetId, "startGroupActivity()", "Starting group activity");
                        // The group activity start is posted to the main looper as TestSetTask
                        // mode 1. It therefore runs later on the main thread instead of on the
                        // thread running this task.
                        new Handler(Looper.getMainLooper()).post(new TestSetTask(runner, 1));
                        return;
                    }
                    // Any other case type runs at once on the current thread through
                    // executeTestCase.
                    runner.executeTestCase(testCaseType, false);
                    return;
                }
                return;
            case 19:
                // Case 19 skips all work once the operation is stopped, so no runner is built or
                // recorded.
                DiagnosticsOperation diagnosticsOperation = (DiagnosticsOperation) this.target;
                DeviceType deviceType = (DeviceType) this.argument;
                if (!diagnosticsOperation.stopped) {
                    ConcurrentHashMap testSuiteCache = TestSuiteUtils.cache;
                    Context operationContext = diagnosticsOperation.context;
                    DiagnosticsSession diagnosticsSession = diagnosticsOperation.service;
                    // getClass() here, and on each resource string below, acts only as a null
                    // check. A null value throws NullPointerException at that point.
                    operationContext.getClass();
                    TestSetRunner testSetRunner;
                    // The DeviceType ordinal picks the runner. Ordinals 0 to 14 each build a
                    // GroupTestCase, except 2 and 3, which build a FoldableWarningController. Each
                    // case sets the name, type, id and label from its own string resources. The
                    // int given to each constructor differs per set: for example, 7 for ordinal 0
                    // and 3 for ordinal 4.
                    switch (deviceType.ordinal()) {
                        case 0: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 7);
                            testSetRunner.testSetName = "GeneralTestSet";
                            testSetRunner.testSetType = DeviceType.TS_GENERAL;
                            // testSetId takes the localized name resource and testSetLabel takes
                            // the description resource, while testSetName is a fixed string that
                            // appears in log tags.
                            String name = operationContext.getString(R.string.ts_general_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_general_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 1: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 1);
                            testSetRunner.testSetName = "AudioTestSet";
                            testSetRunner.testSetType = DeviceType.TS_AUDIO;
                            String name = operationContext.getString(R.string.ts_audio_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_audio_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 2: {
                            // The camera and display sets use FoldableWarningController, built
                            // with 0 and 1 respectively.
                            testSetRunner = new FoldableWarningController(operationContext, diagnosticsSession, 0);
                            testSetRunner.testSetName = "CameraTestSet";
                            testSetRunner.testSetType = DeviceType.TS_CAMERA;
                            String name = operationContext.getString(R.string.ts_camera_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_camera_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 3: {
                            testSetRunner = new FoldableWarningController(operationContext, diagnosticsSession, 1);
                            testSetRunner.testSetName = "DisplayTestSet";
                            testSetRunner.testSetType = DeviceType.TS_DISPLAY;
                            String name = operationContext.getString(R.string.ts_display_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_display_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 4: {
                            // The buttons, connectivity, sensors and connectors sets are also
                            // stored in GroupTestCase static fields. Each new build of one of
                            // these sets replaces the instance left there by an earlier run.
                            GroupTestCase buttonsTestSet = new GroupTestCase(operationContext, diagnosticsSession, 3);
                            testSetRunner = buttonsTestSet;
                            testSetRunner.testSetName = "ButtonsTestSet";
                            testSetRunner.testSetType = DeviceType.TS_HW_BUTTONS;
                            String name = operationContext.getString(R.string.ts_hw_buttons_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_hw_buttons_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            // Only the buttons, sensors and connectors sets set activityClass
                            // here; the other sets keep whatever their constructor assigned.
                            testSetRunner.activityClass = HWBtnTestActivity.class;
                            GroupTestCase.buttonsInstance = buttonsTestSet;
                            break;
                        }
                        case 5: {
                            GroupTestCase connectivityTestSet = new GroupTestCase(operationContext, diagnosticsSession, 5);
                            testSetRunner = connectivityTestSet;
                            testSetRunner.testSetName = "ConnectivityTestSet";
                            testSetRunner.testSetType = DeviceType.TS_CONNECTIVITY;
                            String name = operationContext.getString(R.string.ts_connectivity_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_connectivity_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            GroupTestCase.connectivityInstance = connectivityTestSet;
                            break;
                        }
                        case 6: {
                            GroupTestCase sensorsTestSet = new GroupTestCase(operationContext, diagnosticsSession, 10);
                            sensorsTestSet.testSetName = "SensorsTestSet";
                            sensorsTestSet.testSetType = DeviceType.TS_SENSORS;
                            String name = operationContext.getString(R.string.ts_sensors_name);
                            name.getClass();
                            sensorsTestSet.testSetId = name;
                            String description = operationContext.getString(R.string.ts_sensors_description);
                            description.getClass();
                            sensorsTestSet.testSetLabel = description;
                            // The sensors and connectors sets share TestSetActivity, while the
                            // buttons set uses HWBtnTestActivity.
                            sensorsTestSet.activityClass = TestSetActivity.class;
                            GroupTestCase.sensorsInstance = sensorsTestSet;
                            testSetRunner = sensorsTestSet;
                            break;
                        }
                        case 7: {
                            GroupTestCase connectorsTestSet = new GroupTestCase(operationContext, diagnosticsSession, 6);
                            connectorsTestSet.testSetName = "ConnectorsTestSet";
                            connectorsTestSet.testSetType = DeviceType.TS_CONNECTORS;
                            String name = operationContext.getString(R.string.ts_connectors_name);
                            name.getClass();
                            connectorsTestSet.testSetId = name;
                            String description = operationContext.getString(R.string.ts_connectors_description);
                            description.getClass();
                            connectorsTestSet.testSetLabel = description;
                            connectorsTestSet.activityClass = TestSetActivity.class;
                            GroupTestCase.connectorsInstance = connectorsTestSet;
                            testSetRunner = connectorsTestSet;
                            break;
                        }
                        case 8: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 11);
                            testSetRunner.testSetName = "SoftwareTestSet";
                            testSetRunner.testSetType = DeviceType.TS_SOFTWARE;
                            String name = operationContext.getString(R.string.ts_software_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_software_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 9: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 2);
                            testSetRunner.testSetName = "BatteryTestSet";
                            testSetRunner.testSetType = DeviceType.TS_BATTERY;
                            String name = operationContext.getString(R.string.ts_battery_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_battery_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 10: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 12);
                            testSetRunner.testSetName = "VisualConditionTestSet";
                            testSetRunner.testSetType = DeviceType.TS_CONDITION;
                            String name = operationContext.getString(R.string.ts_condition_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_condition_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 11: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 0);
                            testSetRunner.testSetName = "AccessoriesTestSet";
                            testSetRunner.testSetType = DeviceType.TS_ACCESSORIES;
                            String name = operationContext.getString(R.string.ts_accessories_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_accessories_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 12: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 8);
                            testSetRunner.testSetName = "PerformanceTestSet";
                            testSetRunner.testSetType = DeviceType.TS_PERFORMANCE;
                            String name = operationContext.getString(R.string.ts_performance_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_performance_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 13: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 4);
                            testSetRunner.testSetName = "ChipsetTestSet";
                            testSetRunner.testSetType = DeviceType.TS_CHIPSETS;
                            String name = operationContext.getString(R.string.ts_chipsets_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_chipsets_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        case 14: {
                            testSetRunner = new GroupTestCase(operationContext, diagnosticsSession, 9);
                            testSetRunner.testSetName = "RoboticTestSet";
                            testSetRunner.testSetType = DeviceType.TS_ROBOTIC;
                            String name = operationContext.getString(R.string.ts_robotic_name);
                            name.getClass();
                            testSetRunner.testSetId = name;
                            String description = operationContext.getString(R.string.ts_robotic_description);
                            description.getClass();
                            testSetRunner.testSetLabel = description;
                            break;
                        }
                        default:
                            // An ordinal above 14 is reported through ErrorReporter, and the
                            // method returns early, so currentTestSetRunner keeps its previous
                            // value.
                            ErrorReporter.report();
                            return;
                    }
                    // Links the runner back to its operation before it is started below.
                    testSetRunner.operation = diagnosticsOperation;
                    // The operation's config becomes the runner's caseQueue, and the options for
                    // this set are read from that config's testSetOptions map.
                    HashMap optionsMap = (testSetRunner.caseQueue = diagnosticsOperation.config).testSetOptions;
                    optionsMap.getClass();
                    // HashMap.get returns null when the map has no entry for this DeviceType, so
                    // options can be null when parseOptions runs.
                    testSetRunner.options = (TestSetOptions) optionsMap.get(deviceType);
                    // Holding the runner's monitor makes the destroyed check and the start a
                    // single step. Any other code that synchronizes on the runner cannot run
                    // between them.
                    synchronized (testSetRunner) {
                        // A runner destroyed before this point is not started, yet it is still
                        // recorded as currentTestSetRunner below.
                        if (!testSetRunner.destroyed) {
                            AppLog.debug(testSetRunner.testSetName + " " + testSetRunner.testSetId, "execute()", "Start to run test set: " + testSetRunner.testSetId);
                            // Appends every test case listed for this set's type to selectedCases;
                            // the scan below follows this list order.
                            CollectionUtils.appendAll(testSetRunner.selectedCases, TestSuiteUtils.getTestCases(testSetRunner.testSetType));
                            // These are the four sensor case types that trigger SensorOrchestrator
                            // initialization.
                            Set sensorCases = SetUtils.setOf(new TestCaseType[]{TestCaseType.TC_MAGNETIC_SENSOR, TestCaseType.TC_ACCELEROMETER, TestCaseType.TC_GYROSCOPE, TestCaseType.TC_PROXIMITY_SENSOR});
                            ArrayList selectedCases = testSetRunner.selectedCases;
                            // The sensor orchestrator is only needed when a sensor test is selected
                            boolean hasSensorTest = false;
                            // Scans selectedCases and stops at the first sensor case. For example,
                            // with [TC_GROUP_TEST, TC_GYROSCOPE], index 0 does not match, index 1
                            // does, and the loop breaks. An empty list leaves hasSensorTest false.
                            int caseCount = selectedCases.size();
                            for (int caseIndex = 0; caseIndex < caseCount; caseIndex++) {
                                if (sensorCases.contains((TestCaseType) selectedCases.get(caseIndex))) {
                                    hasSensorTest = true;
                                    break;
                                }
                            }
                            if (hasSensorTest) {
                                SensorManager sensorManager = SensorOrchestrator.sensorManager;
                                // Initialized with the runner's context while the lock is still
                                // held, so this happens before parseOptions and continueRun.
                                SensorOrchestrator.initialize(testSetRunner.context);
                                AppLog.debug(testSetRunner.testSetName + " " + testSetRunner.testSetId, "execute()", "SensorOrchestrator initialized because a sensor test is included");
                            }
                            // parseOptions runs after selectedCases is filled and after options is
                            // assigned, and before continueRun.
                            testSetRunner.parseOptions();
                            testSetRunner.continueRun();
                        }
                    }
                    // Recorded after the synchronized block ends, whether or not the runner was
                    // started.
                    diagnosticsOperation.currentTestSetRunner = testSetRunner;
                    return;
                }
                // A stopped operation returns here without changing currentTestSetRunner.
                return;
        }
    }
}
