/*
 * Runs the USB test case by checking the charging and USB connection state. onCreate registers
 * usbStateReceiver for battery and USB state broadcasts, then reads the last sticky copy of each
 * broadcast to test the connection at once. If the device is plugged in by AC or USB and the USB
 * state reports connected, it passes immediately through showResult; otherwise the test stays open
 * with the receiver registered. showResult shows an icon and color for the result, files a major
 * issue on failure and finishes the test case. onDestroy unregisters the receiver except on a
 * closing restore.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.DebugLog;
import unnamed.ErrorCode;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.StateReceiver;
import unnamed.TaskRunnable4;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

/**
 * USBTestActivity is the class that executes the USB test case. A failed result reports the TI_USB_CONNECTION_NOT_DETECTED issue.
 * The USB cable connection is determined in isUSBCableConnected(): the device must be plugged in (AC or USB) and the USB state must report connected.
 */
public final class USBTestActivity extends TestBaseActivity
{
    public static final int defaultCode = 0;

    public final String logTag22;
    /**
     * The same receiver is registered for both filters in onCreate, and onDestroy unregisters it
     * once.
     */
    public final StateReceiver usbStateReceiver;

    public USBTestActivity()
    {
        logTag22 = "USBTestActivity";
        usbStateReceiver = new StateReceiver(this,2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (closingRestore) return;

        setLogSuffix(logTag22);

        DebugLog.d(logTag22, "onCreate()", "Setting up UI and registering mUSBStateReceiver");

        runOnUiThread(new TaskRunnable4(this, 19));

        // Register the receiver for battery and USB state changes.
        registerReceiver(usbStateReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The receiver is registered before the sticky reads below, so a change that arrives after
        // the check is still delivered to it.
        registerReceiver(usbStateReceiver, new IntentFilter("android.hardware.usb.action.USB_STATE"));

        // It is the USB cable connection detection part.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); // battery information

        // Passing a null receiver only returns the last sticky broadcast matching the filter, or
        // null if there is none; nothing is registered by this call.
        Intent usbIntent = registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));   // USB Information

        boolean isUsbPlugged = false;
        boolean isAcPlugged = false;
        boolean isUsbConnected = false;

        // 1. When a charger module is plugged in.
        if(batteryIntent != null)
        {
            // A missing EXTRA_PLUGGED gives -1, which matches neither constant, so both flags stay
            // false; a wireless charger also counts as neither.
            isAcPlugged = (batteryIntent.getIntExtra(
                    BatteryManager.EXTRA_PLUGGED,
                    -1
            ) == BatteryManager.BATTERY_PLUGGED_AC);

            // 2. When a charging cable is connected from the charging port
            isUsbPlugged = (batteryIntent.getIntExtra(
                    BatteryManager.EXTRA_PLUGGED,
                    -1
            ) == BatteryManager.BATTERY_PLUGGED_USB);
        }

        // 3. It checks whether the USB state reports a connection.
        if (usbIntent != null)
        {
            isUsbConnected = usbIntent.getBooleanExtra(
                    "connected",
                    false
            );
        }

        DebugLog.d(logTag22, "isUSBCableConnected()",
                "acPlugged = " + isAcPlugged
                        + ", usbPlugged = " + isUsbPlugged
                        + ", usbConnected = " + isUsbConnected);

        // Both conditions are needed: for example, AC plugged with connected false produces no
        // result here.
        if ((isAcPlugged || isUsbPlugged) && isUsbConnected)
        {
            // The test is marked as finishing before showResult runs.
            finishRequested = true;
            DebugLog.d(logTag22, "onCreate()", "isUSBCableConnected() = true");
            showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        DebugLog.d(logTag22, "onDestroy()", "Unregistering mUSBStateReceiver");

        // USBStateReceiver unregister.
        if (!closingRestore) unregisterReceiver(usbStateReceiver);
    }

    public final void showResult(
        TestCaseResult testCaseResult,
        ResultSource thirdPartyApp
    ) {
        // The progress bar is hidden once a result is known.
        findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
        ImageView resultStatusImageView = findViewById(R.id.test_case_result_image_view);

        // Same ordinal mapping as the touch test: 1 gives done, 2 close, 3 and 9 share the skipped
        // look, and unlisted ordinals get the help icon.
        resultStatusImageView.setImageResource(
            switch (testCaseResult.ordinal())
            {
                case 1 -> R.drawable.ic_done;
                case 2 -> R.drawable.ic_close;
                case 3 -> R.drawable.ic_priority_high;
                case 4 -> R.drawable.ic_cancel;
                case 6 -> R.drawable.ic_warning;
                case 8 -> R.drawable.ic_not_supported_by_device;
                case 9 -> R.drawable.ic_priority_high;
                default -> R.drawable.ic_help;
            }
        );

        resultStatusImageView.setColorFilter(
            getColor(
                switch (testCaseResult.ordinal())
                {
                    case 1 -> R.color.dgslibrary_test_result_passed;

                    case 2 -> R.color.dgslibrary_test_result_failed;

                    case 3 -> R.color.dgslibrary_test_result_skipped;

                    case 4 -> R.color.dgslibrary_test_result_canceled;

                    case 6 -> R.color.dgslibrary_test_result_warning;

                    case 8 -> R.color.dgslibrary_test_result_not_supported_by_the_device;

                    case 9 -> R.color.dgslibrary_test_result_skipped;

                    default -> R.color.dgslibrary_test_result_not_implemented;
                }
            )
        );

        String testCaseResultDescription;

        // Only TCR_FAILURE records the TI_USB_CONNECTION_NOT_DETECTED issue at MAJOR severity,
        // with null as its third argument; every other result is described with the passed text.
        if (testCaseResult == TestCaseResult.TCR_FAILURE){
            DebugLog.d(logTag22, "finishTestCase()", "TI_USB_CONNECTION_NOT_DETECTED, Test failed.");
            createIssue(
                ErrorCode.TI_USB_CONNECTION_NOT_DETECTED,
                Severity.MAJOR,
                null
            );

            testCaseResultDescription = getString(
                R.string.test_case_result_general_TCR_FAILURE,
                testCaseName
            );
        } else {
            DebugLog.d(logTag22, "finishTestCase()", "test passed.");

            testCaseResultDescription = getString(
                R.string.test_case_result_general_TCR_PASSED,
                testCaseName
            );
        }

        finishTestCase2(
            testCaseResult,
            testCaseResultDescription,
            thirdPartyApp
        );
    }
}
