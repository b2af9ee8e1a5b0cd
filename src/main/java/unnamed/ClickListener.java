/*
 * Routes button clicks from many diagnostic test screens through one listener: the kind fixed at
 * construction picks a branch, and target is cast to the screen or test case that branch expects.
 * Most branches log the click, then act only while the screen's finishRequested or resultSubmitted
 * flag is false, setting it first so a second tap does nothing. Some failure branches record an
 * issue with a severity through createIssue before showing the result, and the pass branches send
 * a JSON result before finishTestCase2. Two branches open system settings from a test case's
 * context.
 */
package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestActivity;
import com.syneto.diagnosticsservice.ui.HWBtnTestCaseActivity;
import com.syneto.diagnosticsservice.ui.NfcTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;
import com.syneto.diagnosticsservice.ui.SDCardTestActivity;
import com.syneto.diagnosticsservice.ui.USBTestActivity;
import com.syneto.diagnosticsservice.ui.VibrateTestActivity;
import com.syneto.diagnosticsservice.ui.VisualConditionTestActivity;
import com.syneto.diagnosticsservice.ui.WirelessChargerTestActivity;
import com.syneto.helpermodule.qrCode.ui.FirebaseVisionCameraActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.impl.dialogs.BiometricPromptCompatDialogImpl;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickListener implements View.OnClickListener
{
	/**
	 * Selects the branch in onClick; any value without its own case falls through to the wireless
	 * charger branch.
	 */
	public final int kind;
	/**
	 * Must be of the type the chosen kind casts to, or onClick throws ClassCastException.
	 */
	public final Object target;

	public ClickListener(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public final void onClick(View view)
  {
    int kind = this.kind;
  	Severity informative = Severity.INFORMATIVE;
    TestCaseResult passed = TestCaseResult.TCR_PASSED;
    ResultType resultType = ResultType.RESULT_JSON;
    Severity major = Severity.MAJOR;
    TestCaseResult failure = TestCaseResult.TCR_FAILURE;
    ResultSource userSource = ResultSource.USER;
    Object target = this.target;
    Intent intent;
    switch (kind)
    {


      case 10:
        BaseTestCase testCase2 = (MobileDataTestCase) target;

        // From Android Q onward the compact connectivity panel opens, and older versions get the
        // full wireless settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          intent = new Intent("android.settings.panel.action.INTERNET_CONNECTIVITY");
        } else {
          intent = new Intent("android.settings.WIRELESS_SETTINGS");
        }
        // Starting an activity from a context that is not an activity requires this flag, so the
        // call works whatever the test case's context is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        testCase2.context.startActivity(intent);
        return;

      case 17:
        VisualConditionTestActivity activity17 = (VisualConditionTestActivity) target;
        String logTag = activity17.logTag24;

        Logger2.debug(logTag, "setupResultButtonLayout()", "User clicked on the pass button.");

        // Setting the flag before any work keeps a double tap from sending the grade and finishing
        // the test twice.
        if (!activity17.finishRequested) {
          activity17.finishRequested = true;

          String[] conditionOptions = activity17.conditionOptions;
          // The options array must be set up before the pass button is used; otherwise the click
          // throws instead of grading.
          if (conditionOptions == null) {
            NullChecks.throwUninitialized("mGradingValues");
            throw null;
          }
          NumberPicker v = activity17.conditionPicker;
          // The getClass calls here and below do nothing with their result; they only throw
          // NullPointerException when the view or value is null.
          v.getClass();
          activity17.selectedCondition = conditionOptions[v.getValue()];

          JSONObject jsonObject = new JSONObject();
          try {
            NumberPicker v2 = activity17.conditionPicker;
            v2.getClass();
            int value = v2.getValue();
            // The grade counts down from the picker index: a value of 0 gives 7 - 1 = 6, and a
            // value of 5 gives 1.
            jsonObject.put("grade", 7 - (value + 1));
          } catch (JSONException e) {
            Logger2.debug(logTag, "finishTestCase()", "JSONException = " + e);
            e.printStackTrace();
          }
          // The JSON is sent even when put failed, in which case it goes out empty.
          activity17.sendResultObject(resultType, jsonObject);

          View result = activity17.findViewById(R.id.visual_condition_result_image_view);
          ImageView view18 = (ImageView) result;
          view18.setImageResource(R.drawable.ic_done);
          view18.setColorFilter(activity17.getColor(R.color.dgslibrary_test_result_passed));

          // The summary text carries the chosen option label, not the numeric grade sent above.
          String result2 =
            activity17.getString(R.string.tc_device_grade_result_with_grade, activity17.testCaseName, activity17.selectedCondition);
          result2.getClass();
          activity17.finishTestCase2(passed, result2, userSource);
        }
        return;

      case 11:
        NfcTestActivity activity11 = (NfcTestActivity) target;
        Logger2.debug(activity11.logTag, "setupResultButtonLayout()", "User clicked on the fail button.");
        if (!activity11.finishRequested) {
          activity11.finishRequested = true;
          NfcAdapter nfcAdapter = activity11.nfcAdapter;
          // A missing adapter is reported the same way as a failed tag read, at major severity;
          // only an adapter that exists but is switched off counts as NFC disabled, at informative
          // severity.
          if (nfcAdapter == null || nfcAdapter.isEnabled()) {
            activity11.createIssue(ErrorCode.TI_NFC_TAG_READ_FAILED, major, null);
          } else {
            activity11.createIssue(ErrorCode.TI_NFC_DISABLED, informative, null);
          }
          activity11.finishTestCase(failure, userSource);
        }
        return;

      case 16:
        VibrateTestActivity activity16 = (VibrateTestActivity) target;
        Logger2.debug(activity16.logTag23, "manualButtonClicked()", "");
        VibrateTestCase controller = activity16.vibrateController;
        // With no controller the click only logs; otherwise the run is marked manual and any
        // vibration in progress is cancelled before the manual result prompt appears.
        if (controller != null) {
          controller.executionType = ExecutionType.MANUAL;
          Logger2.debug(controller.logTag, "manualTestClicked()", "unregister Listener before running test manually");
          Vibrator vibrator = controller.vibrator;
          if (vibrator != null) {
            vibrator.cancel();
          }
          controller.showManualTestResult();
        }
        return;

      case 15:
        USBTestActivity activity15 = (USBTestActivity) target;
        Logger2.debug(activity15.logTag22, "setupResultButtonLayout()", "User clicked on the fail button.");
        if (!activity15.finishRequested) {
          activity15.finishRequested = true;
          // No issue is created in this branch; the failure goes straight to showResult.
          activity15.showResult(failure, userSource);
        }
        return;

      case 7:
        FreeTextTestActivity activity7 = (FreeTextTestActivity) target;
        if (!activity7.finishRequested) {
          activity7.finishRequested = true;
          JSONObject jsonObject = new JSONObject();
          try {
            EditText inputText = activity7.editText;
            inputText.getClass();
            // The entered text is stored as typed under the key text, so an empty field gives an
            // empty string.
            jsonObject.put("text", inputText.getText().toString());
          } catch (JSONException e) {
            Logger2.error(activity7.LOG_TAG, "finishTestCase()", "JSONException = " + e);
            e.printStackTrace();
          }
          activity7.sendResultObject(resultType, jsonObject);

          View result = activity7.findViewById(R.id.free_text_result_image_view);
          ImageView resultImage = (ImageView) result;
          resultImage.setImageResource(R.drawable.ic_done);
          resultImage.setColorFilter(activity7.getColor(R.color.dgslibrary_test_result_passed));
          // The passed title is the general one with only the test name, unlike the grading
          // branch.
          String logTitle = activity7.getString(R.string.test_case_result_general_TCR_PASSED, activity7.testCaseName);
          logTitle.getClass();
          activity7.finishTestCase2(passed, logTitle, userSource);
        }
        return;

      case 14:
        SDCardTestActivity activity14 = (SDCardTestActivity) target;
        // The flag is set rather than checked, so every click here repeats the runnable and the
        // final failure result.
        activity14.resultSubmitted = true;
        activity14.runOnUiThread(new SdCardTestRunnable(activity14, 2));
        activity14.showFinalResult(failure, userSource);
        return;

      case 2:
        ChargerTestActivity activity2 = (ChargerTestActivity) target;
        Logger2.debug("ChargerTestActivity", "setupResultButtonLayout()", "User clicked on the fail button.");
        // No finishRequested check comes first, so each click reaches finishTestCase.
        activity2.finishTestCase(failure, userSource);
        return;

      case 9:
        HWBtnTestCaseActivity activity9 = (HWBtnTestCaseActivity) target;
        Logger2.debug(activity9.LOG_TAG, "onCreate()", "User pressed on the fail button");
        // Both the issue and the result are skipped once a result has been submitted.
        if (!activity9.resultSubmitted) {
          activity9.resultSubmitted = true;
          activity9.createIssue(ErrorCode.TI_HARDWARE_BUTTON_PRESS_NOT_DETECTED, major, null);
          activity9.showResult(failure, userSource);
        }
        return;

      case 1:
        BaseTestCase testCase0 = (BluetoothTestCase) target;

        // Asks the system to show its prompt for switching Bluetooth on; the flag is needed for
        // the same reason as in the connectivity branch.
        intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        testCase0.context.startActivity(intent);
        return;

      case 13:
        PinchTestActivity activity13 = (PinchTestActivity) target;
        Logger2.debug("PinchTestActivity", "setupResultButtonLayout()", "User Clicked on the fail button.");
        if (!activity13.finishRequested) {
          activity13.finishRequested = true;
          activity13.finishTestCase(failure, userSource);
        }
        return;

      case 8:
        HWBtnTestActivity activity8 = (HWBtnTestActivity) target;
        Logger2.debug(activity8.LOG_TAG, "setupResultButtonLayout()", "User clicked on the fail button.");
        if (!activity8.finishRequested) {
          activity8.finishRequested = true;
          // Every button test case in the list is marked failed with the user as source, one call
          // per entry.
          Iterator it = activity8.testCases.iterator();
          it.getClass();
          while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            TestCaseType s = (TestCaseType) next;
            activity8.setButtonTestCaseResult(s, failure, userSource);
          }
        }
        return;

      case 6:
        FirebaseVisionCameraActivity activity6 = (FirebaseVisionCameraActivity) target;
        // The switch button stays disabled while the camera source starts, and is re-enabled after
        // startCamera returns.
        activity6.cameraStarting = false;
        View button = activity6.switchCameraButton;
        button.getClass();
        button.setEnabled(false);
        // Create the camera source lazily on first use
        CameraSource cameraSource = activity6.cameraSource;
        if (cameraSource == null) {
          cameraSource = new CameraSource(activity6);
          activity6.cameraSource = cameraSource;
        }
        // start runs on every click, whether the source was just created or reused from an earlier
        // click.
        cameraSource.getClass();
        cameraSource.start();
        activity6.startCamera();
        button = activity6.switchCameraButton;
        button.getClass();
        button.setEnabled(true);
        return;

      case 5:
        FingerprintTestActivity activity5 = (FingerprintTestActivity) target;
        Logger2.debug(activity5.logTag5, "setupResultButtonLayout()", "User clicked on the fail button.");
        if (!activity5.finishRequested) {
          activity5.finishRequested = true;
          // retryCount picks the issue: values 1 to 5 each map to an informative reason, for
          // example 3 gives the dirty imager issue, while 0, negatives and anything above 5 give a
          // major authentication failure.
          switch (activity5.retryCount) {
            case 5:
              activity5.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_TOO_FAST, informative, null);
              break;

            case 4:
              activity5.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_TOO_SLOW, informative, null);
              break;

            case 3:
              activity5.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_IMAGER_DIRTY, informative, null);
              break;

            case 2:
              activity5.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_INSUFFICIENT, informative, null);
              break;

            case 1:
              activity5.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_PARTIAL, informative, null);
              break;

            default:
              activity5.createIssue(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_FAILED, major, null);
              break;
          }
          activity5.showResult(failure, userSource);
        }
        return;

      default:
        // Every kind without a case above lands here, and the early return below plays the part of
        // the finishRequested guard.
        WirelessChargerTestActivity activity19 = (WirelessChargerTestActivity) target;
        Logger2.debug("WirelessChargerTestActivity", "setupResultButtonLayout()", "User clicked on the fail button.");
        if (activity19.finishRequested) {
          return;
        }
        activity19.finishRequested = true;
        activity19.createIssue(ErrorCode.TI_WIRELESS_CHARGER_NOT_DETECTED, major, null);
        activity19.showTestResult(failure, userSource);
    }
  }
}
