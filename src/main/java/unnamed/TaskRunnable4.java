/*
 * Bundles an integer id and a target object into a Runnable so that one class can carry many
 * deferred jobs: run() switches on the id, casts the target to the type that job expects, and acts
 * on it. Most branches build a diagnostic test screen: layout, icon, instructions, help texts and
 * result buttons. The others finish the pixel or sensor test, measure free space below a layout,
 * initialize the connector service, trigger a vibration, or stop a HandlerThread or
 * ExecutorService with a one-second wait. The object keeps no state beyond its two final fields,
 * so all ordering comes from where it is posted; the view branches must run on the thread that
 * owns the views. An InterruptedException from either shutdown wait leaves through rethrow as an
 * unchecked throw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;
import com.syneto.diagnosticsservice.ui.PixelTestActivity;
import com.syneto.diagnosticsservice.ui.SPenTestActivity;
import com.syneto.diagnosticsservice.ui.SalesBoxContentTestActivity;
import com.syneto.diagnosticsservice.ui.USBTestActivity;
import com.syneto.diagnosticsservice.ui.VisualConditionTestActivity;
import com.syneto.diagnosticsservice.ui.WirelessChargerTestActivity;
import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.utils.activityView.WindowBackgroundBlurring;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/* Runs one of several UI or background tasks, selected by taskId, on the given target. */
public final class TaskRunnable4 implements Runnable {
    /**
     * Chooses the branch in run(). An id with no case, for example 5, 6 or 7, makes run() return
     * without doing anything.
     */
    public final int taskId;
    /**
     * Object the selected branch works on. Its runtime type must match what the branch for taskId
     * casts it to: id 17 needs a HandlerThread, id 18 an ExecutorService, and id 3 a
     * TouchscreenTestView.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatched id and target only fail later,
     * when run() casts the target.
     */
    public TaskRunnable4(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Every case returns on its own, so a case never falls through into the next one. Ids 17 and
     * 18 can block the calling thread for up to one second each, so they should not be posted to
     * the UI thread.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Map reportMap;
        int i = this.taskId;
        // Stays -1 when case 27 gets no battery broadcast. The wireless branch then treats -1 like
        // any value other than 1, 2 or 4.
        int intExtra = -1;
        // The taskId selects the branch, and each branch casts target to its own type, so a target
        // that does not match its id fails with ClassCastException. Any id not listed does nothing.
        switch (i) {
            // Builds the speaker test screen: instructions, icon and help texts first, then a
            // selection layout hidden until later, with listener 0 on the failure button and
            // listener 1 on the pass button.
            case 0:
                PhoneSpeakerTestActivity phoneSpeakerTestActivity = (PhoneSpeakerTestActivity) this.target;
                int speakerDefaultIndex = PhoneSpeakerTestActivity.DEFAULT_INDEX;
                String speakerLogTag = phoneSpeakerTestActivity.logTag14;
                Logger2.debug(speakerLogTag, "setupUI()");
                phoneSpeakerTestActivity.setTestCaseInstructions2(phoneSpeakerTestActivity.getString(R.string.tc_phone_speaker_instructions));
                phoneSpeakerTestActivity.showInstructions(phoneSpeakerTestActivity.getString(R.string.tc_phone_speaker_is_component_operating_as_expected));
                ((ImageView) phoneSpeakerTestActivity.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(phoneSpeakerTestActivity.testCase));
                phoneSpeakerTestActivity.setHelpTitle(phoneSpeakerTestActivity.getString(R.string.tc_phone_speaker_help_instructions));
                phoneSpeakerTestActivity.setHelpDescription(phoneSpeakerTestActivity.getString(R.string.tc_phone_speaker_help_additional_information));
                phoneSpeakerTestActivity.setHelpTips(phoneSpeakerTestActivity.getString(R.string.tc_phone_speaker_help_tips));
                Logger2.debug(speakerLogTag, "setupResultButtonLayout()");
                ConstraintLayout constraintLayout = (ConstraintLayout) phoneSpeakerTestActivity.findViewById(R.id.selections_layout);
                // The activity keeps the layout so that it can make it visible again once the user
                // should choose a result.
                phoneSpeakerTestActivity.instructionLayout = constraintLayout;
                // The selection layout keeps its space while hidden, unlike GONE.
                constraintLayout.setVisibility(View.INVISIBLE);
                ((MaterialButton) phoneSpeakerTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ResultClickListener(phoneSpeakerTestActivity, 0));
                ((MaterialButton) phoneSpeakerTestActivity.findViewById(R.id.btn_image_pass)).setOnClickListener(new ResultClickListener(phoneSpeakerTestActivity, 1));
                // Sets the initial enabled state of the result controls with the pattern (false,
                // true, true). Other screens in this class use their own patterns.
                phoneSpeakerTestActivity.setButtonsEnabled(false, true, true);
                return;
            // Initializes the connector service in a fixed order: settings, device info files,
            // file watcher, then initialize(). The settings field is assigned before the later
            // calls run, so they already see the new value.
            case 1:
                PiceaConnectorService piceaConnectorService = (PiceaConnectorService) this.target;
                Locale locale = PiceaConnectorService.currentLocale;
                Logger2.debug("PiceaConnectorService", "initializeConnector() START instance=" + System.identityHashCode(piceaConnectorService));
                try {
                    Logger2.logStep("PiceaConnectorService", "initializeConnector()", "started");
                    // If any of these four steps throws an Exception, the remaining steps are
                    // skipped. Control jumps straight to the catch block, and the "finished" step
                    // is never logged.
                    piceaConnectorService.settings = DeviceUtils.getConnectorSettings(piceaConnectorService);
                    piceaConnectorService.writeDeviceInfoFiles();
                    piceaConnectorService.startFileWatcher();
                    piceaConnectorService.initialize();
                    Logger2.logStep("PiceaConnectorService", "initializeConnector()", "finished");
                    return;
                } catch (Exception e) {
                    // The failure is logged and then handed to reportException, so an Exception
                    // never escapes run() on this path. An Error still would.
                    Logger2.logError("PiceaConnectorService", "initializeConnector() FAILED error: " + e);
                    piceaConnectorService.reportException(e);
                    return;
                }
            // Builds the pinch test screen. Touches on the scroll view go to a
            // ScaleGestureDetector, which reports pinch gestures to PinchScaleListener. Only the
            // failure button gets a listener here.
            case 2:
                PinchTestActivity pinchTestActivity = (PinchTestActivity) this.target;
                int pinchDefaultIndex = PinchTestActivity.DEFAULT_INDEX;
                pinchTestActivity.inflateActionView(R.layout.common_test_case_layout);
                pinchTestActivity.setTestCaseInstructions2(pinchTestActivity.getString(R.string.tc_pinch_instructions));
                pinchTestActivity.showInstructions(pinchTestActivity.getString(R.string.action_fail_if_component_malfunction));
                ((ImageView) pinchTestActivity.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(pinchTestActivity.testCase));
                pinchTestActivity.resultImageView = (ImageView) pinchTestActivity.findViewById(R.id.test_case_result_image_view);
                pinchTestActivity.progressBar = (ProgressBar) pinchTestActivity.findViewById(R.id.test_case_progress_bar);
                // The detector is local and reachable only through the touch listener installed on
                // the next line. Listener variant 1 is used both here and for
                // PinchOrCameraTouchListener.
                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(pinchTestActivity, new PinchScaleListener(pinchTestActivity, 1));
                ((ScrollView) pinchTestActivity.findViewById(R.id.test_case_scroll_view)).setOnTouchListener(new PinchOrCameraTouchListener(scaleGestureDetector, 1));
                Logger2.debug("PinchTestActivity", "setupResultButtonLayout()");
                ((MaterialButton) pinchTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener(pinchTestActivity, 13));
                pinchTestActivity.setButtonsEnabled(false, true, false);
                // The result button height is read in pixels, so the same dimension gives
                // different pixel counts on different screen densities.
                Context baseContext = pinchTestActivity.getBaseContext();
                int dimensionPixelSize = baseContext.getResources().getDimensionPixelSize(R.dimen.result_button_height);
                Logger2.logInfo("getResultButtonHeight() resultButtonHeightPx: " + dimensionPixelSize);
                // At 200 px or less the bottom placeholder is adjusted, for example at 180 px. A
                // 240 px button skips this step. The work is posted to the base layout so that it
                // runs after the layout pass that is already pending.
                if (dimensionPixelSize <= 200) {
                    TextView textView = (TextView) pinchTestActivity.findViewById(R.id.layout_bottom_placeholder);
                    View view = pinchTestActivity.baseFrameLayout;
                    view.getClass();
                    view.post(new TaskRunnable(23, pinchTestActivity, textView));
                }
                pinchTestActivity.setHelpTitle(pinchTestActivity.getString(R.string.tc_pinch_help_instructions));
                pinchTestActivity.setHelpDescription(pinchTestActivity.getString(R.string.tc_pinch_help_additional_information));
                pinchTestActivity.setHelpTips(pinchTestActivity.getString(R.string.tc_pinch_help_tips));
                return;
            // Runs when the scheduled check fires for the two-phase dead-pixel test: black
            // background first, then white. isTouchEnabled marks the black phase as done and
            // isResultShown marks the white phase as done.
            case 3:
                TouchscreenTestView touchscreenTestView = (TouchscreenTestView) this.target;
                int backgroundColor = touchscreenTestView.backgroundColor;
                HashSet correctTouchPoints = touchscreenTestView.correctTouchPoints;
                HashSet touchPoints = touchscreenTestView.touchPoints;
                ArrayList dotCoordinates = touchscreenTestView.dotCoordinates;
                Logger2.logStep("PixelTestActivity", "testReady()", "testReady()");
                PixelTestActivity pixelTestActivity = touchscreenTestView.activity;
                // Once both phases are done, a late callback changes nothing and just returns at
                // the end.
                if (!pixelTestActivity.isTouchEnabled || !pixelTestActivity.isResultShown) {
                    // The scheduled check has run: the next phase's taps or timeout may schedule it again.
                    pixelTestActivity.isScanning = false;
                    // -16777216 is the opaque black ARGB int and -1 is opaque white, which tells
                    // the current phase from the background the view was drawn with.
                    if (backgroundColor == -16777216) {
                        pixelTestActivity.isTouchEnabled = true;
                        Logger2.logStep("PixelTestActivity", "testReady()", "Black test done");
                        // A phase passes only when all three collections have the same size. For
                        // example, 10 dots, 10 touches and 10 correct touches pass, while 10 dots
                        // with only 9 correct touches save a screenshot instead.
                        if (dotCoordinates.size() != touchPoints.size() || dotCoordinates.size() != correctTouchPoints.size()) {
                            File file = PixelTestActivity.primaryImageFile;
                            // The image file is created once under the app files directory with a
                            // random UUID .png name. It is kept in a static field, so later
                            // failures in the same process overwrite that same file.
                            if (file == null) {
                                file = AbstractTask.createFile(pixelTestActivity, Strings.joinPath(pixelTestActivity.getFilesDir().toString(), "/Syneto/DiagnosticsService/TestData"), UUID.randomUUID().toString() + ".png");
                                PixelTestActivity.primaryImageFile = file;
                            }
                            file.getClass();
                            pixelTestActivity.writeImageToFile(file);
                        } else {
                            // isInitialized records that the black phase passed. Progress moves to
                            // 50, half of the two-phase test.
                            pixelTestActivity.isInitialized = true;
                            pixelTestActivity.setTestProgress(50);
                            Logger2.logStep("PixelTestActivity", "testReady()", "Black test passed");
                        }
                    } else if (backgroundColor == -1) {
                        // Marks the white phase as done. It is then checked like the black phase,
                        // but uses the secondary image file and the isFinished flag.
                        pixelTestActivity.isResultShown = true;
                        Logger2.logStep("PixelTestActivity", "testReady()", "White test done");
                        // Same size comparison as the black phase. A mismatch here writes the
                        // white-background image, and a match sets isFinished and moves progress
                        // to 100.
                        if (dotCoordinates.size() != touchPoints.size() || dotCoordinates.size() != correctTouchPoints.size()) {
                            File secondaryFile = PixelTestActivity.secondaryImageFile;
                            if (secondaryFile == null) {
                                secondaryFile = AbstractTask.createFile(pixelTestActivity, Strings.joinPath(pixelTestActivity.getFilesDir().toString(), "/Syneto/DiagnosticsService/TestData"), UUID.randomUUID().toString() + ".png");
                                PixelTestActivity.secondaryImageFile = secondaryFile;
                            }
                            secondaryFile.getClass();
                            pixelTestActivity.writeImageToFile(secondaryFile);
                        } else {
                            pixelTestActivity.isFinished = true;
                            pixelTestActivity.setTestProgress(100);
                            Logger2.logStep("PixelTestActivity", "testReady()", "White test passed");
                        }
                    }
                    // Both phases are finished, so scanning stops for good and the full-screen
                    // view is replaced by the normal layout.
                    if (pixelTestActivity.isTouchEnabled && pixelTestActivity.isResultShown) {
                        pixelTestActivity.isScanning = false;
                        // The test passes only when both phases passed. A failure in either phase
                        // leads to the retry screen below.
                        if (pixelTestActivity.isInitialized && pixelTestActivity.isFinished) {
                            Logger2.logStep("PixelTestActivity", "testReady()", "Test is finished! PASSED");
                            pixelTestActivity.setSystemBarsHidden(false);
                            pixelTestActivity.setContentView(pixelTestActivity.baseCoordinatorLayout);
                            // Restores the regular activity layout and the status bar before
                            // reporting TCR_PASSED with the SERVICE result source.
                            pixelTestActivity.runOnUiThread(new DelayedRunnable(pixelTestActivity, 5));
                            Window window = pixelTestActivity.getWindow();
                            new WindowInsetsControllerCompat(window, pixelTestActivity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.statusBars());
                            pixelTestActivity.finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
                            return;
                        }
                        // At least one phase failed. The user gets the retry layout, retry
                        // instructions and the button pattern (true, true, false) instead of an
                        // automatic failure.
                        Logger2.logStep("PixelTestActivity", "testReady()", "Test is finished! User found too many bad pixels.");
                        Logger2.logStep("PixelTestActivity", "returnToTest()", "");
                        pixelTestActivity.setSystemBarsHidden(false);
                        pixelTestActivity.setContentView(pixelTestActivity.baseCoordinatorLayout);
                        pixelTestActivity.runOnUiThread(new DelayedRunnable(pixelTestActivity, 4));
                        Window retryWindow = pixelTestActivity.getWindow();
                        new WindowInsetsControllerCompat(retryWindow, pixelTestActivity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.statusBars());
                        View resultLayout = pixelTestActivity.resultLayout;
                        resultLayout.getClass();
                        resultLayout.setVisibility(View.VISIBLE);
                        pixelTestActivity.setTestCaseInstructions2(pixelTestActivity.getString(R.string.tc_pixels_retry_instructions));
                        pixelTestActivity.showInstructions(pixelTestActivity.getString(R.string.action_retry_or_fail));
                        pixelTestActivity.setButtonsEnabled(true, true, false);
                        return;
                    }
                    // Only the black phase is done, whether in this run or an earlier one. The
                    // three collections are cleared so that the white phase starts counting from
                    // zero.
                    if (pixelTestActivity.isTouchEnabled) {
                        Logger2.logStep("PixelTestActivity", "testReady()", "mBlackTestDone == true -> change bg color");
                        correctTouchPoints.clear();
                        touchPoints.clear();
                        dotCoordinates.clear();
                        // Redraws the dots on white and clears isBackgroundReady, so the view
                        // treats the new background as not yet prepared.
                        touchscreenTestView.drawDots(-1);
                        pixelTestActivity.isBackgroundReady = false;
                    } else {
                        // Neither phase is done yet, so the dots are drawn again on black and the
                        // collected points are kept.
                        Logger2.logStep("PixelTestActivity", "testReady()", "mBlackTestDone == false -> keep bg color");
                        touchscreenTestView.drawDots(-16777216);
                    }
                    // Schedules the next check through the same handler and runnable after
                    // gridSize seconds. For example, a gridSize of 5 gives a 5000 ms delay.
                    Handler handler = pixelTestActivity.mainHandler2;
                    DelayedRunnable delayedRunnable = pixelTestActivity.retryRunnable;
                    delayedRunnable.getClass();
                    handler.postDelayed(delayedRunnable, pixelTestActivity.gridSize * 1000);
                    return;
                }
                // Reached only when both phases were already finished.
                return;
            // Ends the pressure sensor test. Parallel readings are stopped and recording is turned
            // off before the collected minimum and maximum are judged.
            case 4:
                SensorTestCase sensorTestCase = (SensorTestCase) this.target;
                sensorTestCase.stopParallelSensorTest();
                Context context = sensorTestCase.context;
                sensorTestCase.recording = false;
                // The test fails if no sensor event arrived, or if every reading was equal. For
                // example, a minimum and maximum of 1013.2 give no change. A different error code
                // is recorded for each of the two cases.
                if (!sensorTestCase.hasSensorData || sensorTestCase.minValue == sensorTestCase.maxValue) {
                    Logger2.logTrace(sensorTestCase.logTag, "endTest()", "No significant changes in pressure sensor readings");
                    if (!sensorTestCase.hasSensorData) {
                        Logger2.logTrace(sensorTestCase.logTag, "endTest()", "TI_NO_DATA_FROM_COMPONENT, no sensor event was caught");
                        sensorTestCase.addMeasurement(ErrorCode.TI_NO_DATA_FROM_COMPONENT, Severity.MAJOR, null);
                    } else {
                        sensorTestCase.addMeasurement(ErrorCode.TI_NO_SIGNIFICANT_CHANGE_IN_SENSOR_VALUES, Severity.MAJOR, null);
                    }
                    // The test case may have no activity attached. Each UI update checks the field
                    // again, so a missing activity only skips the screen changes and the result is
                    // still reported.
                    TestBaseActivity activityForMessage = sensorTestCase.activity;
                    if (activityForMessage != null) {
                        activityForMessage.setCurrentInstructions(context.getString(R.string.test_case_retry_message));
                    }
                    TestBaseActivity activityForAction = sensorTestCase.activity;
                    if (activityForAction != null) {
                        activityForAction.setTestInstructions(context.getString(R.string.action_retry_or_fail));
                    }
                    TestBaseActivity activityForSpace = sensorTestCase.activity;
                    if (activityForSpace != null) {
                        activityForSpace.setResultSpace(4);
                    }
                    TestBaseActivity activityForButtons = sensorTestCase.activity;
                    if (activityForButtons != null) {
                        activityForButtons.listenToResultButtons(sensorTestCase, true, true, false);
                    }
                    // The failure message is formatted with the test's argument and reported with
                    // status EDGS_OK and an empty detail string.
                    TestCaseResult failureResult = TestCaseResult.TCR_FAILURE;
                    String failureMessage = context.getString(R.string.test_case_result_general_TCR_FAILURE, sensorTestCase.argument);
                    failureMessage.getClass();
                    sensorTestCase.testCaseFinished2(failureResult, failureMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                    return;
                }
                // On success the pressure readings are attached as a JSON result before the test
                // is reported as passed, so the attachment is in place when the result is sent.
                AttachmentFactory companion = TestCaseData.Companion;
                ResultType resultType = ResultType.RESULT_JSON;
                JSONObject pressureSensorJson = sensorTestCase.getPressureSensorJson();
                companion.getClass();
                sensorTestCase.addResult(AttachmentFactory.createFromJson(resultType, pressureSensorJson));
                TestCaseResult passedResult = TestCaseResult.TCR_PASSED;
                String passedMessage = context.getString(R.string.test_case_result_general_TCR_PASSED, sensorTestCase.argument);
                passedMessage.getClass();
                sensorTestCase.testCaseFinished2(passedResult, passedMessage, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                return;
            // Builds the S Pen test screen. A new SurfaceView gets both the hover listener and the
            // touch listener and is placed into the container.
            case 8:
                SPenTestActivity sPenTestActivity = (SPenTestActivity) this.target;
                int spenZeroConstant = SPenTestActivity.zeroConstant;
                sPenTestActivity.inflateActionView(R.layout.spen_test_layout);
                ((ImageView) sPenTestActivity.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(sPenTestActivity.testCase));
                sPenTestActivity.surfaceView = new SurfaceView(sPenTestActivity);
                View hoverView = sPenTestActivity.surfaceView;
                hoverView.getClass();
                hoverView.setOnHoverListener(sPenTestActivity.spenListener);
                View touchView = sPenTestActivity.surfaceView;
                touchView.getClass();
                touchView.setOnTouchListener(sPenTestActivity.sensorCallback);
                SurfaceView drawingSurface = sPenTestActivity.surfaceView;
                drawingSurface.getClass();
                // Draws the surface above the window, so the pen strokes stay visible over the
                // other views in the container.
                drawingSurface.setZOrderOnTop(true);
                LinearLayout linearLayout = (LinearLayout) sPenTestActivity.findViewById(R.id.spen_test_linear_layout);
                sPenTestActivity.container = linearLayout;
                linearLayout.getClass();
                View addedView = sPenTestActivity.surfaceView;
                linearLayout.addView(addedView);
                View spenContainer = sPenTestActivity.container;
                spenContainer.getClass();
                // The container takes no space until it is shown.
                spenContainer.setVisibility(View.GONE);
                sPenTestActivity.resultIcon = (ImageView) sPenTestActivity.findViewById(R.id.spen_result_image_view);
                sPenTestActivity.progressBar = (ProgressBar) sPenTestActivity.findViewById(R.id.spen_progress_bar);
                Logger2.logStep(sPenTestActivity.logTag18, "setupResultButtonLayout()", "");
                ((MaterialButton) sPenTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new PassFailClickListener(sPenTestActivity, 0));
                ((MaterialButton) sPenTestActivity.findViewById(R.id.btn_image_pass)).setOnClickListener(new PassFailClickListener(sPenTestActivity, 1));
                // All three result controls start disabled, unlike the other screens in this
                // class.
                sPenTestActivity.setButtonsEnabled(false, false, false);
                sPenTestActivity.setHelpTitle(sPenTestActivity.getString(R.string.tc_spen_help_instructions));
                sPenTestActivity.setHelpDescription(sPenTestActivity.getString(R.string.tc_spen_help_additional_information));
                sPenTestActivity.setHelpTips(sPenTestActivity.getString(R.string.tc_spen_help_tips));
                // Posts the first SpenRunnable step to the UI thread, then asks whether the pen is
                // missing.
                sPenTestActivity.runOnUiThread(new SpenRunnable(sPenTestActivity, 0, 1));
                sPenTestActivity.inquireSpenMissing();
                return;
            // Measures the vertical space between the bottom of the last content line and the
            // bottom of the base layout, both in screen coordinates, and passes it on for the
            // result selection layout.
            case 9:
                SalesBoxContentTestActivity salesBoxContentTestActivity = (SalesBoxContentTestActivity) this.target;
                int salesDefaultStatus = SalesBoxContentTestActivity.defaultStatus;
                View parentView = salesBoxContentTestActivity.baseFrameLayout;
                parentView.getClass();
                View lastView = salesBoxContentTestActivity.line5Layout;
                lastView.getClass();
                int[] parentLocation = new int[2];
                int[] lastViewLocation = new int[2];
                // getHeight() returns 0 before a view has been laid out, so this measurement only
                // makes sense once layout has happened, for example from a post() on the view.
                parentView.getLocationOnScreen(parentLocation);
                lastView.getLocationOnScreen(lastViewLocation);
                // Example: a parent at y 100 and 1900 px tall ends at 2000. A last line at y 1200
                // and 300 px tall ends at 1500, so 500 px are free. The result is negative when
                // the last line reaches past the parent.
                int parentBottom = parentLocation[1] + parentView.getHeight();
                int lastViewBottom = lastViewLocation[1] + lastView.getHeight();
                Logger2.debug("LayoutUtils", "calculateAvailableSpace() - parentBottom: " + parentBottom + " lastViewBottom: " + lastViewBottom);
                salesBoxContentTestActivity.updateResultSelectionLayout(parentBottom - lastViewBottom);
                return;
            // Asks the HandlerThread's looper to quit, then waits at most one second for the
            // thread to end. If it is still running after that, the method returns anyway without
            // noticing.
            case 17:
                HandlerThread handlerThread = (HandlerThread) this.target;
                handlerThread.quit();
                try {
                    handlerThread.join(1000L);
                } catch (InterruptedException e) {
                    // An interrupt during the wait leaves as the original InterruptedException,
                    // without being wrapped.
                    throw rethrow(e);
                }
                return;
            // shutdownNow interrupts the running tasks and drops the queued ones. The wait is
            // limited to one second, and its boolean result is not checked.
            case 18:
                ExecutorService executorService = (ExecutorService) this.target;
                executorService.shutdownNow();
                try {
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw rethrow(e);
                }
                return;
            // Builds the USB cable test screen in the common layout. Listener variant 15 goes on
            // the failure button only.
            case 19:
                USBTestActivity uSBTestActivity = (USBTestActivity) this.target;
                int usbDefaultCode = USBTestActivity.defaultCode;
                String usbLogTag = uSBTestActivity.logTag22;
                Logger2.logStep(usbLogTag, "setupUi()", "Setting up UI and instructions.");
                uSBTestActivity.inflateActionView(R.layout.common_test_case_layout);
                ((ImageView) uSBTestActivity.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(uSBTestActivity.testCase));
                uSBTestActivity.setTestCaseInstructions2(uSBTestActivity.getString(R.string.tc_usb_cable_instructions));
                uSBTestActivity.showInstructions(uSBTestActivity.getString(R.string.action_fail_if_component_malfunction));
                ((MaterialButton) uSBTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener(uSBTestActivity, 15));
                uSBTestActivity.setButtonsEnabled(false, true, false);
                uSBTestActivity.setHelpTitle(uSBTestActivity.getString(R.string.tc_usb_cable_help_instructions));
                uSBTestActivity.setHelpDescription(uSBTestActivity.getString(R.string.tc_usb_cable_help_additional_information));
                uSBTestActivity.setHelpTips(uSBTestActivity.getString(R.string.tc_usb_cable_help_tips));
                return;
            // Hands control to vibrateWhenFocused on the vibration test case and does nothing else
            // here.
            case 22:
                ((VibrateTestCase) this.target).vibrateWhenFocused();
                return;
            // Sets up the visual condition grading picker with seven options. The picker's range
            // of 0 to 6 must cover exactly these seven entries.
            case 25:
                // The seventh slot starts as null and is replaced just below with a localized "not
                // available" label.
                String[] gradingValues = {"A+", "A-", "B+", "B-", "C+", "C-", null};
                VisualConditionTestActivity visualConditionTestActivity = (VisualConditionTestActivity) this.target;
                int visualDefaultCode = VisualConditionTestActivity.defaultCode;
                visualConditionTestActivity.inflateActionView(R.layout.visual_condition_test_layout);
                String notAvailableLabel = visualConditionTestActivity.getString(R.string.component_condition_not_available);
                notAvailableLabel.getClass();
                // Slot 6 is the last index in the seven-entry array.
                gradingValues[6] = notAvailableLabel;
                visualConditionTestActivity.conditionOptions = gradingValues;
                NumberPicker numberPicker = (NumberPicker) visualConditionTestActivity.findViewById(R.id.visual_condition_test_number_picker);
                visualConditionTestActivity.conditionPicker = numberPicker;
                numberPicker.getClass();
                numberPicker.setMinValue(0);
                NumberPicker maxPicker = visualConditionTestActivity.conditionPicker;
                maxPicker.getClass();
                // With wrapping turned off, scrolling stops at the first and last grade instead of
                // cycling around.
                maxPicker.setMaxValue(6);
                NumberPicker wrapPicker = visualConditionTestActivity.conditionPicker;
                wrapPicker.getClass();
                wrapPicker.setWrapSelectorWheel(false);
                NumberPicker valuesPicker = visualConditionTestActivity.conditionPicker;
                valuesPicker.getClass();
                String[] displayedValues = visualConditionTestActivity.conditionOptions;
                // The options were assigned just above, so this check only guards the field. The
                // throwUninitialized path after the block is the branch for a null array.
                if (displayedValues != null) {
                    valuesPicker.setDisplayedValues(displayedValues);
                    ((ImageView) visualConditionTestActivity.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(visualConditionTestActivity.testCase));
                    // For the back cover, the last option reads "missing" instead of "not
                    // available". It is changed in conditionOptions after the displayed values
                    // were set.
                    if (visualConditionTestActivity.testCase == TestCaseType.TC_BACK_COVER) {
                        String[] backCoverValues = visualConditionTestActivity.conditionOptions;
                        if (backCoverValues != null) {
                            backCoverValues[6] = visualConditionTestActivity.getString(R.string.component_missing);
                        } else {
                            NullChecks.throwUninitialized("mGradingValues");
                            throw null;
                        }
                    }
                    ((MaterialButton) visualConditionTestActivity.findViewById(R.id.btn_image_pass)).setOnClickListener(new ClickListener(visualConditionTestActivity, 17));
                    visualConditionTestActivity.setButtonsEnabled(false, false, true);
                    return;
                }
                NullChecks.throwUninitialized("mGradingValues");
                throw null;
            // Builds the wireless charger screen. It starts with instructions to disconnect the
            // cable, then checks the current power source.
            case 27:
                WirelessChargerTestActivity wirelessChargerTestActivity = (WirelessChargerTestActivity) this.target;
                int wirelessInitialValue = WirelessChargerTestActivity.INITIAL_STATE;
                Logger2.logStep("WirelessChargerTestActivity", "setupUi()", "Setting up UI and instructions");
                wirelessChargerTestActivity.inflateActionView(R.layout.common_test_case_layout);
                ((ImageView) wirelessChargerTestActivity.findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(wirelessChargerTestActivity.testCase));
                wirelessChargerTestActivity.setTestCaseInstructions2(wirelessChargerTestActivity.getString(R.string.tc_wireless_charger_instructions_disconnect));
                wirelessChargerTestActivity.showInstructions(wirelessChargerTestActivity.getString(R.string.action_disconnect_usb_cable));
                // Passing a null receiver returns the last sticky BATTERY_CHANGED intent without
                // registering anything, so the "plugged" extra shows the power source right now.
                Intent registerReceiver = wirelessChargerTestActivity.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (registerReceiver != null) {
                    intExtra = registerReceiver.getIntExtra("plugged", -1);
                }
                // In the BatteryManager "plugged" extra, 1 means AC, 2 means USB and 4 means
                // wireless. With AC or USB connected, the disconnect instructions stay on screen.
                if (intExtra != 2 && intExtra != 1) {
                    if (intExtra != 4) {
                        // Not plugged in at all (for example -1 or 0): the instructions switch to
                        // the charging step and the flag is set to true.
                        wirelessChargerTestActivity.setTestCaseInstructions2(wirelessChargerTestActivity.getString(R.string.tc_wireless_charger_instructions));
                        wirelessChargerTestActivity.showInstructions(wirelessChargerTestActivity.getString(R.string.action_fail_if_component_malfunction));
                        wirelessChargerTestActivity.receiverRegistered = true;
                    }
                } else {
                    // A wired charger is connected, so the flag is cleared while the user is asked
                    // to disconnect it.
                    wirelessChargerTestActivity.receiverRegistered = false;
                }
                wirelessChargerTestActivity.setHelpTitle(wirelessChargerTestActivity.getString(R.string.tc_wireless_charger_help_instructions));
                wirelessChargerTestActivity.setHelpDescription(wirelessChargerTestActivity.getString(R.string.tc_wireless_charger_help_additional_information));
                wirelessChargerTestActivity.setHelpTips(wirelessChargerTestActivity.getString(R.string.tc_wireless_charger_help_tips));
                ((MaterialButton) wirelessChargerTestActivity.findViewById(R.id.btn_image_failure)).setOnClickListener(new ClickListener(wirelessChargerTestActivity, 19));
                wirelessChargerTestActivity.setButtonsEnabled(false, true, false);
                return;
        }
    }

    /* Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the compiler does not require a
        // throws clause. Because of erasure the cast is not checked at runtime, and the original
        // checked exception is thrown unchanged. The RuntimeException return type only lets
        // callers write "throw rethrow(e)", which tells the compiler that the branch ends there.
        throw (T) thrown;
    }
}
