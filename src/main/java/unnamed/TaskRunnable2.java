/*
 * Packs many small deferred jobs into one Runnable: the int kind chosen at construction selects a
 * switch branch in run, which casts the stored target to the type that branch expects and acts on
 * it. Branches finish the accelerometer and Bluetooth test cases with a result, and launch test or
 * call activities only while the app is in the foreground. Others set up the burned-screen and
 * charger test screens, tick a video-recording timer, and run, shut down or finish other held
 * objects. State lives in the targets; the runnable keeps only kind and target.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recording;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.diagnosticsservice.ui.BurnedTestActivity;
import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.DefaultSmsAppChangerActivity;

import dev.skomlach.biometric.compat.impl.BiometricPromptGenericImpl;
import dev.skomlach.common.blur.BlurUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {

    /**
     * Selects the branch in run and never changes after construction. Only kinds 1, 6, 7, 8, 11,
     * 13, 14, 17, 18, 19, 22 and 25 have branches.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; each branch casts it to its own expected type.
     */
    public final Object target;


    @Override
    public final void run() {
        // Each kind the app constructs has its own branch; any other kind does nothing.
        switch (this.kind) {
            case 1: {
                // Ends the accelerometer test. It stops the parallel sensor test and recording,
                // logs each axis' min, max and spread, then grades the run.
                AccelerometerTest accelerometerTest = (AccelerometerTest) target;
                Severity severity = Severity.MAJOR;
                DiagnosticStatus status = DiagnosticStatus.EDGS_OK;
                ResultSource source = ResultSource.SERVICE;
                accelerometerTest.stopParallelSensorTest();
                // context is read once up front and supplies every result and instruction string
                // below.
                Context context = accelerometerTest.context;
                accelerometerTest.recording = false;
                String tagX = accelerometerTest.logTag;
                float minX = accelerometerTest.minX;
                float maxX = accelerometerTest.maxX;
                Logger2.log(tagX, "endTest()", "X-axis min: " + minX + ", X-axis max: " + maxX + ", X-axis diff: " + Math.abs(minX - maxX));
                String tagY = accelerometerTest.logTag;
                float minY = accelerometerTest.minY;
                float maxY = accelerometerTest.maxY;
                Logger2.log(tagY, "endTest()", "Y-axis min: " + minY + ", Y-axis max: " + maxY + ", Y-axis diff: " + Math.abs(minY - maxY));
                String tagZ = accelerometerTest.logTag;
                float minZ = accelerometerTest.minZ;
                float maxZ = accelerometerTest.maxZ;
                Logger2.log(tagZ, "endTest()", "Z-axis min: " + minZ + ", Z-axis max: " + maxZ + ", Z-axis diff: " + Math.abs(minZ - maxZ));
                // The test fails when any single axis spread is under 1.4, even if the other two
                // moved. For example, X min -0.5 and max 0.6 give 1.1, which fails regardless of Y
                // and Z. A pass needs all three spreads at 1.4 or more.
                if (Math.abs(accelerometerTest.minX - accelerometerTest.maxX) < 1.4f || Math.abs(accelerometerTest.minY - accelerometerTest.maxY) < 1.4f || Math.abs(accelerometerTest.minZ - accelerometerTest.maxZ) < 1.4f) {
                    // If values never changed, the run is reported as missing data; if they
                    // changed but too little, it is reported as no significant change.
                    ErrorCode code = !accelerometerTest.valuesChanged ? ErrorCode.TI_NO_DATA_FROM_COMPONENT : ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES;
                    accelerometerTest.addMeasurement(code, severity, null);
                    // The activity is read again and null-checked before each UI call. A missing
                    // activity skips the retry instructions and buttons but still lets the failure
                    // result be recorded.
                    TestBaseActivity testActivity = accelerometerTest.activity;
                    if (testActivity != null) {
                        testActivity.setCurrentInstructions(context.getString(R.string.test_case_retry_message));
                    }
                    testActivity = accelerometerTest.activity;
                    if (testActivity != null) {
                        testActivity.setTestInstructions(context.getString(R.string.action_retry_or_fail));
                    }
                    testActivity = accelerometerTest.activity;
                    if (testActivity != null) {
                        testActivity.setResultSpace(4);
                    }
                    testActivity = accelerometerTest.activity;
                    if (testActivity != null) {
                        testActivity.listenToResultButtons(accelerometerTest, true, true, false);
                    }
                    // Failure and pass both finish with source SERVICE, status EDGS_OK and an
                    // empty last argument; only the result value and the message text differ.
                    TestCaseResult result = TestCaseResult.TCR_FAILURE;
                    String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, accelerometerTest.argument);
                    accelerometerTest.testCaseFinished2(result, message, source, status, "");
                } else {
                    // On a pass, the per-axis sensor JSON is attached as a result before the test
                    // case is finished.
                    AttachmentFactory factory = TestCaseData.Companion;
                    ResultType resultType = ResultType.RESULT_JSON;
                    JSONObject sensorJson = accelerometerTest.getSensorJson();
                    // getClass here only throws NullPointerException if the companion is null;
                    // createFromJson itself is called statically.
                    factory.getClass();
                    accelerometerTest.addResult(AttachmentFactory.createFromJson(resultType, sensorJson));
                    TestCaseResult passed = TestCaseResult.TCR_PASSED;
                    String message = context.getString(R.string.test_case_result_general_TCR_PASSED, accelerometerTest.argument);
                    accelerometerTest.testCaseFinished2(passed, message, source, status, "");
                }
                break;
            }
            // This branch only dereferences the buffer, which throws NullPointerException when the
            // target is null; nothing else happens.
            case 6: {
                ((TextBuffer) target).getClass();
                break;
            }
            case 7: {
                // Launches the test case's activity, unless the test has already been stopped.
                BaseTestCase caller = (BaseTestCase) target;
                if (caller.stopped) {
                    return;
                }
                // The log tag joins the case's tag and its type name with a space.
                String tag = Strings.join(caller.logTag, " ", caller.testCaseType.name());
                // SessionManager.instance is created if still null. The same check is repeated
                // before the foreground test below, so both reads find a manager.
                SessionManager sessionManager = SessionManager.instance;
                if (sessionManager == null) {
                    sessionManager = new SessionManager();
                    SessionManager.instance = sessionManager;
                }
                Logger2.debug(tag, "startActivity()", "Starting activity isAppForeground: " + sessionManager.appState.foreground);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed when caller.context is not an
                // Activity, as Android requires for such starts.
                Intent intent = new Intent(caller.context, caller.getTestClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("FOLDABLE_DISPLAY_ROTATION", caller.started);
                intent.putExtra("TEST_CASE_NAME", caller.argument);
                intent.putExtra("TEST_CASE_DESCRIPTION", caller.subject);
                intent.putExtra("TEST_CASE_ID", caller.testCaseType.id);
                // Options travel as a Gson JSON string under OPTIONS; when options are null, that
                // extra is left out.
                Options testCaseOptions = caller.testCaseOptions;
                if (testCaseOptions != null) {
                    String json = JsonUtil.gson.toJson(testCaseOptions);
                    intent.putExtra("OPTIONS", json);
                }
                SessionManager currentManager = SessionManager.instance;
                if (currentManager == null) {
                    currentManager = new SessionManager();
                    SessionManager.instance = currentManager;
                }
                // In the background no activity is started; restartPending records that the launch
                // was held back.
                if (!currentManager.appState.foreground) {
                    caller.restartPending = true;
                    Logger2.debug(caller.logTag, "startGroupActivity()", "Pause open test case activity as the app is in the background");
                } else {
                    // Background start permission is set by platform level: API 36 and up use the
                    // start-if-visible setting, API 34 and 35 the allowed setting, and older
                    // versions pass plain options.
                    ActivityOptions options = ActivityOptions.makeBasic();
                    if (android.os.Build.VERSION.SDK_INT >= 36) {
                        OptionsCompat.setBackgroundActivityStartIfVisible(options);
                    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        OptionsCompat.setBackgroundActivityStartAllowed(options);
                    }

                    caller.context.startActivity(intent, options.toBundle());
                }
                break;
            }
            // Requests a redraw of the overlay view.
            case 8:
                ((OverlayView) target).invalidate();
                break;
            case 11: {
                // Handles the end of Bluetooth discovery. If resultPending is false, the case
                // fails with an informative no-devices error, as the log says; otherwise the
                // branch does nothing.
                BluetoothTestCase bluetoothTest = (BluetoothTestCase) target;
                if (!bluetoothTest.resultPending) {
                    Logger2.debug(bluetoothTest.logTag, "continueTest()", "No devices found during discovery process. timeout");
                    bluetoothTest.addMeasurement(ErrorCode.TI_NO_BLUETOOTH_DEVICES_FOUND, Severity.INFORMATIVE, null);
                    TestCaseResult result = TestCaseResult.TCR_FAILURE;
                    String message = bluetoothTest.context.getString(R.string.test_case_result_general_TCR_FAILURE, bluetoothTest.argument);
                    bluetoothTest.testCaseFinished2(result, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                    break;
                }
                break;
            }
            case 13: {
                // Builds the burned-screen test screen: layout, icon, instructions and help texts,
                // then the hidden result buttons.
                BurnedTestActivity activity2 = (BurnedTestActivity) target;
                // Short-edges cutout mode is applied only from API 28 (P), where the display
                // cutout window attribute exists.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    PlatformCompat.setShortEdgesCutoutMode(activity2.getWindow().getAttributes());
                }

                activity2.inflateActionView(R.layout.common_test_case_layout);
                ScrollView scrollView = (ScrollView) activity2.findViewById(R.id.test_case_scroll_view);
                scrollView.setOnTouchListener(new ScrollTouchListener(activity2, 1));
                ImageView iconView = (ImageView) activity2.findViewById(R.id.test_case_icon_image_view);
                // The icon view, app bar and selections layout are stored in the activity's fields
                // as they are found.
                activity2.burnImageView = iconView;
                iconView.setImageResource(TestImageResolver.getIconResId(activity2.testCase));
                activity2.setProgress2(8);
                String instructions = activity2.getString(R.string.tc_burned_screen_instructions);
                activity2.showInstructions(instructions);
                ProgressBar progressBar = (ProgressBar) activity2.findViewById(R.id.test_case_progress_bar);
                // Gone, so the progress bar takes up no space.
                progressBar.setVisibility(View.GONE);
                AppBarLayout appBar = (AppBarLayout) activity2.findViewById(R.id.app_bar);
                activity2.burnedView = appBar;
                String helpInstructions = activity2.getString(R.string.tc_burned_screen_help_instructions);
                activity2.setHelpTitle(helpInstructions);
                String helpInformation = activity2.getString(R.string.tc_burned_screen_help_additional_information);
                activity2.setHelpDescription(helpInformation);
                String helpTips = activity2.getString(R.string.tc_burned_screen_help_tips);
                activity2.setHelpTips(helpTips);
                Logger2.trace("BurnedTestActivity", "setupResultButtonLayout()");
                ConstraintLayout selectionsLayout = (ConstraintLayout) activity2.findViewById(R.id.selections_layout);
                activity2.burnLayout = selectionsLayout;
                // Invisible, so the result layout keeps its space while hidden until a result can
                // be chosen.
                selectionsLayout.setVisibility(View.INVISIBLE);
                MaterialButton retryButton = (MaterialButton) activity2.findViewById(R.id.btn_image_retry);
                // Listener indices 0, 1 and 2 go to the retry, failure and pass buttons, and all
                // three buttons start disabled.
                retryButton.setOnClickListener(new ButtonClickListener(activity2, 0));
                MaterialButton failureButton = (MaterialButton) activity2.findViewById(R.id.btn_image_failure);
                failureButton.setOnClickListener(new ButtonClickListener(activity2, 1));
                MaterialButton passButton = (MaterialButton) activity2.findViewById(R.id.btn_image_pass);
                passButton.setOnClickListener(new ButtonClickListener(activity2, 2));
                activity2.setButtonsEnabled(false, false, false);
                break;
            }
            case 14: {
                // Places the test call only while the app is in the foreground; otherwise it sets
                // paused and places no call.
                CallTest call2 = (CallTest) target;
                SessionManager sessionManager = SessionManager.instance;
                if (sessionManager == null) {
                    sessionManager = new SessionManager();
                    SessionManager.instance = sessionManager;
                }
                if (!sessionManager.appState.foreground) {
                    call2.paused = true;
                    Logger2.debug(call2.logTag, "startCallIntent()", "Pause open call activity as the app is in the background");
                } else {
                    Logger2.debug(call2.logTag, "startCallIntent()", "app is in foreground");
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission. phoneNumber
                    // is appended to "tel:" as is, so a null number becomes "tel:null".
                    Intent callIntent = new Intent("android.intent.action.CALL");
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.setData(Uri.parse("tel:" + call2.phoneNumber));
                    call2.context.startActivity(callIntent);
                }
                break;
            }
            case 17: {
                // getUnchecked blocks until the provider future completes and throws unchecked if
                // it failed or was cancelled. Only then is the camera provider shut down
                // asynchronously.
                ListenableFuture future = (ListenableFuture) target;
                ((ProcessCameraProvider) Futures.getUnchecked(future)).shutdownAsync();
                break;
            }
            case 18: {
                // One timer tick of the video test; binding must already be set, otherwise
                // throwUninitialized reports it.
                CameraVideoTestActivity testActivity = (CameraVideoTestActivity) target;
                CameraVideoBinding binding = testActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                // elapsedSeconds is incremented before formatting, so the first tick shows 1. The
                // format gets 0 as its first argument and the count as its second.
                binding.timeView.setText(testActivity.getString(R.string.time, 0, ++testActivity.elapsedSeconds));
                // From the tenth tick on, the current recording, if any, is closed on every tick.
                // For example, the tick that moves the count from 9 to 10 is the first to stop it.
                if (testActivity.elapsedSeconds >= 10) {
                    Recording recorder = testActivity.videoRecorder;
                    if (recorder != null) {
                        recorder.close();
                    }
                }
                break;
            }
            case 19: {
                // Builds the charger test screen; unlike the burned-screen branch, it wires only
                // the failure button.
                ChargerTestActivity activity3 = (ChargerTestActivity) target;
                Logger2.trace("ChargerTestActivity", "setupUi()");
                activity3.inflateActionView(R.layout.common_test_case_layout);
                ImageView iconView = (ImageView) activity3.findViewById(R.id.test_case_icon_image_view);
                iconView.setImageResource(TestImageResolver.getIconResId(activity3.testCase));
                String instructions = activity3.getString(R.string.tc_charger_instructions);
                activity3.setTestCaseInstructions2(instructions);
                String failureHint = activity3.getString(R.string.action_fail_if_component_malfunction);
                activity3.showInstructions(failureHint);
                String helpInstructions = activity3.getString(R.string.tc_charger_help_instructions);
                activity3.setHelpTitle(helpInstructions);
                String helpInformation = activity3.getString(R.string.tc_charger_help_additional_information);
                activity3.setHelpDescription(helpInformation);
                String helpTips = activity3.getString(R.string.tc_charger_help_tips);
                activity3.setHelpTips(helpTips);
                MaterialButton failureButton = (MaterialButton) activity3.findViewById(R.id.btn_image_failure);
                // The failure button gets listener index 2, and only the second of the three
                // enable flags is true.
                failureButton.setOnClickListener(new ClickListener(activity3, 2));
                activity3.setButtonsEnabled(false, true, false);
                break;
            }
            case 22: {
                // Runs the surface's pending task once, then clears it. A task that throws stays
                // pending, and a task stored by the pending one during its run is cleared as well.
                FrameDrawExecutor surface = (FrameDrawExecutor) target;
                Runnable pendingTask = surface.pendingTask;
                if (pendingTask != null) {
                    pendingTask.run();
                    surface.pendingTask = null;
                }
                break;
            }
            case 25: {
                // Closes the default SMS app changer activity.
                DefaultSmsAppChangerActivity destination = (DefaultSmsAppChangerActivity) target;
                destination.finish();
                break;
            }
        }
    }

    /**
     * Always builds a kind 6 task over the buffer; the boolean has no effect on the result.
     */
    public TaskRunnable2(TextBuffer buffer, boolean flag) {
        this.kind = 6;
        this.target = buffer;
    }

    /**
     * kind must match the type of target, as listed in run().
     */
    public TaskRunnable2(Object target, int kind) {
        // Nothing here checks kind against target; a mismatch only shows up as a
        // ClassCastException when run executes.
        this.kind = kind;
        this.target = target;
    }
}
