/*
 * Runs a batch of hardware-button tests at once and records one result per button. onKeyDown maps
 * each recognised key code to its button test and reports it as passed through
 * setButtonTestCaseResult. That method accepts a result only while the button is still
 * TCR_UNEXECUTED in testCaseResults, updates the controller and the list adapter, and posts a
 * runnable 400 ms after the last pending button. For home and menu tests, onUserLeaveHint sets
 * userLeftApp, onResume clears it, and onStop posts a delayed runnable when the user left with no
 * dialog showing.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;

import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ButtonTestRunnable;
import unnamed.TestImageResolver;
import unnamed.DebugLog;
import unnamed.DeviceInfo;
import unnamed.DeviceUtils;
import unnamed.ErrorCode;
import unnamed.HwButtonReceiver;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.TaskRunnable;
import unnamed.TcrStatusItem;
import unnamed.TestBaseActivity;
import unnamed.TestCaseIssueData;
import unnamed.TestCaseListAdapter;
import unnamed.TestCaseResult;
import unnamed.TestCaseStatus;
import unnamed.TestCaseType;

public final class HWBtnTestActivity extends TestBaseActivity {

    public final String LOG_TAG = "HWBtnTestActivity";

    public static final int DEFAULT_CODE = 0;

    public boolean homeButtonTestPassed;

    public boolean menuButtonTestPassed;

    /**
     * Cleared by onWindowFocusChanged as soon as the window gains focus; losing focus leaves it
     * unchanged.
     */
    public boolean awaitingFocus;

    /**
     * Set when the intent carried RELAUNCH and the instance finished at once; onDestroy then
     * leaves both receivers alone.
     */
    public boolean relaunching;

    /**
     * Recomputed in each onStop when the power test is requested: it is true only if every display
     * reports STATE_OFF, so a single display still on makes it false.
     */
    public boolean screenTurnedOff;

    /**
     * Lets onStop tell a stop caused by the user leaving (a leave hint since the last onResume)
     * from any other stop.
     */
    public boolean userLeftApp;

    public boolean dialogShowing;

    /**
     * onStop clears this handler's whole queue before posting, so several stops in a row leave at
     * most one of its runnables pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds one entry per button test, and TCR_UNEXECUTED marks a test still waiting. A type with
     * no entry is never recorded, because get returns null and null never equals TCR_UNEXECUTED.
     */
    public final ConcurrentHashMap<TestCaseType, TestCaseResult> testCaseResults =
            new ConcurrentHashMap<TestCaseType, TestCaseResult>();

    public ArrayList<TcrStatusItem> testCaseRows = new ArrayList<TcrStatusItem>();

    public TestCaseListAdapter testCaseRecorder;

    public final HwButtonReceiver screenStateReceiver = new HwButtonReceiver(this, 1);

    public final HwButtonReceiver dialogDismissReceiver = new HwButtonReceiver(this, 0);

    /**
     * Each flag records whether its receiver is registered; onDestroy unregisters a receiver only
     * when its flag is set.
     */
    public boolean screenReceiverRegistered;

    public boolean dialogReceiverRegistered;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closingRestore) {
            return;
        }
        setLogSuffix(LOG_TAG);
        Logger2.trace(LOG_TAG, "onCreate()");

        // An instance started with RELAUNCH finishes without posting setup, and sets relaunching
        // so that onDestroy skips the receivers.
        if (getIntent().hasExtra("RELAUNCH")) {
            relaunching = true;
            finish();
            return;
        }

        runOnUiThread(new TaskRunnable(8, this, savedInstanceState));
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        Logger2.trace(LOG_TAG, "onUserLeaveHint()");
        userLeftApp = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2.trace(LOG_TAG, "onStop()");
        // The power check starts from true, and any display not in STATE_OFF clears it; if no
        // displays are returned, it stays true.
        if (testCases.contains(TestCaseType.TC_HWBTN_POWER)) {
            screenTurnedOff = true;
            DisplayManager dm =
                    (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            for (Display d : dm.getDisplays()) {
                if (d.getState() != Display.STATE_OFF) {
                    screenTurnedOff = false;
                }
            }
        }

        // All three conditions must hold: no dialog showing, a leave hint since the last resume,
        // and a home or menu test requested.
        if ((!dialogShowing && userLeftApp)
                && (testCases.contains(TestCaseType.TC_HWBTN_HOME)
                        || testCases.contains(TestCaseType.TC_HWBTN_MENU))) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new ButtonTestRunnable(this, 3), 200);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.trace(LOG_TAG, "onResume()");
        userLeftApp = false;
        runOnUiThread(new ButtonTestRunnable(this, 1));
        // Posted on a new main-looper Handler rather than the handler field, so onStop's
        // removeCallbacksAndMessages cannot cancel it.
        new Handler(Looper.getMainLooper())
                .postDelayed(new ButtonTestRunnable(this, 2), 200);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.trace(LOG_TAG, "onDestroy()");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that exception is logged, and the finally block clears the flag either way.
        if (!relaunching) {
            if (screenReceiverRegistered) {
                try {
                    unregisterReceiver(screenStateReceiver);
                } catch (IllegalArgumentException e) {
                    Logger2.i(LOG_TAG, "onDestroy()", "failed to unregister mScreenStateReceiver: "
                            + e.getMessage(), e);
                } finally {
                    screenReceiverRegistered = false;
                }
            }
            if (dialogReceiverRegistered) {
                try {
                    unregisterReceiver(dialogDismissReceiver);
                } catch (IllegalArgumentException e) {
                    Logger2.i(LOG_TAG, "onDestroy()", "failed to unregister mDialogDismissReceiver: "
                            + e.getMessage(), e);
                } finally {
                    dialogReceiverRegistered = false;
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.d(LOG_TAG, "onKeyDown()", "Key code: " + keyCode + " pressed");
        // Every recognised key reports TCR_PASSED from SERVICE, so no button test can fail through
        // this method.
        ResultSource rs = ResultSource.SERVICE;
        TestCaseResult tcr = TestCaseResult.TCR_PASSED;

        switch (keyCode) {
            // On devices not made by OnePlus, F3 breaks out of the switch and goes to the default
            // key handling without recording anything.
            case KeyEvent.KEYCODE_F3:
                // On OnePlus devices this key code counts as the mute button
                if (DeviceInfo.getManufacturer().equals("OnePlus")) {
                    Logger2.d(LOG_TAG, "onKeyDown()", "Mute button is OK.");
                    setButtonTestCaseResult(TestCaseType.TC_HWBTN_MUTE, tcr, rs);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_CAMERA:
                Logger2.d(LOG_TAG, "onKeyDown()", "Camera button is OK.");
                setButtonTestCaseResult(TestCaseType.TC_HWBTN_CAMERA, tcr, rs);
                return true;

            case KeyEvent.KEYCODE_VOLUME_MUTE:
                Logger2.d(LOG_TAG, "onKeyDown()", "Mute button is OK.");
                setButtonTestCaseResult(TestCaseType.TC_HWBTN_MUTE, tcr, rs);
                return true;

            case KeyEvent.KEYCODE_MENU:
                Logger2.d(LOG_TAG, "onKeyDown()", "Menu button is OK.");
                setButtonTestCaseResult(TestCaseType.TC_HWBTN_MENU, tcr, rs);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                Logger2.d(LOG_TAG, "onKeyDown()", "Volume up button is OK.");
                setButtonTestCaseResult(TestCaseType.TC_HWBTN_VOLUME_UP, tcr, rs);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Logger2.d(LOG_TAG, "onKeyDown()", "Volume down button is OK.");
                setButtonTestCaseResult(TestCaseType.TC_HWBTN_VOLUME_DOWN, tcr, rs);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Returning true below consumes the back key, so the default back handling does
                // not close the activity while that key is being tested.
                hideHelpView(false);
                Logger2.d(LOG_TAG, "onKeyDown()", "Return button is OK.");
                setButtonTestCaseResult(TestCaseType.TC_HWBTN_BACK, tcr, rs);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DebugLog.logBoolean("hasFocus = ", LOG_TAG, "onWindowFocusChanged()", hasFocus);
        if (awaitingFocus && hasFocus) {
            awaitingFocus = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        outstate.putParcelableArrayList("mTestCaseRows", testCaseRows);
        // Only the test types are saved here as a list. Each result follows as an int stored under
        // its type's toString; for example, the back test's code goes under
        // TC_HWBTN_BACK.toString(), so a restore needs both parts.
        outstate.putSerializable("mButtonTestCases", new ArrayList<TestCaseType>(
                testCaseResults.keySet()));
        outstate.putSerializable("TEST_CASES", testCases);
        outstate.putBoolean("mHomeButtonTestPassed", homeButtonTestPassed);
        outstate.putBoolean("mMenuButtonTestPassed", menuButtonTestPassed);
        for (TestCaseType type : testCaseResults.keySet()) {
            outstate.putInt(type.toString(), testCaseResults.get(type).code);
        }
    }

    /**
     * Records a button result once and passes it on: the status goes to testCaseController when
     * that is present, and the row is updated in testCaseRecorder.
     */
    public final void setButtonTestCaseResult(TestCaseType testCase, TestCaseResult testCaseResult,
            ResultSource testResultSource) {
        Logger2.d(LOG_TAG, "setButtonTestCaseResult()", "testCase: " + testCase
                + " testCaseResult: " + testCaseResult + " testResultSource: " + testResultSource);
        // A repeat press of an already recorded button, or a type not in the map, falls through
        // and changes nothing.
        if (testCaseResults.get(testCase) == TestCaseResult.TCR_UNEXECUTED) {
            testCaseResults.put(testCase, testCaseResult);
            String testCaseResultMessage;
            // Canceled and failure results get their own text; any other result, TCR_PASSED
            // included, uses the passed text.
            switch (testCaseResult) {
                case TCR_CANCELED:
                    testCaseResultMessage = getString(R.string.test_case_result_general_TCR_CANCELED,
                            DeviceUtils.getTestCaseName(testCase, this));
                    break;
                case TCR_FAILURE:
                    testCaseResultMessage = getString(R.string.test_case_result_general_TCR_FAILURE,
                            DeviceUtils.getTestCaseName(testCase, this));
                    break;
                default:
                    testCaseResultMessage = getString(R.string.test_case_result_general_TCR_PASSED,
                            DeviceUtils.getTestCaseName(testCase, this));
                    break;
            }
            TestCaseStatus testCaseStatus =
                    new TestCaseStatus(testCase.id, testCaseResult.code,
                            testCaseResultMessage, testResultSource.code, 0);
            // Only a failure carries an issue: a MAJOR button-press-not-detected entry with its
            // resolved description.
            if (testCaseResult == TestCaseResult.TCR_FAILURE) {
                testCaseStatus.addIssue(new TestCaseIssueData(
                        ErrorCode.TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED,
                        Severity.MAJOR,
                        TestImageResolver.getIssueDescription(this,
                                ErrorCode.TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED)));
            }
            if (testCaseController != null) {
                testCaseController.setStatus(testCaseStatus);
            }
            // testCaseRecorder is dereferenced without a null check, so it must be set before any
            // result arrives.
            testCaseRecorder.setProgressVisible(testCase, false);
            testCaseRecorder.setResult(testCase, testCaseResult);
            // Checked after each new result, so the runnable is posted once. For example, with
            // three buttons the first two results still leave a pending entry, and only the third
            // result posts it.
            if (!testCaseResults.containsValue(TestCaseResult.TCR_UNEXECUTED)) {
                (new Handler(Looper.getMainLooper())).postDelayed(
                        new ButtonTestRunnable(this, 0), 400);
            }
        }
    }

}
