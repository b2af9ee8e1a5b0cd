/*
 * Runs an interactive camera check: the front camera alone, or the rear camera as one step, or as
 * a wide step followed by an ultra-wide step when a rear camera reports a zoom ratio below 1.
 * onCreate binds the views, detects ultra-wide support, and starts the first step only when no
 * permission is missing; onResume otherwise requests permissions or resumes the step named by
 * cameraMode. Each step fades the instructions in, restarts a CameraCountDownTimer and hands
 * control to a CameraTestRunnable through the camera provider future. reportResult takes a step's
 * outcome, sends a per-camera JSON result for rear steps, chains wide to ultra-wide, and finishes
 * the test with the combined result kept in testResult.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Trace;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.AbstractTask;
import unnamed.ActionTask;
import unnamed.CameraCountDownTimer;
import unnamed.CameraMode;
import unnamed.CameraResultValue;
import unnamed.CameraSelectionsBinding;
import unnamed.CameraTestClickListener;
import unnamed.CameraTestLayoutBinding;
import unnamed.CameraTestRunnable;
import unnamed.DebugLog;
import unnamed.ErrorCode;
import unnamed.Errors;
import unnamed.ErrorReporter;
import unnamed.FadeEndAction;
import unnamed.JsonUtil;
import unnamed.Logger2;
import unnamed.NullChecks;
import unnamed.ResultSource;
import unnamed.ResultType;
import unnamed.Severity;
import unnamed.TestBaseActivity;
import unnamed.TestCaseIssueData;
import unnamed.TestCaseResult;
import unnamed.TestCaseType;
import unnamed.WindowInsetsCallback;

public final class CameraTestActivity extends TestBaseActivity {
    public static final int STABILITY;
    /**
     * Assigned in onCreate only after every required view is found; each later access checks it
     * for null and throws through NullChecks rather than continuing.
     */
    public CameraTestLayoutBinding binding;
    public Camera cameraHelper;
    public ExecutorService cameraExecutor;
    public boolean frontCameraTest;
    public boolean ultraWideSupported;
    public boolean uiInitialized;
    public boolean instructionsFadedIn;
    /**
     * One timer per step: startCamera and startCameraUltraWide cancel and replace it, reportResult
     * cancels it, and onDestroy cancels it and sets it to null.
     */
    public CameraCountDownTimer countDownTimer;
    public ProcessCameraProvider cameraHolder;
    /**
     * Which rear step is running. reportResult reads it to label the JSON result and to decide
     * whether to chain to ultra-wide, and onResume reads it to resume the right step.
     */
    public CameraMode cameraMode = CameraMode.DEFAULT_CAMERA;
    /**
     * Starts as passed and is only ever overwritten with a failure, so one failed step decides the
     * final result.
     */
    public TestCaseResult testResult = TestCaseResult.TCR_PASSED;
    public final String logTag;
    /**
     * An empty string means every permission the test case needs is granted; both onCreate and
     * onResume refresh it and start the camera only when it is empty.
     */
    public String missingPermissionString;

    static {
        STABILITY = 0;
    }

    public CameraTestActivity() {
        logTag = "CameraTestActivity";
        missingPermissionString = "";
    }

    /**
     * Cancels any running animation and resets alpha to 1 first, so the 500 ms fade always starts
     * from fully visible even if a fade-in was still running.
     */
    public static void fadeOut(View view) {
        view.animate().cancel();
        view.setAlpha(1.0F);
        view.animate().alpha(0.0F).setDuration(500L).withEndAction(new FadeEndAction(view, 0)).start();
    }

    /**
     * Cancels the running countdown of the step first. A failure is stored
     * in testResult and is never reset to passed here, so a wide-camera failure still fails the
     * whole test even if the ultra-wide step then passes.
     */
    public static void reportResult(CameraTestActivity activity, TestCaseResult result) {
        CountDownTimer timer = activity.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        TestCaseResult failure = TestCaseResult.TCR_FAILURE;
        CameraMode defaultMode = CameraMode.DEFAULT_CAMERA;
        TestCaseIssueData issue = null;
        // Only failures write testResult and build an issue; a pass leaves issue null, so the JSON
        // below carries an empty issue list.
        if (result == failure) {
            activity.testResult = result;
            // The error code is picked in order: front test first, then a rear device without
            // ultra-wide, then the step. For example, a failure with ultraWideSupported true and
            // cameraMode ULTRAWIDE yields TI_ULTRA_WIDE_FUNCTION_BROKEN.
            issue = activity.createIssue(activity.frontCameraTest ? ErrorCode.TI_FRONT_CAMERA_BROKEN
                    : !activity.ultraWideSupported ? ErrorCode.TI_REAR_CAMERA_BROKEN
                    : activity.cameraMode == defaultMode ? ErrorCode.TI_WIDE_FUNCTION_BROKEN : ErrorCode.TI_ULTRA_WIDE_FUNCTION_BROKEN, Severity.MAJOR,
                    null);
        }
        // Front tests send no per-camera JSON; only rear steps report one, named WIDE for the
        // default mode and ULTRA_WIDE otherwise.
        if (!activity.frontCameraTest) {
            String cameraName = activity.cameraMode == defaultMode ? "WIDE" : "ULTRA_WIDE";
            int resultValue = result.code;
            List issues = issue != null ? Collections.singletonList(issue) : Collections.emptyList();
            CameraResultValue data = new CameraResultValue(resultValue, 10, cameraName, issues);
            JSONObject object = JsonUtil.toJson(data);
            activity.sendResultObject(ResultType.RESULT_JSON, object);
        }
        // After the wide camera, an available ultra-wide camera is tested next
        if (activity.cameraMode == defaultMode && activity.ultraWideSupported && !activity.frontCameraTest) {
            // startCameraUltraWide sets cameraMode to ULTRAWIDE, so the next reportResult call
            // skips this branch and finishes the test instead of chaining again.
            activity.startCameraUltraWide();
            return;
        }
        // The final message and result come from the stored testResult, not from this call's
        // argument, so an earlier wide failure still yields the failure message after a passing
        // ultra-wide step.
        TestCaseResult finalResult = activity.testResult;
        String message = activity.getString(finalResult == TestCaseResult.TCR_PASSED ? R.string.test_case_result_general_TCR_PASSED
                : R.string.test_case_result_general_TCR_FAILURE, activity.testCaseName);
        activity.finishTestCase2(finalResult, message, ResultSource.USER);
    }

    /**
     * Makes the view visible at alpha 0 and animates to 1 over 300 ms; setListener(null) clears
     * any listener left on the view's shared animator.
     */
    public static void fadeIn(View view) {
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0F).setDuration(300L).setListener(null).start();
    }

    /**
     * Fades the title, body and help button to alpha 0 through fadeOut and records that this was
     * done.
     */
    public final void fadeInstructionsIn() {
        Logger2.trace(logTag, "fadeInstructionsIn()");
        instructionsFadedIn = true;
        CameraTestLayoutBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        fadeOut((TextView) binding.cameraInstructionsTitle);
        CameraTestLayoutBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        fadeOut((TextView) binding1.cameraInstructionsBody);
        CameraTestLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        fadeOut((FloatingActionButton) binding2.btnHelp);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String logTag = this.logTag;
        setLogSuffix(logTag);
        TestCaseType testCase = this.testCase;
        TestCaseType frontCamera = TestCaseType.TC_FRONT_CAMERA;
        boolean ultraWideFound = false;
        // Decided from the test case type here; onRestoreInstanceState later overwrites it from
        // the saved bundle.
        frontCameraTest = testCase == frontCamera;
        View rootView = getLayoutInflater().inflate(R.layout.camera_test_layout, null, false);
        // id always holds the view being looked up, so when a lookup returns null the exception
        // below names that view. For example, a missing title leaves id at
        // camera_instructions_title.
        int id = R.id.btn_help;
        FloatingActionButton btnHelp = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.btn_help);
        if (btnHelp != null) {
            id = R.id.camera_instructions_body;
            TextView instructionsBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.camera_instructions_body);
            if (instructionsBody != null) {
                id = R.id.camera_instructions_layout;
                if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.camera_instructions_layout) != null) {
                    id = R.id.camera_instructions_title;
                    TextView instructionsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.camera_instructions_title);
                    if (instructionsTitle != null) {
                        id = R.id.horizontal_progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.horizontal_progress_bar);
                        if (progressBar != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                            id = R.id.selections_layout;
                            View selectionsView = ViewBindings.findChildViewById(rootView, R.id.selections_layout);
                            if (selectionsView != null) {
                                CameraSelectionsBinding selections = CameraSelectionsBinding.bind(selectionsView);
                                id = R.id.viewFinder;
                                PreviewView viewFinder = (PreviewView) ViewBindings.findChildViewById(rootView, R.id.viewFinder);
                                if (viewFinder != null) {
                                    this.binding = new CameraTestLayoutBinding(btnHelp, instructionsBody, instructionsTitle, progressBar, rootLayout, selections, viewFinder);
                                    // Insets handling is installed only when both the target SDK
                                    // and the running device are API 35 or higher, the combination
                                    // where Android enforces edge-to-edge drawing.
                                    if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                        CameraTestLayoutBinding binding = this.binding;
                                        if (binding == null) {
                                            NullChecks.throwUninitialized("binding");
                                            throw null;
                                        }
                                        ConstraintLayout root = (ConstraintLayout) binding.root;
                                        WindowInsetsCallback insetsListener = new WindowInsetsCallback(12);
                                        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                                    }
                                    CameraTestLayoutBinding binding = this.binding;
                                    if (binding == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    setContentView((ConstraintLayout) binding.root);
                                    // One background thread for camera work; onDestroy shuts it
                                    // down and throws if onCreate never reached this point.
                                    ExecutorService service = Executors.newSingleThreadExecutor();
                                    cameraExecutor = service;
                                    CameraTestLayoutBinding binding1 = this.binding;
                                    if (binding1 == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    // Positive button, negative button and preview each get their
                                    // own CameraTestClickListener, told apart by the integer
                                    // passed with each.
                                    CameraSelectionsBinding selectionsLayout = (CameraSelectionsBinding) binding1.selectionsLayout;
                                    ((MaterialButton) selectionsLayout.positiveButton).setOnClickListener(new CameraTestClickListener(this, 1));
                                    ((MaterialButton) selectionsLayout.negativeButton).setOnClickListener(new CameraTestClickListener(this, 0));
                                    CameraTestLayoutBinding binding2 = this.binding;
                                    if (binding2 == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    ((PreviewView) binding2.viewFinder).setOnClickListener(new CameraTestClickListener(this, 2));
                                    setButtonsEnabled(false, true, true);
                                    CameraTestLayoutBinding binding3 = this.binding;
                                    if (binding3 == null) {
                                        NullChecks.throwUninitialized("binding");
                                        throw null;
                                    }
                                    CameraSelectionsBinding selectionsLayout1 = (CameraSelectionsBinding) binding3.selectionsLayout;
                                    // All three result buttons share one tint list, and their
                                    // state animators and elevation are removed so they draw flat
                                    // over the preview.
                                    ColorStateList tint = ContextCompat.getColorStateList(this, R.color.result_selection_button_tint_camera);
                                    MaterialButton neutralButton = (MaterialButton) selectionsLayout1.neutralButton;
                                    MaterialButton negativeButton = (MaterialButton) selectionsLayout1.negativeButton;
                                    MaterialButton positiveButton = (MaterialButton) selectionsLayout1.positiveButton;
                                    neutralButton.setBackgroundTintList(tint);
                                    positiveButton.setBackgroundTintList(tint);
                                    negativeButton.setBackgroundTintList(tint);
                                    positiveButton.setStateListAnimator(null);
                                    positiveButton.setElevation(0.0F);
                                    neutralButton.setStateListAnimator(null);
                                    neutralButton.setElevation(0.0F);
                                    negativeButton.setStateListAnimator(null);
                                    negativeButton.setElevation(0.0F);
                                    // Futures.getUnchecked waits until the provider future
                                    // completes, so the camera list below is read synchronously on
                                    // the calling thread.
                                    ProcessCameraProvider cameraProvider = Futures.getUnchecked(ProcessCameraProvider.getInstance(this));
                                    // The platform trace section is closed in finally so it stays
                                    // balanced even if listing the cameras throws.
                                    Trace.beginSection("CX:getAvailableCameraInfos");
                                    ArrayList cameraInfos;
                                    try {
                                        cameraInfos = new ArrayList<>();
                                        Iterator iterator = cameraProvider.getAvailableCameraInfos().iterator();
                                        while (iterator.hasNext()) {
                                            CameraInfo details = (CameraInfo) iterator.next();
                                            cameraInfos.add(details);
                                        }
                                    } finally {
                                        Trace.endSection();
                                    }
                                    // Keep only the cameras with lens facing 1
                                    ArrayList backCameras = new ArrayList<>();
                                    int size = cameraInfos.size();
                                    int index = 0;
                                    while (index < size) {
                                        Object o = cameraInfos.get(index);
                                        index++;
                                        if (((CameraInfo) o).getLensFacing() == 1) {
                                            backCameras.add(o);
                                        }
                                    }
                                    boolean empty = backCameras.isEmpty();
                                    // With no back camera both ratios stay at 1, so ultraWideFound
                                    // stays false and only a single rear step runs.
                                    float intrinsicZoomRatio = 1.0F;
                                    float minZoomRatio;
                                    if (!empty) {
                                        int count = backCameras.size();
                                        int position = 0;
                                        intrinsicZoomRatio = 1.0F;
                                        minZoomRatio = 1.0F;
                                        while (position < count) {
                                            Object o = backCameras.get(position);
                                            position++;
                                            CameraInfo details = (CameraInfo) o;
                                            // Both ratios are overwritten for each back camera and
                                            // the loop stops at the first one below 1. For
                                            // example, intrinsic 1.0 with minimum zoom 0.6 sets
                                            // ultraWideFound and breaks.
                                            intrinsicZoomRatio = details.getIntrinsicZoomRatio();
                                            ZoomState zoom = details.getZoomState().getValue();
                                            // Without a zoom state the minimum ratio counts as 1,
                                            // leaving the intrinsic ratio alone to decide.
                                            if (zoom != null) {
                                                minZoomRatio = zoom.getMinZoomRatio();
                                            } else {
                                                minZoomRatio = 1.0F;
                                            }
                                            // A zoom ratio below 1 means an ultra-wide lens is available
                                            if (intrinsicZoomRatio < 1.0F || minZoomRatio < 1.0F) {
                                                ultraWideFound = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        minZoomRatio = 1.0F;
                                    }
                                    // The logged ratios are those of the camera that ended the
                                    // loop, the first ultra-wide one or else the last back camera.
                                    Logger2.debug(logTag, "isUltraWideCameraSupported()",
                                            "Is ultra-wide camera supported: " + ultraWideFound + ", minIntrinsicZoomRatio = " + intrinsicZoomRatio
                                            + ", minZoomRatio = " + minZoomRatio);
                                    ultraWideSupported = ultraWideFound;
                                    Logger2.debug(logTag, "onCreate()", "missingPermissionString: ".concat(missingPermissionString = AbstractTask.getMissingPermissions(this, this.testCase)));
                                    // The first step starts here only with every permission
                                    // granted and no closing restore; otherwise onResume requests
                                    // permissions or returns.
                                    if (missingPermissionString.length() <= 0 && !closingRestore) {
                                        // A single rear step or a front test has no second stage,
                                        // so the progress bar is hidden; startCamera hides it
                                        // again for front tests.
                                        if (!ultraWideSupported) {
                                            CameraTestLayoutBinding binding4 = this.binding;
                                            if (binding4 == null) {
                                                NullChecks.throwUninitialized("binding");
                                                throw null;
                                            }
                                            ((ProgressBar) binding4.horizontalProgressBar).setVisibility(View.INVISIBLE);
                                        }
                                        // uiInitialized makes sure the UI is set up once across
                                        // onCreate and onResume.
                                        if (!uiInitialized) {
                                            uiInitialized = true;
                                            setupUi();
                                            startCamera();
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required view lookups above returned null.
        Errors.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ExecutorService cameraExecutor = this.cameraExecutor;
        if (cameraExecutor == null) {
            NullChecks.throwUninitialized("cameraExecutor");
            throw null;
        }
        // Shuts down the executor and then cancels the timer so no step callback outlives the
        // activity.
        cameraExecutor.shutdown();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Cleared so a later reportResult call finds no timer to cancel.
        this.countDownTimer = null;
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent event) {
        DebugLog.logValue(i, "keyCode = ", logTag, "onKeyDown()");
        // Key code 4 is KEYCODE_BACK: while help is showing, back runs fadeInstructionsOut and is
        // consumed instead of leaving the activity.
        if (i == 4 && isHelpShowing()) {
            fadeInstructionsOut();
            return true;
        }
        return super.onKeyDown(i, event);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        Logger2.debug(logTag, "onRestoreInstanceState()", "Restoring instance state");
        // Only the front or rear flag is saved and restored; cameraMode starts at its default on a
        // recreated instance.
        frontCameraTest = bundle.getBoolean("isFrontCameraTest", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        String s = "testState = " + cameraMode.name();
        Logger2.verbose(logTag, "onResume()", s);
        // During a closing restore nothing is started, not even the permission request.
        if (closingRestore) {
            return;
        }
        // Missing permissions are requested with an ActionTask callback, and this call returns
        // without touching the camera until they are granted.
        if ((this.missingPermissionString = AbstractTask.getMissingPermissions(this, testCase)).length() > 0) {
            String missingPermissionString = this.missingPermissionString;
            String packageName = getPackageName();
            AbstractTask.requestPermissions(missingPermissionString, packageName, this, new ActionTask(this, 9));
            return;
        }
        // Runs the first-time UI work when onCreate skipped it, for example because permissions
        // were missing then.
        if (!uiInitialized) {
            uiInitialized = true;
            runOnUiThread(new CameraTestRunnable(this, 1));
        }
        // Ordinal 1 resumes the ultra-wide step, ordinal 0 restarts through startCamera, and any
        // other ordinal is reported as an unknown state.
        int ordinal = cameraMode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                startCameraUltraWide();
                return;
            }
            ErrorReporter.reportUnknownState();
            return;
        }
        startCamera();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Logger2.debug(logTag, "onSaveInstanceState()", "Saving instance state");
        bundle.putBoolean("isFrontCameraTest", frontCameraTest);
    }

    public final void setupUi() {
        Logger2.trace(logTag, "setupUi()");
        // Keeps the screen on while the preview runs so the display does not dim during the
        // countdown.
        getWindow().getDecorView().setKeepScreenOn(true);
        // -1 is MATCH_PARENT for both width and height, so the help overlay covers the whole
        // layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        setHelpTitle(getString(R.string.tc_general_camera_help_instructions));
        setHelpDescription(getString(R.string.tc_general_camera_help_additional_information));
        setHelpTips(getString(R.string.tc_front_and_rear_camera_help_tips));
        CameraTestLayoutBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        setupHelpButton((FloatingActionButton) binding.btnHelp, false);
        View content = findViewById(android.R.id.content);
        ViewGroup group = (ViewGroup) content;
        // Inflated against the content view for its layout parameters but not attached there; it
        // is added to the binding root below.
        View helpLayout = getLayoutInflater().inflate(R.layout.help_layout, group, false);
        helpLayout.setLayoutParams(params);
        CameraTestLayoutBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((ConstraintLayout) binding1.root).addView(helpLayout);
        setHelpView(helpLayout);
        View helpView = this.helpView;
        if (helpView != null) {
            // The help overlay starts hidden; displayHelp shows or hides it later.
            helpView.setVisibility(View.GONE);
        }
        CameraTestLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((FloatingActionButton) binding2.btnHelp).setOnClickListener(new CameraTestClickListener(this, 3));
        setResultClickListener(new CameraTestClickListener(this, 4));
    }

    public final void startCamera() {
        Logger2.verbose(logTag, "startCamera()", "started ...");
        // Makes the title, body and help button visible again before the new step's texts are set.
        fadeInstructionsOut();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        (this.countDownTimer = new CameraCountDownTimer(this)).start();
        // Title choice: a front test hides the progress bar and shows the front title; a rear
        // device with ultra-wide shows the wide title for the first of two steps; otherwise it
        // shows the plain rear title.
        if (frontCameraTest) {
            CameraTestLayoutBinding binding = this.binding;
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            ((ProgressBar) binding.horizontalProgressBar).setVisibility(View.INVISIBLE);
            CameraTestLayoutBinding binding1 = this.binding;
            if (binding1 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            ((TextView) binding1.cameraInstructionsTitle).setText(getString(R.string.front_camera_instructions_title));
        } else {
            boolean ultraWideSupported = this.ultraWideSupported;
            CameraTestLayoutBinding binding = this.binding;
            if (ultraWideSupported) {
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ((TextView) binding.cameraInstructionsTitle).setText(getString(R.string.wide_camera_instructions_title));
            } else {
                if (binding == null) {
                    NullChecks.throwUninitialized("binding");
                    throw null;
                }
                ((TextView) binding.cameraInstructionsTitle).setText(getString(R.string.rear_camera_instructions_title));
            }
        }
        CameraTestLayoutBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((TextView) binding.cameraInstructionsBody).setText(getString(R.string.camera_test_instructions));
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // Blocks until the provider is ready and keeps it in cameraHolder; the future is then
        // already complete, so the listener below runs on the main thread soon after.
        cameraHolder = Futures.getUnchecked(future);
        future.addListener(new CameraTestRunnable(this, 2), ContextCompat.getMainExecutor(this));
    }

    public final void startCameraUltraWide() {
        Logger2.verbose(logTag, "startCameraUltraWide()", "started ...");
        // Set before anything else, so reportResult labels this step ULTRA_WIDE and onResume
        // returns to this step.
        cameraMode = CameraMode.ULTRAWIDE;
        fadeInstructionsOut();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        (this.countDownTimer = new CameraCountDownTimer(this)).start();
        int sdkInt = Build.VERSION.SDK_INT;
        CameraTestLayoutBinding binding = this.binding;
        // The animated setProgress(int, boolean) overload exists only from API 24, so older
        // devices set the value without animation.
        if (sdkInt >= 24) {
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            ((ProgressBar) binding.horizontalProgressBar).setProgress(50, true);
        } else {
            if (binding == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            ((ProgressBar) binding.horizontalProgressBar).setProgress(50);
        }
        CameraTestLayoutBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((TextView) binding1.cameraInstructionsTitle).setText(getString(R.string.ultra_wide_camera_instructions_title));
        CameraTestLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        ((TextView) binding2.cameraInstructionsBody).setText(getString(R.string.camera_test_instructions));
        // Unlike startCamera it does not refresh cameraHolder and passes CameraTestRunnable with 0
        // instead of 2.
        ProcessCameraProvider.getInstance(this).addListener(new CameraTestRunnable(this, 0), ContextCompat.getMainExecutor(this));
    }

    /**
     * Shows (true) or hides (false) the help over the preview; the help button is hidden while the
     * help shows.
     */
    public final void displayHelp(boolean show) {
        View helpView = this.helpView;
        if (helpView != null) {
            helpView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        CameraTestLayoutBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        setupHelpButton((FloatingActionButton) binding.btnHelp, show);
    }

    /**
     * Despite its name it fades the title, body and help button in through fadeIn; startCamera,
     * startCameraUltraWide and the back key call it.
     */
    public final void fadeInstructionsOut() {
        Logger2.trace(logTag, "fadeInstructionsOut()");
        CameraTestLayoutBinding binding = this.binding;
        if (binding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        fadeIn((TextView) binding.cameraInstructionsTitle);
        CameraTestLayoutBinding binding1 = this.binding;
        if (binding1 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        fadeIn((TextView) binding1.cameraInstructionsBody);
        CameraTestLayoutBinding binding2 = this.binding;
        if (binding2 == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        fadeIn((FloatingActionButton) binding2.btnHelp);
    }
}
