/*
 * Dispatches posted work to one of many unrelated targets by an integer code: test screen setup,
 * the end of sensor tests, starting the next queued diagnostics operation, a prompt on foldable
 * devices and a timed factory reset countdown. Each run reads mTaskType once, picks a switch
 * branch and works directly on the public fields and methods of the cast target, so the target
 * must already be set up when the runnable is posted. The fields are final and nothing else is
 * kept here. The countdown, queue and dialog branches rely on state held in their targets, so
 * posting the same instance again moves those targets forward.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.diagnosticsservice.ui.NfcTestActivity;
import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.NfcTagWriterActivity;

import dev.skomlach.biometric.compat.utils.DeviceUnlockedReceiver;
import dev.skomlach.biometric.compat.utils.appstate.HomeWatcher;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import org.json.JSONObject;

/**
 * Runs one of several unrelated tasks chosen by mTaskType, casting mTarget to the class that task
 * expects. A target of the wrong class fails with ClassCastException when run, and a task type
 * with no branch does nothing.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * The object the chosen branch acts on. Its required class depends on mTaskType, and most
     * branches read or write its fields directly rather than calling methods alone.
     */
    public final Object mTarget;
    /**
     * Picks the switch branch in run(). Codes with no case, such as 3 or 5, make run() return
     * without doing anything.
     */
    public final int mTaskType;

    /**
     * Stores both values without any check, so a mismatched pair only shows up when run() casts
     * mTarget.
     */
    public DispatchRunnable(Object target, int taskType) {
        this.mTaskType = taskType;
        this.mTarget = target;
    }



    @Override
    public final void run() {
        int taskType = this.mTaskType;

        switch (taskType) {
            case 1: {
                DiagnosticsOperation operation = (DiagnosticsOperation) mTarget;
                // The flag is cleared before continuing, so each request continues the operation
                // at most once: the valid test sets are taken and run without the permissions.
                if (operation.testSetRunning) {
                    operation.testSetRunning = false;
                    operation.parseValidTestSets();
                    operation.runTestSets();
                }
                break;
            }
            case 2: {
                // Case 2 waits half a second before picking the next queued operation. An
                // interrupt is only printed, and the pick then goes ahead without the rest of the
                // delay.
                SessionManager manager = (SessionManager) mTarget;
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only the first entry in the map's iteration order is taken, so which operation
                // starts depends on the map type behind queuedOperations. An empty map starts
                // nothing and leaves activeOperation unchanged.
                Iterator iterator = manager.queuedOperations.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    UUID key = (UUID) entry.getKey();
                    DiagnosticsOperation operation = (DiagnosticsOperation) entry.getValue();
                    // activeOperation is assigned before execute() is called, so it already points
                    // at this operation while execute() runs.
                    manager.activeOperation = operation;
                    operation.execute();
                    Logger2.debug("DiagnosticsService", "startNextOperation()",
                            "Started operation: " + key);
                }
                break;
            }
            case 6: {
                ((EsimTestCase) mTarget).scheduleRetry();
                break;
            }
            case 8: {
                // Case 8 removes the reset countdown dialog, and the handler's target must be the
                // Eraser16 activity. Setting cancelDialog to null makes the next case 9 run build
                // a fresh dialog at progress 0, so the countdown starts over instead of
                // continuing.
                DialogClickHandler handler = (DialogClickHandler) mTarget;
                Eraser16 eraser = (Eraser16) handler.target;
                eraser.cancelDialog.setProgress(0);
                eraser.cancelDialog.dismiss();
                eraser.cancelDialog = null;
                break;
            }
            case 9: {
                // Case 9 steps a countdown held in eraser.cancelDialog, one step per run. The
                // first run creates the dialog at progress 0. Each later run raises the progress
                // by one until it reaches 10. The run after that calls the factory reset.
                ResetTimerTask timerTask = (ResetTimerTask) mTarget;
                Logger2.write("Eraser16", "CancelTimerTask run");
                Eraser16 eraser = timerTask.target;
                ProgressDialog progressDialog = eraser.cancelDialog;
                // A null dialog means no countdown is in progress, either because none has run yet
                // or because case 8 cleared it.
                if (progressDialog == null) {
                    if (eraser.cancelListener == null) {
                        // The listener is created once and reused for every dialog built later.
                        eraser.cancelListener = new DialogClickHandler(eraser);
                    }
                    Logger2.write("Eraser16", "before new mCancelDialog");
                    ProgressDialog dialog = new ProgressDialog(eraser);
                    eraser.cancelDialog = dialog;
                    // -3 is DialogInterface.BUTTON_NEUTRAL, so the cancel action sits in the
                    // neutral button slot and is handled by cancelListener.
                    dialog.setButton(-3, eraser.getText(R.string.button_cancel_reset), eraser.cancelListener);
                    eraser.cancelDialog.setCancelable(true);
                    // Style 1 is ProgressDialog.STYLE_HORIZONTAL: a bar that fills toward the max
                    // of 10 set below.
                    eraser.cancelDialog.setProgressStyle(1);
                    // The first message shows the full 10. Later runs rebuild it from the current
                    // progress.
                    eraser.cancelDialog.setMessage(eraser.getString(R.string.factory_reset, 10));
                    eraser.cancelDialog.setMax(10);
                    eraser.cancelDialog.setProgress(0);
                    eraser.cancelDialog.show();
                } else if (progressDialog.getProgress() < 10) {
                    // The message is set from the progress before it is raised. For example, at
                    // progress 3 the message shows 7 and the progress becomes 4. At progress 9 it
                    // shows 1 and the progress becomes 10, which sends the next run to the reset.
                    ProgressDialog dialog = eraser.cancelDialog;
                    dialog.setMessage(eraser.getString(R.string.factory_reset,
                            Integer.valueOf(10 - dialog.getProgress())));
                    eraser.cancelDialog.setProgress(eraser.cancelDialog.getProgress() + 1);
                    eraser.cancelDialog.show();
                } else {
                    // This is reached only at progress 10. If nothing clears the dialog, that is
                    // the twelfth run counting the one that created it.
                    Logger2.write("Eraser16", "Calling factory reset");
                    try {
                        // A failure is only logged. The dialog stays at 10, so another run of this
                        // branch would try the reset again.
                        ShellUtils.factoryReset(timerTask.context);
                    } catch (Exception e) {
                        Logger2.write("Eraser16", "factoryReset() Exception: "
                                + e.getMessage());
                    }
                }
                break;
            }
            case 10: {
                // Case 10 builds the fingerprint test screen from the common test case layout and
                // sets the icon resolved for activity.testCase.
                FingerprintTestActivity activity = (FingerprintTestActivity) mTarget;
                int version = FingerprintTestActivity.initialValue;
                activity.inflateActionView(R.layout.common_test_case_layout);
                ImageView iconView = (ImageView) activity.findViewById(R.id.test_case_icon_image_view);
                iconView.setImageResource(TestImageResolver.getIconResId(activity.testCase));
                ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.test_case_progress_bar);
                // The bar is stored on the activity before it is hidden, so later code on the
                // activity works with this same view.
                activity.progressBar = progressBar;
                progressBar.setVisibility(View.GONE);
                // fingerprintTest chooses between two sets of help text. A false value selects the
                // chipset strings.
                if (activity.fingerprintTest) {
                    activity.setHelpTitle(activity.getString(R.string.tc_fingerprint_help_instructions));
                    activity.setHelpDescription(activity.getString(R.string.tc_fingerprint_help_additional_information));
                    activity.setHelpTips(activity.getString(R.string.tc_fingerprint_help_tips));
                } else {
                    activity.setHelpTitle(activity.getString(R.string.tc_chipset_fingerprint_help_instructions));
                    activity.setHelpDescription(activity.getString(R.string.tc_chipset_fingerprint_help_additional_information));
                    activity.setHelpTips(activity.getString(R.string.tc_chipset_fingerprint_help_tips));
                }
                MaterialButton failButton = (MaterialButton) activity.findViewById(R.id.btn_image_failure);
                // ClickListener is keyed by an integer, like this class. 5 is the code used for
                // this screen's fail button; the free text and NFC screens below use 7 and 11.
                failButton.setOnClickListener(new ClickListener(activity, 5));
                // The three flags are passed as given. Only the middle one is true here, the same
                // pattern used by the multitouch setup below.
                activity.setButtonsEnabled(false, true, false);
                break;
            }
            case 11: {
                // Case 11 shows or removes a non-cancelable prompt on foldable devices, based on
                // the state snapshot read from the monitor in the next lines.
                DeviceMonitor monitor = (DeviceMonitor) mTarget;
                Activity activity = monitor.currentActivity;
                boolean supportedDevice = monitor.foldable;
                DisplayFoldState foldState = monitor.foldState;
                boolean hasNoListeners = monitor.controllers.isEmpty();
                // Only Flat and HalfOpened count. A folded or null state always takes the dismiss
                // path.
                boolean validState =
                        foldState == DisplayFoldState.Flat || foldState == DisplayFoldState.HalfOpened;
                // If any one condition fails, the prompt is dismissed. So a rerun after the fold
                // state changes, a controller is added, or the activity finishes or is destroyed
                // removes it.
                if (!supportedDevice || !hasNoListeners || !validState || activity == null
                        || activity.isFinishing() || activity.isDestroyed()) {
                    monitor.dismissCloseDialog();
                } else {
                    Dialog dialog1 = monitor.closeDialog;
                    boolean matchesDialog = dialog1 != null && dialog1.isShowing();
                    // A dialog already showing on the same activity is left alone, so repeated
                    // runs do not stack dialogs. For a different activity, the old dialog is
                    // dismissed first and a new one is built on the current activity.
                    if (!matchesDialog || monitor.dialogActivity != activity) {
                        monitor.dismissCloseDialog();
                        monitor.dialogActivity = activity;
                        // setCancelable(false) means back presses and outside touches cannot close
                        // it. Only a later run that takes a dismiss path removes it.
                        Dialog dialog = new AlertDialog.Builder(activity)
                                .setMessage(R.string.foldable_close_for_tests)
                                .setCancelable(false)
                                .create();
                        dialog.show();
                        // The dialog is stored after show() so that dismissCloseDialog() on a
                        // later run can find and close it.
                        monitor.closeDialog = dialog;
                    }
                }
                break;
            }
            case 14: {
                // Case 14 builds the free text test screen: instructions, a character limit label,
                // an edit field with a watcher, help texts, and a pass button.
                FreeTextTestActivity activity = (FreeTextTestActivity) mTarget;
                int version = FreeTextTestActivity.DEFAULT_CODE;
                activity.inflateActionView(R.layout.free_text_test_layout);
                activity.showInstructions(activity.getString(R.string.tc_free_text_instructions));
                activity.setProgress2(View.GONE);
                activity.textView = (TextView) activity.findViewById(R.id.free_text_test_character_limit);
                EditText editText = (EditText) activity.findViewById(R.id.free_text_test_edit_text);
                // editText is stored on the activity before the watcher is attached, so the field
                // is already set when the first change arrives.
                activity.editText = editText;
                editText.addTextChangedListener(new TextChangeWatcher(activity, 1));
                activity.setHelpTitle(activity.getString(R.string.tc_free_text_help_instructions));
                activity.setHelpDescription(activity.getString(R.string.tc_free_text_help_additional_information));
                activity.setHelpTips(activity.getString(R.string.tc_free_text_help_tips));
                // The selections area of this layout is not used by this screen and is hidden.
                activity.findViewById(R.id.selections_layout).setVisibility(View.GONE);
                MaterialButton passButton = (MaterialButton) activity.findViewById(R.id.btn_image_pass);
                passButton.setOnClickListener(new ClickListener(activity, 7));
                // Here only the third flag is true, unlike the fingerprint and multitouch screens.
                activity.setButtonsEnabled(false, false, true);
                // With decor fitting turned off, the content draws behind the system bars. Window
                // insets are then delivered to the InsetsListener on the root view, so removing
                // either line changes where the content sits.
                WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
                View rootView = activity.findViewById(R.id.root_view);
                InsetsListener insetsListener = new InsetsListener(2);
                ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
                break;
            }
            case 15:
                ((GpsTestCase) mTarget).scheduleResultCheck();
                break;
            case 16: {
                // Case 16 ends the gyroscope test. The parallel test is stopped and
                // recordingEnabled is cleared before the stored minimum and maximum values are
                // judged.
                GyroscopeTestCase test = (GyroscopeTestCase) mTarget;
                test.stopParallelSensorTest();
                Context context = test.context;
                Logger2.debug(test.logTag, "endTest()", "Test ended after 5 seconds");
                test.recordingEnabled = false;
                Logger2.debug(test.logTag, "endTest()", "Unregister listener");
                // Each range of max minus min is divided by pi. For example, maxY 2.0 and minY
                // -1.1416 give x = 1.0. Note that x is built from the Y range, y from the Z range
                // and z from the X range.
                double x = Math.abs(test.maxY - test.minY) / 3.141592653589793D;
                double y = Math.abs(test.maxZ - test.minZ) / 3.141592653589793D;
                double z = Math.abs(test.maxX - test.minX) / 3.141592653589793D;
                Logger2.info(test.logTag, "endTest()", "X-axis change: " + x
                        + ", Y-axis change: " + y + ", Z-axis change: " + z);
                // The test fails if any one of the three values is below the limit, so all three
                // must reach it to pass. getOrientationChangeLimit() is called again for each
                // comparison.
                if (x < test.getOrientationChangeLimit() || y < test.getOrientationChangeLimit()
                        || z < test.getOrientationChangeLimit()) {
                    // sensorReceived tells a sensor that sent no events apart from one whose
                    // values barely moved. Both outcomes are recorded as MAJOR.
                    if (!test.sensorReceived) {
                        Logger2.warn(test.logTag, "endTest()", "TI_NO_DATA_FROM_COMPONENT, mSensorEventCaught = false");
                        test.addMeasurement(ErrorCode.TI_NO_DATA_FROM_COMPONENT, Severity.MAJOR, null);
                    } else {
                        test.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, null);
                    }
                    // test.activity is read again and null-checked before each UI call. With no
                    // activity attached, these UI steps are skipped and the failure is still
                    // reported.
                    TestBaseActivity act = test.activity;
                    if (act != null) {
                        act.setCurrentInstructions(context.getString(R.string.test_case_retry_message));
                    }
                    TestBaseActivity act2 = test.activity;
                    if (act2 != null) {
                        act2.setTestInstructions(context.getString(R.string.action_retry_or_fail));
                    }
                    TestBaseActivity act3 = test.activity;
                    if (act3 != null) {
                        act3.setResultSpace(View.INVISIBLE);
                    }
                    TestBaseActivity act4 = test.activity;
                    if (act4 != null) {
                        act4.listenToResultButtons(test, true, true, false);
                    }
                    Logger2.warn(test.logTag, "endTest()", "No significant changes in sensor reading, Test Failed.");
                    TestCaseResult failureResult = TestCaseResult.TCR_FAILURE;
                    String failureMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, test.argument);
                    // getClass() throws NullPointerException if the message is null, before it is
                    // passed on. The same pattern appears in the other result paths.
                    failureMessage.getClass();
                    // A failed test still reports DiagnosticStatus.EDGS_OK with an empty last
                    // argument. The failure itself is carried by TCR_FAILURE.
                    test.testCaseFinished2(failureResult, failureMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                } else {
                    AttachmentFactory factory = TestCaseData.Companion;
                    JSONObject sensorJson = test.getSensorJson();
                    // On a pass, the collected sensor JSON is attached as a RESULT_JSON result
                    // before the result is reported, so the report carries the readings.
                    TestCaseData attachment = AttachmentFactory.createFromJson(ResultType.RESULT_JSON, sensorJson);
                    test.addResult(attachment);
                    Logger2.debug(test.logTag, "endTest()", "Test passed successfully");
                    TestCaseResult passedResult = TestCaseResult.TCR_PASSED;
                    String passedMessage = context.getString(R.string.test_case_result_general_TCR_PASSED, test.argument);
                    passedMessage.getClass();
                    test.testCaseFinished2(passedResult, passedMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                }
                break;
            }
            case 20: {
                // Case 20 ends the light sensor test the same way as case 16, but judges a single
                // relative range instead of three axes.
                SensorTestCase test = (SensorTestCase) mTarget;
                test.stopParallelSensorTest();
                Context context = test.context;
                test.recording = false;
                Logger2.debug(test.logTag, "endTest()", "mMaxLightSensorValue:" + test.maxValue
                        + ", mMinLightSensorValue:" + test.minValue);
                // The range is taken as a percentage of the maximum. Max 400 and min 100 give 75
                // and pass; max 400 and min 300 give 25 and fail. When both values are 0, 0/0
                // gives NaN, and (int) NaN is 0, so the test fails.
                float ratio = (Math.abs(test.maxValue - test.minValue) / test.maxValue) * 100.0F;
                // The float is truncated before the comparison, so 49.9 counts as 49 and fails,
                // while 50.0 passes.
                if ((int) ratio < 50) {
                    // hasSensorData decides whether the failure is recorded as no data or as no
                    // significant change.
                    if (!test.hasSensorData) {
                        Logger2.warn(test.logTag, "endTest()", "TI_NO_DATA_FROM_COMPONENT, no sensor event was caught");
                        test.addMeasurement(ErrorCode.TI_NO_DATA_FROM_COMPONENT, Severity.MAJOR, null);
                    } else {
                        test.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, null);
                    }
                    TestBaseActivity act = test.activity;
                    if (act != null) {
                        act.setCurrentInstructions(context.getString(R.string.test_case_retry_message));
                    }
                    TestBaseActivity act2 = test.activity;
                    if (act2 != null) {
                        act2.setTestInstructions(context.getString(R.string.action_retry_or_fail));
                    }
                    TestBaseActivity act3 = test.activity;
                    if (act3 != null) {
                        act3.setResultSpace(View.INVISIBLE);
                    }
                    TestBaseActivity act4 = test.activity;
                    if (act4 != null) {
                        act4.listenToResultButtons(test, true, true, false);
                    }
                    TestCaseResult failureResult = TestCaseResult.TCR_FAILURE;
                    String failureMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, test.argument);
                    failureMessage.getClass();
                    test.testCaseFinished2(failureResult, failureMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                } else {
                    AttachmentFactory factory = TestCaseData.Companion;
                    JSONObject lightSensorJson = test.getLightSensorJson();
                    TestCaseData attachment = AttachmentFactory.createFromJson(ResultType.RESULT_JSON, lightSensorJson);
                    test.addResult(attachment);
                    TestCaseResult passedResult = TestCaseResult.TCR_PASSED;
                    String passedMessage = context.getString(R.string.test_case_result_general_TCR_PASSED, test.argument);
                    passedMessage.getClass();
                    test.testCaseFinished2(passedResult, passedMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                }
                break;
            }
            case 22: {
                // Case 22 ends the magnetic sensor test by checking that each of the three axes
                // moved by at least sensorScale.
                MagneticSensorTest test = (MagneticSensorTest) mTarget;
                test.stopParallelSensorTest();
                Context context = test.context;
                test.recording = false;
                Logger2.info(test.logTag, "endTest()", "X-axis min: " + test.minX
                        + ", X-axis max: " + test.maxX
                        + ", X-axis diff: " + Math.abs(test.minX - test.maxX));
                Logger2.info(test.logTag, "endTest()", "Y-axis min: " + test.minY
                        + ", Y-axis max: " + test.maxY
                        + ", Y-axis diff: " + Math.abs(test.minY - test.maxY));
                Logger2.info(test.logTag, "endTest()", "Z-axis min: " + test.minZ
                        + ", Z-axis max: " + test.maxZ
                        + ", Z-axis diff: " + Math.abs(test.minZ - test.maxZ));
                String manufacturer = DeviceInfo.getManufacturer();
                Locale locale = Locale.ROOT;
                // The manufacturer is passed with Locale.ROOT, and the switch below compares the
                // result against lower-case literals.
                String lowerManufacturer = DebugLog2.toLowerCase(locale, manufacturer, locale);
                // Three listed manufacturers lower the limit to 8.0. sensorScale is static, so the
                // lowered value stays for later runs in the same process. Other manufacturers keep
                // whatever value it already holds.
                switch (lowerManufacturer) {
                    case "xiaomi":
                    case "oppo":
                    case "oneplus":
                        Logger2.debug(test.logTag, "endTest()", "Device manufacturer is Xiaomi or Oppo, lowered SENSOR_VALUE_VARIATION_LIMIT to 8.0");
                        MagneticSensorTest.sensorScale = 8.0F;
                        break;
                    default:
                        break;
                }
                Logger2.trace(test.logTag, "endTest() X-axis diff: " + Math.abs(test.minX - test.maxX));
                Logger2.trace(test.logTag, "endTest() Y-axis diff: " + Math.abs(test.minY - test.maxY));
                Logger2.trace(test.logTag, "endTest() Z-axis diff: " + Math.abs(test.minZ - test.maxZ));
                // The test fails if any axis range is below sensorScale. For example, with the
                // limit at 8.0, an X range from -20 to -13 (difference 7) fails even when Y and Z
                // move a lot.
                if (Math.abs(test.minX - test.maxX) < MagneticSensorTest.sensorScale
                        || Math.abs(test.minY - test.maxY) < MagneticSensorTest.sensorScale
                        || Math.abs(test.minZ - test.maxZ) < MagneticSensorTest.sensorScale) {
                    Logger2.warn(test.logTag, "endTest()", "No significant changes in Magnetic sensor readings");
                    // hasSensorEvents decides whether the failure is recorded as no data or as no
                    // significant change.
                    if (!test.hasSensorEvents) {
                        Logger2.warn(test.logTag, "endTest()", "TI_NO_DATA_FROM_COMPONENT, no sensor event was caught");
                        test.addMeasurement(ErrorCode.TI_NO_DATA_FROM_COMPONENT, Severity.MAJOR, null);
                    } else {
                        test.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, null);
                    }
                    TestBaseActivity act = test.activity;
                    if (act != null) {
                        act.setCurrentInstructions(context.getString(R.string.test_case_retry_message));
                    }
                    TestBaseActivity act2 = test.activity;
                    if (act2 != null) {
                        act2.setTestInstructions(context.getString(R.string.action_retry_or_fail));
                    }
                    TestBaseActivity act3 = test.activity;
                    if (act3 != null) {
                        act3.setResultSpace(View.INVISIBLE);
                    }
                    TestBaseActivity act4 = test.activity;
                    if (act4 != null) {
                        act4.listenToResultButtons(test, true, true, false);
                    }
                    TestCaseResult failureResult = TestCaseResult.TCR_FAILURE;
                    String failureMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, test.argument);
                    failureMessage.getClass();
                    test.testCaseFinished2(failureResult, failureMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                } else {
                    AttachmentFactory factory = TestCaseData.Companion;
                    JSONObject sensorJson = test.getSensorJson();
                    TestCaseData attachment = AttachmentFactory.createFromJson(ResultType.RESULT_JSON, sensorJson);
                    test.addResult(attachment);
                    Logger2.info(test.logTag, "runTestCase()", "X-axis diff: " + Math.abs(test.minX - test.maxX));
                    TestCaseResult passedResult = TestCaseResult.TCR_PASSED;
                    String passedMessage = context.getString(R.string.test_case_result_general_TCR_PASSED, test.argument);
                    passedMessage.getClass();
                    test.testCaseFinished2(passedResult, passedMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                }
                break;
            }
            case 24: {
                MobileDataTestCase test = (MobileDataTestCase) mTarget;
                // The network state is updated before the connection test is scheduled, so the
                // scheduled check starts from the state just recorded.
                test.onNetworkStateChanged();
                test.scheduleConnectionTest();
                break;
            }
            case 25: {
                // Case 25 builds the multitouch test screen: a full-size touch view placed below
                // the top bars, help texts, and three result buttons enlarged to 100 dp.
                MultitouchTestActivity activity = (MultitouchTestActivity) mTarget;
                int version = MultitouchTestActivity.DEFAULT_FLAGS;
                activity.inflateActionView(R.layout.multitouch_test_layout);
                MultitouchView multitouchView = new MultitouchView(activity, activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                TypedValue tv = new TypedValue();
                int actionBarHeight = 0;
                // If the theme has no actionBarSize value, the height stays 0 and only the top of
                // the visible frame offsets the view.
                if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                            activity.getResources().getDisplayMetrics());
                }
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // This pushes the touch view below the action bar and the top of the window's
                // visible frame. For example, a 154 px bar plus a 66 px frame top gives a 220 px
                // top margin.
                int topMarginOffset = actionBarHeight + rect.top;
                layoutParams.setMargins(0, topMarginOffset, 0, 0);
                multitouchView.setLayoutParams(layoutParams);
                ViewGroup baseFrameLayout = activity.baseFrameLayout;
                // getClass() throws NullPointerException if the frame layout is null, before
                // addView is called.
                baseFrameLayout.getClass();
                baseFrameLayout.addView(multitouchView);
                activity.showInstructions(activity.getString(R.string.tc_multitouch_action));
                activity.progressBar = (ProgressBar) activity.findViewById(R.id.test_case_progress_bar);
                activity.setProgress2(View.GONE);
                activity.setHelpTitle(activity.getString(R.string.tc_multitouch_help_instructions));
                activity.setHelpDescription(activity.getString(R.string.tc_multitouch_help_additional_information_android));
                activity.setHelpTips(activity.getString(R.string.tc_multitouch_help_tips));
                Context context = activity.getBaseContext();
                context.getClass();
                int resultButtonHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.result_button_height);
                Logger2.log("getResultButtonHeight() resultButtonHeightPx: " + resultButtonHeight);
                // At 200 px or less, the placeholder adjustment is posted to the frame layout.
                // TaskRunnable code 20 then runs in a later message on the UI thread, after this
                // setup has finished.
                if (resultButtonHeight <= 200) {
                    TextView placeholder = (TextView) activity.findViewById(R.id.layout_bottom_placeholder);
                    ViewGroup frameLayout = activity.baseFrameLayout;
                    frameLayout.getClass();
                    frameLayout.post(new TaskRunnable(20, activity, placeholder));
                }
                View retryView = activity.findViewById(R.id.btn_image_retry);
                MaterialButton retryButton = (MaterialButton) retryView;
                // Each button is looked up separately, and a null result only skips its listener
                // here and its resizing below.
                if (retryButton != null) {
                    // MultitouchButtonListener codes 0, 1 and 2 are used for the retry, fail and
                    // pass buttons.
                    retryButton.setOnClickListener(new MultitouchButtonListener(activity, 0));
                }
                View failView = activity.findViewById(R.id.btn_image_failure);
                MaterialButton failButton = (MaterialButton) failView;
                if (failButton != null) {
                    failButton.setOnClickListener(new MultitouchButtonListener(activity, 1));
                }
                View passView = activity.findViewById(R.id.btn_image_pass);
                MaterialButton passButton = (MaterialButton) passView;
                if (passButton != null) {
                    passButton.setOnClickListener(new MultitouchButtonListener(activity, 2));
                }
                activity.setButtonsEnabled(false, true, false);
                if (failButton != null) {
                    // 100 dp is converted to pixels by hand, so the value is in pixels; at density
                    // 2.75 it is 275 px. The same value is used for both sides, so the button is
                    // square.
                    float density = activity.getResources().getDisplayMetrics().density;
                    int sizeDp = (int) (density * 100.0F);
                    ViewGroup.LayoutParams params = failButton.getLayoutParams();
                    params.height = sizeDp;
                    params.width = sizeDp;
                    failButton.setLayoutParams(params);
                }
                if (retryButton != null) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    int sizeDp = (int) (density * 100.0F);
                    ViewGroup.LayoutParams params = retryButton.getLayoutParams();
                    params.height = sizeDp;
                    params.width = sizeDp;
                    retryButton.setLayoutParams(params);
                }
                break;
            }
            case 26: {
                // Case 26 switches the NFC writer screen to its success state: success color and
                // icon shown, success text set, error details hidden.
                NfcTagWriterActivity activity = (NfcTagWriterActivity) mTarget;
                View colorView = activity.resultColorView;
                // Each getClass() call throws NullPointerException if that view field is null,
                // before the view is used.
                colorView.getClass();
                int successColor = activity.getColor(R.color.color_success);
                colorView.setBackgroundColor(successColor);
                View visibleColor = activity.resultColorView;
                visibleColor.getClass();
                visibleColor.setVisibility(View.VISIBLE);
                ImageView resultImage = activity.resultImageView;
                resultImage.getClass();
                resultImage.setImageResource(R.drawable.icon_success);
                ImageView visibleResult = activity.resultImageView;
                visibleResult.getClass();
                visibleResult.setVisibility(View.VISIBLE);
                TextView resultText = activity.resultTextView;
                resultText.getClass();
                resultText.setText(R.string.nfc_writing_succeeded);
                View errorLayout = activity.errorDetailsLayout;
                errorLayout.getClass();
                // INVISIBLE keeps the error details' space in the layout, so the other views do
                // not move.
                errorLayout.setVisibility(View.INVISIBLE);
                break;
            }
            case 27: {
                // Case 27 builds the NFC test screen on the common test case layout. Its two trace
                // lines mark the UI setup and the result button setup.
                NfcTestActivity activity = (NfcTestActivity) mTarget;
                int version = NfcTestActivity.DEFAULT_FLAGS;
                String tag = activity.logTag;
                Logger2.trace(tag, "setupUI()");
                activity.inflateActionView(R.layout.common_test_case_layout);
                ImageView iconView = (ImageView) activity.findViewById(R.id.test_case_icon_image_view);
                iconView.setImageResource(TestImageResolver.getIconResId(activity.testCase));
                activity.progressBar = (ProgressBar) activity.findViewById(R.id.test_case_progress_bar);
                // The component instructions and the fail-on-malfunction action are set through
                // two separate calls, and they fill different text areas.
                activity.setTestCaseInstructions2(activity.getString(R.string.tc_nfc_instructions));
                activity.showInstructions(activity.getString(R.string.action_fail_if_component_malfunction));
                Logger2.trace(tag, "setupResultButtonLayout()");
                MaterialButton failButton = (MaterialButton) activity.findViewById(R.id.btn_image_failure);
                // Only the fail button gets a listener here, using ClickListener code 11.
                failButton.setOnClickListener(new ClickListener(activity, 11));
                activity.setHelpTitle(activity.getString(R.string.tc_nfc_help_instructions));
                activity.setHelpDescription(activity.getString(R.string.tc_nfc_help_additional_information));
                activity.setHelpTips(activity.getString(R.string.tc_nfc_help_tips));
                break;
            }
        }
    }
}
