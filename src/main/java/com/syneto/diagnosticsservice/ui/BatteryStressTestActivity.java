/*
 * Runs the battery stress test screen. initViews builds the layout and help texts, reads whether
 * the first camera has a flash, and registers camera availability and preview surface callbacks.
 * It also binds the analyze and stress-test lists to their adapters and adds an OverlayView.
 * Warning dialogs for power saving, battery temperature and low charge each receive a Function0
 * that their buttons act on. Lifecycle methods share the progress flags: onResume re-checks
 * permissions and power saving and turns the flash on while work is ongoing, and onStop cancels an
 * unfinished stress test and turns the flash off. onSaveInstanceState and onRestoreInstanceState
 * carry progress text and icon visibility across recreation under matching keys.
 */
package com.syneto.diagnosticsservice.ui;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AbstractTask;
import unnamed.ActionTask;
import unnamed.ActivityClickListener;
import unnamed.BatteryStressTest;
import unnamed.WarningDialog;
import unnamed.BaseTestCase;
import unnamed.Intrinsics;
import unnamed.CameraAvailabilityCallback;
import unnamed.DebugLog;
import unnamed.DeviceUtils;
import unnamed.Logger2;
import unnamed.Objects2;
import unnamed.OverlayView;
import unnamed.SkipActionListener;
import unnamed.TestBaseActivity;
import unnamed.TestCaseController;
import unnamed.TestCaseResult;
import unnamed.TestSurfaceCallback;
import unnamed.UiRunnable;
import unnamed.WarningActionListener;
import unnamed.WarningCountDownTimer;

public final class BatteryStressTestActivity extends TestBaseActivity {
    /**
     * Holds 0, which is passed as a mode argument to several helper constructors and also to
     * setVisibility, where 0 equals View.VISIBLE.
     */
    public static final int PRIVATE_MODE = 0;

    public ArrayAdapter analyzeAdapter;

    public ProgressBar analyzeProgressBar;

    public TextView analyzeProgressText;

    public ImageView analyzeResultIcon;

    public CameraAvailabilityCallback availabilityCallback;

    public CameraManager cameraManager;

    /**
     * Set in initViews from the first camera's FLASH_INFO_AVAILABLE characteristic; it stays false
     * when that lookup throws.
     */
    public boolean flashAvailable;

    /**
     * Records the last state requested through switchFlash, even when the camera is unavailable
     * and the light is left untouched.
     */
    public boolean flashTurnedOn;

    public boolean gpuRenderingOn;

    public ArrayAdapter stressTestAdapter;

    /**
     * Read by onResume, which turns the flash back on while this is true, and by onStop, which
     * cancels the test controller unless stressTestExecuted is also set.
     */
    public boolean stressTestOngoing;

    public ProgressBar stressTestProgressBar;

    public TextView stressTestProgressText;

    public ImageView stressTestResultIcon;

    /**
     * Milliseconds still left of the five-minute wait, written only when checkTestInterval returns
     * true and used as the countdown length in showBatteryTemperatureWarningMessage.
     */
    public long timeWaitInterval;

    /**
     * Action held for the power-saving check in onResume: invoked directly when power saving is
     * off, or handed to the battery-saving dialog when it is on.
     */
    public Function0 warningListener;
    public boolean analyzeOngoing = false;
    /**
     * Set by finishActivity so that a later onStop no longer cancels the test controller.
     */
    public boolean stressTestExecuted = false;

    public LinearLayout graphFetchContainer;

    public ProgressBar graphFetchProgressIcon;

    public TextView graphFetchProgressText;

    public ImageView graphFetchResultIcon;
    /**
     * Saved and restored under the keys mAnalyzeProgressDescription and
     * mStressTestProgressDescription; a null or empty value leaves the restored text view
     * unchanged.
     */
    public String analyzeProgressDescription;
    public String stressTestProgressDescription;

    public OverlayView renderView;
    /**
     * One-shot request consumed by onResume, which clears it before checking power saving so the
     * check and the listener run at most once per request.
     */
    public boolean pendingPowerCheck = false;
    /**
     * Key of the stored start time inside the "BatteryStressActivity" preferences read by
     * checkTestInterval.
     */
    public final String TIME_INTERVAL = "time_interval";
    /**
     * Backing lists for the two ArrayAdapters created in initViews, so they stay final and the
     * adapters keep reading these same instances.
     */
    public final ArrayList analyzeItems = new ArrayList();
    public final ArrayList stressTestItems = new ArrayList();
    /**
     * Missing-permission result from AbstractTask.getMissingPermissions; an empty string means
     * none are missing and setup may go on.
     */
    public String checkResult = "";
    public String resultText;

    /**
     * Editor for the "BatteryStressActivity" preferences, null until checkTestInterval has run.
     */
    public SharedPreferences.Editor preferencesEditor = null;
    /**
     * Gates switchFlash: while false, flash requests are only recorded and never reach
     * DeviceUtils.
     */
    public boolean cameraAvailable = false;
    /**
     * Set at the very start of initViews so that onCreate and onResume do not post their setup
     * runnables again once the views exist.
     */
    public boolean uiReady = false;

    /**
     * Returns true while less than 300000 ms (five minutes) have passed since the stored time and
     * stores the remainder. Example: a time saved 60000 ms ago gives elapsed 60000 and
     * timeWaitInterval 240000. A stored 0, the default when the key was never written, returns
     * false, and a false result leaves timeWaitInterval as it was. If the clock reads earlier than
     * the saved time, elapsed is negative, the check passes and the wait exceeds 300000.
     */
    public final boolean checkTestInterval() {
        SharedPreferences sharedPreferences = getSharedPreferences("BatteryStressActivity", 0);
        long savedTime = sharedPreferences.getLong(this.TIME_INTERVAL, 0L);
        long elapsedTime = System.currentTimeMillis() - savedTime;
        // The editor is created and kept in a field; this method itself writes nothing through it.
        this.preferencesEditor = sharedPreferences.edit();
        // The test has to wait until five minutes have passed since the stored time
        if (savedTime != 0 && elapsedTime <= 300000) {
            this.timeWaitInterval = 300000 - elapsedTime;
            Logger2.debug("BatteryStressActivity", "checkTestInterval()", "return true");
            Logger2.debug("BatteryStressActivity", "checkTestInterval()", "mTimeWaitInterval = " + this.timeWaitInterval);
            return true;
        }
        Logger2.debug("BatteryStressActivity", "checkTestInterval()", "return false");
        return false;
    }

    public final void hideStressTestProgress() {
        Logger2.log("BatteryStressActivity", "hideStressTestProgress()");
        if (this.stressTestProgressBar != null) {
            Logger2.debug("BatteryStressActivity", "hideStressTestProgress()", "mStressTestProgressBar != null");
            this.stressTestProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * PowerManager.isPowerSaveMode is read only when the "power" service really is a PowerManager;
     * otherwise the value stays null.
     */
    public final boolean isPowerSavingModeOn() {
        Object systemService = getSystemService("power");
        Boolean powerSaveMode = null;
        PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
        if (powerManager != null) {
            powerSaveMode = Boolean.valueOf(powerManager.isPowerSaveMode());
        }
        Logger2.debug("BatteryStressActivity", "isPowerSavingModeOn()", "isPowerSavingModeOn = " + powerSaveMode);
        // Comparing the nullable Boolean with TRUE makes a missing PowerManager count as power
        // saving off.
        return Intrinsics.areEqual(powerSaveMode, Boolean.TRUE);
    }

    /**
     * Both progress setters skip silently when initViews has not yet found the text view, so they
     * may be called before the layout exists.
     */
    public final void setAnalyzeProgressText(String str) {
        Logger2.log("BatteryStressActivity", "setAnalyzeProgressText()");
        if (this.analyzeProgressText != null) {
            Logger2.debug("BatteryStressActivity", "setAnalyzeProgressText()", "mAnalyzeProgressTextView != null");
            this.analyzeProgressText.setText(str);
        }
    }

    public final void setStressTestProgressText(String str) {
        Logger2.log("BatteryStressActivity", "setStressTestProgressText()");
        if (this.stressTestProgressText != null) {
            Logger2.debug("BatteryStressActivity", "setStressTestProgressText()", "mStressTestProgressTextView != null");
            this.stressTestProgressText.setText(str);
        }
    }

    /**
     * Builds the whole screen and must run before any method that dereferences the views, such as
     * onRestoreInstanceState with a non-empty description. The order runs: layout, window flags,
     * instruction and help texts, flash detection, camera callbacks, view lookups, list adapters,
     * then the overlay view.
     */
    public final void initViews() {
        this.uiReady = true;
        inflateActionView(R.layout.battery_stress_test_layout);
        this.logSuffix = "BatteryStressActivity";
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        findViewById(R.id.selections_layout).setVisibility(View.GONE);
        DebugLog.logInt(BatteryStressTest.TEST_LEVEL_DROP, "TEST_LEVEL_DROP: ", "BatteryStressTest", "getTestLevelDrop()");
        // BatteryStressTest.TEST_LEVEL_DROP is formatted into the instruction text as an Integer
        // argument.
        String instructions = getString(R.string.tc_battery_stress_test_description, Integer.valueOf(BatteryStressTest.TEST_LEVEL_DROP));
        Logger2.log("BatteryStressActivity", "setInstructionsText()");
        setTestCaseInstructions2(instructions);
        updateTestStatus(8);
        DebugLog.logInt(BatteryStressTest.TEST_LEVEL_DROP, "TEST_LEVEL_DROP: ", "BatteryStressTest", "getTestLevelDrop()");
        setHelpTitle(getString(R.string.tc_battery_stress_help_instructions, Integer.valueOf(BatteryStressTest.TEST_LEVEL_DROP)));
        setHelpDescription(getString(R.string.tc_battery_stress_help_additional_information));
        setHelpTips(getString(R.string.tc_battery_stress_help_tips));
        Object systemService = getSystemService("camera");
        CameraManager cameraManager = systemService instanceof CameraManager ? (CameraManager) systemService : null;
        this.cameraManager = cameraManager;
        if (cameraManager != null) {
            try {
                // Only the first camera id is checked. An empty id list throws
                // ArrayIndexOutOfBoundsException, which the catch below handles, so flashAvailable
                // stays false.
                String str = cameraManager.getCameraIdList()[0];
                CameraManager cameraManager2 = this.cameraManager;
                cameraManager2.getClass();
                // Boolean.TRUE.equals also treats a null characteristic value as no flash.
                this.flashAvailable = Boolean.TRUE.equals(cameraManager2.getCameraCharacteristics(str).get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            } catch (Exception e) {
                Logger2.error("BatteryStressActivity", "onCreate()", "Exception: " + e);
                // The current state flags are collected as strings so they go with the crash
                // report as context.
                HashMap<String, String> map = new HashMap<>();
                map.put("mGPURenderingOn", String.valueOf(this.gpuRenderingOn));
                map.put("mAnalyzeOngoing", String.valueOf(this.analyzeOngoing));
                map.put("mStressTestOngoing", String.valueOf(this.stressTestOngoing));
                map.put("mStressTestExecuted", String.valueOf(this.stressTestExecuted));
                map.put("mTimeWaitInterval", String.valueOf(this.timeWaitInterval));
                map.put("isFlashTurnedOn", String.valueOf(this.flashTurnedOn));
                map.put("isFlashAvailable", String.valueOf(this.flashAvailable));
                if (map.isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } else {
                    // Entries with non-null values are copied into a second map and turned into
                    // Crashlytics custom keys, which are set before recordException so the report
                    // carries them.
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    Ref.ObjectRef typedHolder = new Ref.ObjectRef();
                    typedHolder.element = new HashMap();
                    for (String str3 : map.keySet()) {
                        str3.getClass();
                        String str4 = (String) map.get(str3);
                        if (str4 != null) {
                            ((HashMap) typedHolder.element).put(str3, str4);
                        }
                    }
                    CustomKeysAndValues.Builder keys = new CustomKeysAndValues.Builder();
                    for (Object key : ((HashMap) typedHolder.element).keySet()) {
                        keys.putString((String) key, (String) ((HashMap) typedHolder.element).get(key));
                    }
                    crashlytics.setCustomKeys(keys.build());
                    crashlytics.recordException(e);
                }
            }
        } else {
            Logger2.log("BatteryStressActivity", "CameraManager is null");
        }
        // The same callback object is kept in a field because onDestroy must pass that instance to
        // unregisterAvailabilityCallback.
        CameraAvailabilityCallback cameraAvailabilityCallback = new CameraAvailabilityCallback(this, PRIVATE_MODE);
        this.availabilityCallback = cameraAvailabilityCallback;
        CameraManager cameraManager3 = this.cameraManager;
        if (cameraManager3 != null) {
            // A null Handler makes CameraManager deliver availability callbacks on the calling
            // thread's looper.
            cameraManager3.registerAvailabilityCallback(cameraAvailabilityCallback, null);
        }
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
        holder.getClass();
        // The preview surface on camera_preview gets its own callback, built with mode 0.
        holder.addCallback(new TestSurfaceCallback(this, PRIVATE_MODE));
        this.graphFetchContainer = (LinearLayout) findViewById(R.id.graph_fetch_container);
        this.analyzeProgressText = (TextView) findViewById(R.id.analyze_progress_text);
        this.stressTestProgressText = (TextView) findViewById(R.id.stress_test_progress_text);
        this.graphFetchProgressText = (TextView) findViewById(R.id.graph_fetch_progress_text);
        this.analyzeProgressBar = (ProgressBar) findViewById(R.id.analyze_progress_bar);
        this.stressTestProgressBar = (ProgressBar) findViewById(R.id.stress_test_progress_bar);
        this.graphFetchProgressIcon = (ProgressBar) findViewById(R.id.graph_fetch_progress_icon);
        this.analyzeResultIcon = (ImageView) findViewById(R.id.analyze_result_icon);
        this.stressTestResultIcon = (ImageView) findViewById(R.id.stress_test_result_icon);
        this.graphFetchResultIcon = (ImageView) findViewById(R.id.graph_fetch_result_icon);
        ((ListView) findViewById(R.id.analyze_list_view)).setAdapter(this.analyzeAdapter = new ArrayAdapter(this, R.layout.simple_list_item, this.analyzeItems));
        ((ListView) findViewById(R.id.stress_test_list_view)).setAdapter(this.stressTestAdapter = new ArrayAdapter(this, R.layout.simple_list_item, this.stressTestItems));
        this.renderView = new OverlayView(this, this);
        ((LinearLayout) findViewById(R.id.render_layout)).addView(this.renderView);
    }

    /**
     * Shows a non-cancelable dialog with two ActivityClickListeners built on the same supplier,
     * one with mode 0 on the "open setting" button and one with mode 1 on "run anyway". Turning
     * off cancel and outside touch means the dialog only closes through one of those buttons.
     */
    public final void showBatterySavingWarningMessage(Function0 lazySupplier) {
        lazySupplier.getClass();
        Logger2.log("BatteryStressActivity", "showBatterySavingWarningMessage()");
        WarningDialog callLogStore = new WarningDialog(this);
        String string = getResources().getString(R.string.improve_accuracy_result);
        string.getClass();
        callLogStore.setTitle(string);
        String string2 = getResources().getString(R.string.battery_saving_warning);
        string2.getClass();
        callLogStore.setMessage(string2);
        callLogStore.negativeListener = new ActivityClickListener(this, lazySupplier, 0);
        callLogStore.positiveListener = new ActivityClickListener(this, lazySupplier, 1);
        String string3 = getResources().getString(R.string.open_setting);
        string3.getClass();
        callLogStore.setNegativeButtonText(string3);
        String string4 = getResources().getString(R.string.run_anyway);
        string4.getClass();
        // The positive label is set straight on the action_ok view of the underlying Dialog, not
        // through a WarningDialog setter.
        Dialog dialog = (Dialog) callLogStore.dialog;
        ((TextView) dialog.findViewById(R.id.action_ok)).setText(string4);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Like the other warnings, it opens a dialog the user can only leave by a button, and it adds
     * a visible countdown over timeWaitInterval started right away. The positive button gets
     * WarningActionListener mode 1 and skip gets SkipActionListener mode 0.
     */
    public final void showBatteryTemperatureWarningMessage(Function0 lazySupplier) {
        Logger2.log("BatteryStressActivity", "showBatteryTemperatureWarningMessage()");
        WarningDialog callLogStore = new WarningDialog(this);
        String string = getResources().getString(R.string.improve_accuracy_result);
        string.getClass();
        callLogStore.setTitle(string);
        String string2 = getResources().getString(R.string.battery_too_hot_warning);
        string2.getClass();
        callLogStore.setMessage(string2);
        callLogStore.positiveListener = new WarningActionListener(1, lazySupplier);
        Dialog dialog = (Dialog) callLogStore.dialog;
        ((TextView) dialog.findViewById(R.id.action_timer)).setVisibility(PRIVATE_MODE);
        // The countdown runs for timeWaitInterval, so checkTestInterval has to run first.
        // Otherwise the timer uses 0 or a value left over from an earlier check.
        WarningCountDownTimer millisInFuture = new WarningCountDownTimer(this.timeWaitInterval, callLogStore, lazySupplier);
        millisInFuture.start().getClass();
        // The running timer is stored on the WarningDialog object next to the dialog it drives.
        callLogStore.countDownTimer = millisInFuture;
        String string3 = getResources().getString(R.string.run_anyway);
        string3.getClass();
        ((TextView) dialog.findViewById(R.id.action_ok)).setText(string3);
        String string4 = getResources().getString(R.string.action_skip);
        string4.getClass();
        callLogStore.setNegativeButtonText(string4);
        callLogStore.negativeListener = new SkipActionListener(this, 0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same dialog shape as the temperature warning without a timer; it pairs WarningActionListener
     * mode 0 with SkipActionListener mode 1, the reverse of the modes used there.
     */
    public final void showLowChargeWarning(Function0 lazySupplier) {
        Logger2.log("BatteryStressActivity", "showLowChargeWarning()");
        WarningDialog callLogStore = new WarningDialog(this);
        String string = getResources().getString(R.string.improve_accuracy_result);
        string.getClass();
        callLogStore.setTitle(string);
        String string2 = getResources().getString(R.string.low_battery_for_test);
        string2.getClass();
        callLogStore.setMessage(string2);
        String string3 = getResources().getString(R.string.run_anyway);
        string3.getClass();
        Dialog dialog = (Dialog) callLogStore.dialog;
        ((TextView) dialog.findViewById(R.id.action_ok)).setText(string3);
        callLogStore.positiveListener = new WarningActionListener(PRIVATE_MODE, lazySupplier);
        String string4 = getResources().getString(R.string.action_skip);
        string4.getClass();
        callLogStore.setNegativeButtonText(string4);
        callLogStore.negativeListener = new SkipActionListener(this, 1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The request is recorded first, then the light is switched only when cameraAvailable is true
     * and the device reports the android.hardware.camera.flash feature. Otherwise the call changes
     * nothing beyond flashTurnedOn.
     */
    public final void switchFlash(boolean z) {
        DebugLog.logBoolean("input = ", "BatteryStressActivity", "switchFlash()", z);
        this.flashTurnedOn = z;
        if (!this.cameraAvailable) {
            Logger2.debug("BatteryStressActivity", "switchFlash()", "mCameraAvailable = false");
        } else if (getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            if (z) {
                if (getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                    DeviceUtils.setFlashLight(this, true);
                }
            } else if (getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                DeviceUtils.setFlashLight(this, false);
            }
        }
    }

    /**
     * Marks the test as executed before the delay starts, so an onStop during the delay no longer
     * cancels the controller. The UiRunnable with mode 0 then runs on the main looper after i
     * milliseconds.
     */
    @Override
    public final void finishActivity(int i) {
        Logger2.log("BatteryStressActivity", "finishActivity()");
        this.stressTestExecuted = true;
        new Handler(Looper.getMainLooper()).postDelayed(new UiRunnable(this, 0), i);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Setup runs only when no permission is missing and closingRestore is false; otherwise
        // onResume handles the permission request.
        String requirement = AbstractTask.getMissingPermissions(this, this.testCase);
        this.checkResult = requirement;
        if (requirement.length() <= 0 && !this.closingRestore) {
            Logger2.log("BatteryStressActivity", "onCreate()");
            // A screen whose views already exist is not rebuilt; otherwise a mode-9 UiRunnable is
            // queued on the UI thread.
            if (this.uiReady) {
                return;
            }
            runOnUiThread(new UiRunnable(this, 9));
        }
    }

    @Override
    public final void onDestroy() {
        // cameraManager and availabilityCallback are both assigned in initViews, so a non-null
        // manager means the callback being unregistered also exists.
        super.onDestroy();
        Logger2.log("BatteryStressActivity", "onDestroy()");
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager != null) {
            CameraAvailabilityCallback availabilityCallback = this.availabilityCallback;
            availabilityCallback.getClass();
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        // Restores what onSaveInstanceState wrote, key for key. Boolean keys absent from the
        // bundle read as false, so their views stay untouched.
        bundle.getClass();
        super.onRestoreInstanceState(bundle);
        String string = bundle.getString("mAnalyzeProgressDescription", "");
        this.analyzeProgressDescription = string;
        string.getClass();
        // Non-empty text is applied through getClass null checks, which throw if initViews has not
        // yet found the text views.
        if (string.length() > 0) {
            TextView textView = this.analyzeProgressText;
            textView.getClass();
            textView.setText(this.analyzeProgressDescription);
        }
        String string2 = bundle.getString("mStressTestProgressDescription", "");
        this.stressTestProgressDescription = string2;
        string2.getClass();
        if (string2.length() > 0) {
            TextView textView2 = this.stressTestProgressText;
            textView2.getClass();
            textView2.setText(this.stressTestProgressDescription);
        }
        if (bundle.getBoolean("mAnalyzeProgressBar", false)) {
            Logger2.log("BatteryStressActivity", "showAnalyzeProgress()");
            if (this.analyzeProgressBar != null) {
                Logger2.debug("BatteryStressActivity", "showAnalyzeProgress()", "mAnalyzeProgressBar != null");
                ProgressBar progressBar = this.analyzeProgressBar;
                progressBar.getClass();
                progressBar.setVisibility(PRIVATE_MODE);
            }
        }
        if (bundle.getBoolean("mStressTestProgressBar", false)) {
            Logger2.log("BatteryStressActivity", "showStressTestProgress()");
            if (this.stressTestProgressBar != null) {
                Logger2.debug("BatteryStressActivity", "showStressTestProgress()", "mStressTestProgressBar != null");
                ProgressBar progressBar2 = this.stressTestProgressBar;
                progressBar2.getClass();
                progressBar2.setVisibility(PRIVATE_MODE);
            }
        }
        if (bundle.getBoolean("mAnalyzeResultImageView", false)) {
            Logger2.log("BatteryStressActivity", "showAnalyzeResultIcon()");
            if (this.analyzeResultIcon != null) {
                Logger2.debug("BatteryStressActivity", "showAnalyzeResultIcon()", "mAnalyzeResultImageView != null");
                ImageView imageView = this.analyzeResultIcon;
                imageView.getClass();
                imageView.setVisibility(PRIVATE_MODE);
            }
        }
        if (bundle.getBoolean("mStressTestResultImageView", false)) {
            // getInt returns 0 when mTestCaseResult is absent, and that code is then converted by
            // TestCaseResult.fromCode.
            int i = bundle.getInt("mTestCaseResult");
            TestCaseResult testCaseResult = TestCaseResult.fromCode(i);
            testCaseResult.getClass();
            Logger2.log("BatteryStressActivity", "showStressTestResultIcon()");
            if (this.stressTestResultIcon != null) {
                Logger2.debug("BatteryStressActivity", "showStressTestResultIcon()", "mStressTestResultImageView != null");
                ImageView imageView2 = this.stressTestResultIcon;
                imageView2.getClass();
                // Icon by ordinal: 1 gives ic_done, 2 ic_close, 3 and 9 ic_priority_high, 4
                // ic_cancel, 6 ic_warning and 8 ic_not_supported_by_device. Every other ordinal,
                // for example 0, 5 or 7, falls through to ic_help.
                int iOrdinal = testCaseResult.ordinal();
                int iconRes = R.drawable.ic_done;
                if (iOrdinal != 1) {
                    if (iOrdinal != 2) {
                        if (iOrdinal == 3) {
                            iconRes = R.drawable.ic_priority_high;
                        } else if (iOrdinal == 4) {
                            iconRes = R.drawable.ic_cancel;
                        } else if (iOrdinal == 6) {
                            iconRes = R.drawable.ic_warning;
                        } else if (iOrdinal == 8) {
                            iconRes = R.drawable.ic_not_supported_by_device;
                        } else if (iOrdinal != 9) {
                            iconRes = R.drawable.ic_help;
                        } else {
                            iconRes = R.drawable.ic_priority_high;
                        }
                    } else {
                        iconRes = R.drawable.ic_close;
                    }
                }
                imageView2.setImageResource(iconRes);
                ImageView imageView3 = this.stressTestResultIcon;
                imageView3.getClass();
                // The tint follows the same ordinal branches as the icon. For example, ordinal 3
                // gives skipped, 2 failed and 0 not_implemented.
                int iOrdinal2 = testCaseResult.ordinal();
                int colorRes = R.color.dgslibrary_test_result_passed;
                if (iOrdinal2 != 1) {
                    if (iOrdinal2 != 2) {
                        if (iOrdinal2 == 3) {
                            colorRes = R.color.dgslibrary_test_result_skipped;
                        } else if (iOrdinal2 == 4) {
                            colorRes = R.color.dgslibrary_test_result_canceled;
                        } else if (iOrdinal2 == 6) {
                            colorRes = R.color.dgslibrary_test_result_warning;
                        } else if (iOrdinal2 == 8) {
                            colorRes = R.color.dgslibrary_test_result_not_supported_by_the_device;
                        } else if (iOrdinal2 != 9) {
                            colorRes = R.color.dgslibrary_test_result_not_implemented;
                        } else {
                            colorRes = R.color.dgslibrary_test_result_skipped;
                        }
                    } else {
                        colorRes = R.color.dgslibrary_test_result_failed;
                    }
                }
                imageView3.setColorFilter(getColor(colorRes));
                ImageView imageView4 = this.stressTestResultIcon;
                imageView4.getClass();
                imageView4.setVisibility(PRIVATE_MODE);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While permissions are missing, the request is made and the method returns, so UI setup,
        // the power check and the flash wait until a later resume finds nothing missing.
        String requirement = AbstractTask.getMissingPermissions(this, this.testCase);
        this.checkResult = requirement;
        if (requirement.length() > 0) {
            AbstractTask.requestPermissions(this.checkResult, getPackageName(), this, new ActionTask(this, 3));
            return;
        }
        if (!this.uiReady) {
            runOnUiThread(new UiRunnable(this, 8));
        }
        if (this.pendingPowerCheck) {
            // Cleared before the check so a second resume does not show the dialog or invoke the
            // listener again.
            this.pendingPowerCheck = false;
            if (isPowerSavingModeOn()) {
                Logger2.debug("BatteryStressActivity", "onResume()", "isPowerSavingModeOn = true, showBatterySavingWarningMessage");
                Function0 lazySupplier2 = this.warningListener;
                if (lazySupplier2 != null) {
                    showBatterySavingWarningMessage(lazySupplier2);
                }
            } else {
                Function0 lazySupplier3 = this.warningListener;
                if (lazySupplier3 != null) {
                    lazySupplier3.invoke();
                }
            }
        }
        // The flash is turned back on only while analysis or the stress test is running, undoing
        // the switchFlash(false) done in onStop.
        if (!this.analyzeOngoing && !this.stressTestOngoing) {
            return;
        }
        switchFlash(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        super.onSaveInstanceState(bundle);
        // Descriptions may be null; onRestoreInstanceState reads them back with an empty-string
        // default.
        bundle.putString("mAnalyzeProgressDescription", this.analyzeProgressDescription);
        bundle.putString("mStressTestProgressDescription", this.stressTestProgressDescription);
        ProgressBar progressBar = this.analyzeProgressBar;
        // Each visibility flag is written only when its view exists; a missing key restores as
        // false.
        if (progressBar != null) {
            bundle.putBoolean("mAnalyzeProgressBar", progressBar.getVisibility() == View.VISIBLE);
        }
        ProgressBar progressBar2 = this.stressTestProgressBar;
        if (progressBar2 != null) {
            bundle.putBoolean("mStressTestProgressBar", progressBar2.getVisibility() == View.VISIBLE);
        }
        ImageView imageView = this.analyzeResultIcon;
        if (imageView != null) {
            bundle.putBoolean("mAnalyzeResultImageView", imageView.getVisibility() == View.VISIBLE);
        }
        ImageView imageView2 = this.stressTestResultIcon;
        if (imageView2 != null) {
            bundle.putBoolean("mStressTestResultImageView", imageView2.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2.log("BatteryStressActivity", "onStop()");
        // An unfinished stress test is cancelled when the screen stops. Once finishActivity has
        // set stressTestExecuted, the controller is left alone.
        if (this.stressTestOngoing && !this.stressTestExecuted) {
            Logger2.debug("BatteryStressActivity", "onStop()", "Cancel ongoing TestSet");
            TestCaseController testCaseController = this.testCaseController;
            testCaseController.getClass();
            ((BaseTestCase) testCaseController).cancel();
        }
        // The flash is always switched off on stop, whatever the test state; onResume turns it
        // back on if work is still ongoing.
        switchFlash(false);
    }
}
