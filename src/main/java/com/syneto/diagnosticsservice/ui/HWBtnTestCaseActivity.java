/*
 * Runs a single hardware-button test, the base class's testCase, and passes it once the matching
 * button is detected. onKeyDown compares the pressed key with the current test, and some keys also
 * require the device to report that key. Home, menu and power are judged through the lifecycle
 * instead: onStop posts a delayed runnable when the user left during a home or menu test, or
 * records whether every display went off during a power test, and onResume then passes the test
 * from pendingResult or screenTurnedOff. finishRequested is set before each showResult call, which
 * picks the icon and tint and hands the result to finishTestCase2.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.CaseRunnable;
import unnamed.DeviceInfo;
import unnamed.HardwareButtonReceiver;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestCaseType;

public final class HWBtnTestCaseActivity extends TestBaseActivity {

    public final String LOG_TAG = "HWBtnTestCaseActivity";

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closingRestore) {
            return;
        }
        setLogSuffix(LOG_TAG);
        Logger2.trace(LOG_TAG, "onCreate()");

        // A RELAUNCH intent finishes this instance without setup and sets relaunching, so
        // onDestroy unregisters nothing.
        if (getIntent().hasExtra("RELAUNCH")) {
            relaunching = true;
            finish();
        } else {
            runOnUiThread(new CaseRunnable(this, 1));
        }
    }

    /**
     * Read in onResume together with finishRequested to pass a home, menu or power test.
     */
    public boolean pendingResult;

    /**
     * Cleared on each onResume.
     */
    public boolean resultSubmitted;

    public boolean relaunching;

    public boolean screenTurnedOff;

    /**
     * Set by onUserLeaveHint and cleared in onResume; onStop requires it before posting the
     * home/menu runnable.
     */
    public boolean userLeftApp;

    public boolean dialogShowing;

    /**
     * onStop clears its queue before posting, so only the latest home/menu runnable stays pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final HardwareButtonReceiver screenStateReceiver =
            new HardwareButtonReceiver(this, 1);

    public final HardwareButtonReceiver dialogDismissReceiver =
            new HardwareButtonReceiver(this, 0);

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        Logger2.d(LOG_TAG, "onUserLeaveHint()", "mOnUserLeaveHint = true");
        userLeftApp = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger2.trace(LOG_TAG, "onStop()");
        // For power, screenTurnedOff starts true and any display not in STATE_OFF clears it; the
        // else keeps the home/menu branch from running during a power test.
        if (testCase == TestCaseType.TC_HWBTN_POWER) {
            screenTurnedOff = true;
            DisplayManager dm =
                    (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            for (Display d : dm.getDisplays()) {
                if (d.getState() != Display.STATE_OFF) {
                    Logger2.d(LOG_TAG, "onStop()", "mScreenTurnedOff = false");
                    screenTurnedOff = false;
                }
            }
        } else if (!dialogShowing && userLeftApp && (testCase == TestCaseType.TC_HWBTN_HOME
                                                     || testCase == TestCaseType.TC_HWBTN_MENU)) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new CaseRunnable(this, 0), 200);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.trace(LOG_TAG, "onResume()");
        userLeftApp = false;
        resultSubmitted = false;
        // The first branch passes home, menu or power only while no finish has been requested; the
        // second passes power when the last onStop found every display off.
        if ((testCase == TestCaseType.TC_HWBTN_HOME || testCase == TestCaseType.TC_HWBTN_MENU
                || testCase == TestCaseType.TC_HWBTN_POWER)
                && pendingResult && !finishRequested) {
            finishRequested = true;
            showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        } else if (testCase == TestCaseType.TC_HWBTN_POWER && screenTurnedOff) {
            finishRequested = true;
            showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.trace(LOG_TAG, "onDestroy()");
        // Only the receiver tied to the current test is unregistered: screenStateReceiver for
        // power, dialogDismissReceiver for home or menu, and none for other tests.
        if (!relaunching) {
            if (testCase == TestCaseType.TC_HWBTN_POWER) {
                Logger2.d(LOG_TAG, "onDestroy()",
                        "TEST_CASE_ID = TC_HWBTN_POWER, unregister mScreenStateReceiver");
                unregisterReceiver(screenStateReceiver);
            } else if (testCase == TestCaseType.TC_HWBTN_HOME
                    || testCase == TestCaseType.TC_HWBTN_MENU) {
                Logger2.d(LOG_TAG, "onDestroy()",
                        "unregister mDialogDismissReceiver");
                unregisterReceiver(dialogDismissReceiver);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.d(LOG_TAG, "onKeyDown()", "Key code: " + keyCode + " pressed");
        // Back hides the help view whatever test is running, before any key matching happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideHelpView(false);
        }
        // Menu counts only with a permanent menu key, and mute and camera only when
        // KeyCharacterMap reports the key; F3 counts as mute only on OnePlus devices.
        if ((keyCode == KeyEvent.KEYCODE_MENU && testCase == TestCaseType.TC_HWBTN_MENU)
                && ViewConfiguration.get(this).hasPermanentMenuKey()) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Menu button is OK.");
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
                 && testCase == TestCaseType.TC_HWBTN_MUTE)
                && KeyCharacterMap.deviceHasKey(
                        KeyEvent.KEYCODE_VOLUME_MUTE)) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Mute button is OK.");
        } else if ((keyCode == KeyEvent.KEYCODE_CAMERA
                 && testCase == TestCaseType.TC_HWBTN_CAMERA)
                && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_CAMERA)) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Camera button is OK.");
        } else if ((keyCode == KeyEvent.KEYCODE_BACK
                 && testCase == TestCaseType.TC_HWBTN_BACK)) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Return button is OK.");
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP
                 && testCase == TestCaseType.TC_HWBTN_VOLUME_UP)) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Volume up button is OK.");
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                 && testCase == TestCaseType.TC_HWBTN_VOLUME_DOWN)) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Volume down button is OK.");
        } else if (keyCode == KeyEvent.KEYCODE_F3
                     && testCase == TestCaseType.TC_HWBTN_MUTE
                     && DeviceInfo.getManufacturer().equals("OnePlus")) {
            Logger2.d(LOG_TAG, "onKeyDown()", "Mute button is OK.");
        } else {
            // Non-matching keys are consumed with no result; for example, back during the
            // volume-up test returns true here, so the activity stays open.
            return true;
        }
        // finishRequested keeps a second matching press from reporting the result again.
        if (!finishRequested) {
            finishRequested = true;
            showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
        return true;
    }

    public final void showResult(TestCaseResult testCaseResult, ResultSource testResultSource) {
        findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        ImageView testCaseResultImageView = (ImageView) findViewById(R.id.test_case_result_image_view);
        // Result icon, chosen by the result's ordinal
        int resId;
        // The cases are TestCaseResult ordinals, so reordering that enum changes the mapping.
        // Ordinals 3 and 9 share an icon, and 0, 5, 7 or anything above 9 get the help icon.
        switch (testCaseResult.ordinal()) {
            case 1:
                resId = R.drawable.ic_done;
                break;
            case 2:
                resId = R.drawable.ic_close;
                break;
            case 3:
            case 9:
                resId = R.drawable.ic_priority_high;
                break;
            case 4:
                resId = R.drawable.ic_cancel;
                break;
            case 6:
                resId = R.drawable.ic_warning;
                break;
            case 8:
                resId = R.drawable.ic_not_supported_by_device;
                break;
            default:
                resId = R.drawable.ic_help;
                break;
        }
        testCaseResultImageView.setImageResource(resId);
        // Icon tint, chosen by the result's ordinal
        int color;
        // Mirrors the icon switch case for case; ordinals without a case get the not-implemented
        // tint.
        switch (testCaseResult.ordinal()) {
            case 1:
                color = R.color.dgslibrary_test_result_passed;
                break;
            case 2:
                color = R.color.dgslibrary_test_result_failed;
                break;
            case 3:
            case 9:
                color = R.color.dgslibrary_test_result_skipped;
                break;
            case 4:
                color = R.color.dgslibrary_test_result_canceled;
                break;
            case 6:
                color = R.color.dgslibrary_test_result_warning;
                break;
            case 8:
                color = R.color.dgslibrary_test_result_not_supported_by_the_device;
                break;
            default:
                color = R.color.dgslibrary_test_result_not_implemented;
                break;
        }
        // getColor turns the colour resource ID into an actual colour value, because
        // setColorFilter needs the value rather than the ID.
        testCaseResultImageView.setColorFilter(getColor(color));
        // Only TCR_FAILURE gets the failure text; every other result, canceled included, shows the
        // passed text.
        String testCaseResultMessage =
                testCaseResult == TestCaseResult.TCR_FAILURE
                        ? getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName)
                        : getString(R.string.test_case_result_general_TCR_PASSED, testCaseName);
        finishTestCase2(testCaseResult, testCaseResultMessage, testResultSource);
    }
}
