/*
 * Runs a charger test driven by battery-change broadcasts. The constructor creates a TestReceiver
 * tied to this activity, onCreate registers it and posts UI setup, and onDestroy unregisters it.
 * showTestResult hides the progress bar and shows the icon and tint for the result's ordinal. It
 * then passes a failed or passed message, plus the caller's result source, to finishTestCase2.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.TaskRunnable4;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;
import unnamed.TestReceiver;

public final class WirelessChargerTestActivity extends TestBaseActivity {
    public static final int INITIAL_STATE;
    /**
     * Built once in the constructor with this activity and code 22. Being final, the instance
     * registered in onCreate is the same one unregistered in onDestroy.
     */
    public final TestReceiver chargerReceiver;
    public boolean receiverRegistered;

    static {
        INITIAL_STATE = 0;
    }

    public WirelessChargerTestActivity() {
        this.chargerReceiver = new TestReceiver(this, 22);
    }

    public void showTestResult(TestCaseResult testCaseResult, ResultSource resultSource) {
        // Hidden first, because a result ends the wait.
        findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        ImageView imageView = findViewById(R.id.test_case_result_image_view);
        // Same ordinal grouping as WDITestActivity: 1 passed, 2 failed, 3 and 9 skipped, 4
        // canceled, 6 warning, 8 not supported, anything else help/not implemented. Here the icon
        // is set before the colour.
        int ordinal = testCaseResult.ordinal();
        int iconResId;
        if (ordinal == 1) {
            iconResId = R.drawable.ic_done;
        } else if (ordinal == 2) {
            iconResId = R.drawable.ic_close;
        } else if (ordinal == 3 || ordinal == 9) {
            iconResId = R.drawable.ic_priority_high;
        } else if (ordinal == 4) {
            iconResId = R.drawable.ic_cancel;
        } else if (ordinal == 6) {
            iconResId = R.drawable.ic_warning;
        } else if (ordinal == 8) {
            iconResId = R.drawable.ic_not_supported_by_device;
        } else {
            iconResId = R.drawable.ic_help;
        }
        imageView.setImageResource(iconResId);
        int colorResId;
        if (ordinal == 1) {
            colorResId = R.color.dgslibrary_test_result_passed;
        } else if (ordinal == 2) {
            colorResId = R.color.dgslibrary_test_result_failed;
        } else if (ordinal == 3 || ordinal == 9) {
            colorResId = R.color.dgslibrary_test_result_skipped;
        } else if (ordinal == 4) {
            colorResId = R.color.dgslibrary_test_result_canceled;
        } else if (ordinal == 6) {
            colorResId = R.color.dgslibrary_test_result_warning;
        } else if (ordinal == 8) {
            colorResId = R.color.dgslibrary_test_result_not_supported_by_the_device;
        } else {
            colorResId = R.color.dgslibrary_test_result_not_implemented;
        }
        imageView.setColorFilter(getColor(colorResId));

        String testSuccessString;
        // Only TCR_FAILURE yields the failure text; all other results get the passed text.
        if (testCaseResult == TestCaseResult.TCR_FAILURE) {
            Logger2.logMethodDebug("WirelessChargerTestActivity", "finishTestCase()", "Test failed.");
            testSuccessString = getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName);
        } else {
            Logger2.logMethodDebug("WirelessChargerTestActivity", "finishTestCase()", "Test passed.");
            testSuccessString = getString(R.string.test_case_result_general_TCR_PASSED, testCaseName);
        }
        // resultSource is forwarded unchanged, so the caller decides who produced the result.
        finishTestCase2(testCaseResult, testSuccessString, resultSource);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips receiver registration. onDestroy still tries to unregister, and its
        // IllegalArgumentException catch absorbs that case.
        if(closingRestore)
            return;
        logSuffix = "WirelessChargerTestActivity";
        Logger2.logMethodDebug("WirelessChargerTestActivity", "onCreate()", "Setting up UI and registering mChargerReceiver.");
        // onCreate already runs on the UI thread, so runOnUiThread executes the task (code 27)
        // immediately rather than posting it.
        runOnUiThread(new TaskRunnable4(this, 27));
        TestReceiver chargerReceiver = this.chargerReceiver;
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
        // right after registration, not only on the next change.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        registerReceiver(chargerReceiver, intentFilter);
    }

    // Called when activity is destroyed
    @Override
    public void onDestroy() {
        Logger2.logMethodDebug("WirelessChargerTestActivity", "onDestroy()", "unregistering mChargerReceiver.");

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example after the early return in onCreate. Here that is logged instead of crashing.
        try {
            unregisterReceiver(this.chargerReceiver);
        } catch (IllegalArgumentException bug) {
            Logger2.logMethodError("WirelessChargerTestActivity", "onDestroy()", "Failed to unregister mChargerReceiver: " + bug);
        }

        // Called after unregistering.
        super.onDestroy();
    }
}
