/*
 * Checks that a charger is connected. onCreate registers one receiver for USB state and battery
 * change broadcasts, then reads the current value of both broadcasts to decide at once. It passes
 * when the battery reports AC or USB power while USB data is not connected. finishTestCase returns
 * early once a result has been shown, and on failure it also records an issue. onDestroy
 * unregisters the receiver only if onCreate registered it.
 */
package com.syneto.diagnosticsservice.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.ChargerStateReceiver;
import unnamed.ErrorCode;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.Severity;
import unnamed.TaskRunnable2;
import unnamed.TestBaseActivity;
import unnamed.TestCaseResult;

public final class ChargerTestActivity extends TestBaseActivity {
  public static final int DEFAULT_INDEX = 0x0;

  public final ChargerStateReceiver powerStateReceiver = new ChargerStateReceiver(this);

  /**
   * Prevents unregistering in onDestroy when a closing restore skipped registration.
   */
  private boolean receiverRegistered;

  public final void finishTestCase(TestCaseResult testCaseResult, ResultSource resultSource) {
    // Shows only the first result.
    if (finishRequested) return;
    finishRequested = true;
    findViewById(R.id.test_case_progress_bar).setVisibility(View.INVISIBLE);
    ImageView resultImageView = findViewById(R.id.test_case_result_image_view);
    resultImageView.setImageResource(switch (testCaseResult.ordinal()) {
      case 1 -> R.drawable.ic_done;
      case 2 -> R.drawable.ic_close;
      case 3, 9 -> R.drawable.ic_priority_high;
      case 4 -> R.drawable.ic_cancel;
      case 6 -> R.drawable.ic_warning;
      case 8 -> R.drawable.ic_not_supported_by_device;
      default -> R.drawable.ic_help;
    });
    resultImageView.setColorFilter(getColor(switch (testCaseResult.ordinal()) {
      case 1 -> R.color.dgslibrary_test_result_passed;
      case 2 -> R.color.dgslibrary_test_result_failed;
      case 3, 9 -> R.color.dgslibrary_test_result_skipped;
      case 4 -> R.color.dgslibrary_test_result_canceled;
      case 6 -> R.color.dgslibrary_test_result_warning;
      case 8 -> R.color.dgslibrary_test_result_not_supported_by_the_device;
      default -> R.color.dgslibrary_test_result_not_implemented;
    }));
    String messageResult = "";
    String testCaseName = this.testCaseName;
    if (testCaseResult == TestCaseResult.TCR_FAILURE) {
      Logger2.debug("ChargerTestActivity", "finishTestCase()", "TI_CHARGER_CONNECTION_NOT_DETECTED, test failed");
      // Records a major issue for the missing charger connection before showing the failure.
      this.createIssue(ErrorCode.TI_CHARGER_CONNECTION_NOT_DETECTED, Severity.MAJOR, null);
      messageResult = getString(R.string.test_case_result_general_TCR_FAILURE, testCaseName);
    } else {
      Logger2.debug("ChargerTestActivity", "finishTestCase()", "Test passed");
      messageResult = getString(R.string.test_case_result_general_TCR_PASSED, testCaseName);
    }
    finishTestCase2(testCaseResult, messageResult, resultSource);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!closingRestore) {
      logSuffix = "ChargerTestActivity";
      Logger2.debug("ChargerTestActivity", "onCreate()", "setting up UI");
      runOnUiThread(new TaskRunnable2(this, 19));
      // The same receiver instance gets both actions.
      registerReceiver(powerStateReceiver, new IntentFilter("android.hardware.usb.action.USB_STATE"));
      registerReceiver(powerStateReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      receiverRegistered = true;
      // With a null receiver, registerReceiver registers nothing and returns the last sticky
      // broadcast for the action, or null if there is none.
      Intent batteryStatus = registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      Intent usbState = registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
      boolean isAcPlugged = false;
      boolean isUsbPlugged = false;
      boolean isUsbConnected = false;
      if (batteryStatus != null) {
        // Missing extras default to -1, which matches neither value. In BatteryManager, 1 is
        // BATTERY_PLUGGED_AC and 2 is BATTERY_PLUGGED_USB.
        isAcPlugged = batteryStatus.getIntExtra("plugged", -1) == 1;
        isUsbPlugged = batteryStatus.getIntExtra("plugged", -1) == 2;
      }
      if (usbState != null) {
        isUsbConnected = usbState.getBooleanExtra("connected", false);
      }
      Logger2.debug("ChargerTestActivity", "isChargerConnected()", "acPlugged = " + isAcPlugged + ", usbPlugged = " + isUsbPlugged + ", usbConnected = " + isUsbConnected);
      // Example: plugged = 2 with connected = true fails this check and leaves the result to later
      // broadcasts, while plugged = 1 with connected = false passes at once.
      if ((isAcPlugged || isUsbPlugged) && !isUsbConnected) {
        Logger2.debug("ChargerTestActivity", "onCreate()", "charger is connected, test passed");
        finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    Logger2.debug("ChargerTestActivity", "onDestroy()", "unregister receiver");
    if (receiverRegistered) {
      this.unregisterReceiver(powerStateReceiver);
      receiverRegistered = false;
    }
  }
}
