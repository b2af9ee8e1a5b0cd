/*
 * One Function1 whose invoke branches on kind. Kind 2 reacts to a Bluetooth adapter-ready flag.
 * Kind 9 finishes a connectivity test as passed or failed from a Boolean. Kind 19 shows the
 * outcome of a log report upload in a dialog. Kinds 2, 9 and 19 each return Unit; any other kind
 * returns null. target must be the type that the chosen branch casts it to.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

import dev.skomlach.biometric.compat.impl.dialogs.BiometricPromptCompatDialog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Single-argument callback whose behaviour is selected by {@code kind};
 * {@code target} holds the object the callback works on.
 */
public final class SwitchCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public SwitchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0) {
        Object result = null;
        switch (this.kind) {
            // Only a true input acts. The adapterReady check makes repeat true calls return at
            // once, so the receiver is unregistered and the test continued at most once.
            case 2: {
                BluetoothTestCase bluetoothTestCase = (BluetoothTestCase) this.target;
                if ((Boolean) p0) {
                    if (bluetoothTestCase.adapterReady) {
                        return Unit.INSTANCE;
                    }
                    bluetoothTestCase.adapterReady = true;
                    TestReceiver testReceiver = bluetoothTestCase.stateReceiver;
                    // The receiver is unregistered only while registered, because Android's
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered.
                    if (testReceiver != null && bluetoothTestCase.stateReceiverRegistered) {
                        bluetoothTestCase.context.unregisterReceiver(testReceiver);
                    }
                    bluetoothTestCase.stateReceiver = null;
                    // With permissions still missing, the test is not resumed here.
                    if (bluetoothTestCase.missingPermissions.length() == 0) {
                        bluetoothTestCase.continueTest();
                    }
                }
                result = Unit.INSTANCE;
                break;
            }
            // Both outcomes mark the activity finished, if there is one, before calling
            // testCaseFinished2 with SERVICE as source, EDGS_OK as status and an empty last
            // argument. Only the failure path logs a warning and records a MAJOR measurement
            // first.
            case 9: {
                TestCaseResult testCaseResult = TestCaseResult.TCR_FAILURE;
                DiagnosticStatus diagnosticStatus = DiagnosticStatus.EDGS_OK;
                ResultSource resultSource = ResultSource.SERVICE;
                TestCaseResult testCaseResult2 = TestCaseResult.TCR_PASSED;
                BaseTestCase baseTestCase = (BaseTestCase) this.target;
                Context context = baseTestCase.context;
                if ((Boolean) p0) {
                    TestBaseActivity testBaseActivity = baseTestCase.activity;
                    if (testBaseActivity != null) {
                        testBaseActivity.markFinished(testCaseResult2);
                    }
                    // The result message is formatted with baseTestCase.argument as its argument.
                    String message = context.getString(R.string.test_case_result_general_TCR_PASSED, baseTestCase.argument);
                    baseTestCase.testCaseFinished2(testCaseResult2, message, resultSource, diagnosticStatus, "");
                } else {
                    Logger2.warn(baseTestCase.logTag, "startTestingConnection", "TI_MOBILE_DATA_CONNECTED_BUT_NO_INTERNET_CONNECTION, connectionSucceeded = false");
                    baseTestCase.addMeasurement(ErrorCode.TI_MOBILE_DATA_CONNECTED_BUT_NO_INTERNET_CONNECTION, Severity.MAJOR, null);
                    TestBaseActivity testBaseActivity = baseTestCase.activity;
                    if (testBaseActivity != null) {
                        testBaseActivity.markFinished(testCaseResult);
                    }
                    String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, baseTestCase.argument);
                    baseTestCase.testCaseFinished2(testCaseResult, message, resultSource, diagnosticStatus, "");
                }
                result = Unit.INSTANCE;
                break;
            }
            case 19: {
                ShareLogActivity shareLogActivity = (ShareLogActivity) this.target;
                // A ConsumableEvent yields its content only on first delivery, since handled is
                // set before content is read. A null event or a redelivered one changes nothing.
                ConsumableEvent event = (ConsumableEvent) p0;
                int n = ShareLogActivity.DEFAULT_RESULT;
                if (event != null) {
                    ApiResult apiResult;
                    if (event.handled) {
                        apiResult = null;
                    } else {
                        event.handled = true;
                        apiResult = event.content;
                    }
                    if (apiResult != null) {
                        Object value = apiResult.value;
                        ((ProgressBar) shareLogActivity.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
                        if (!(value instanceof ApiFailure)) {
                            // A non-failure value shows the success dialog only when it equals
                            // Boolean.TRUE; any other value only hides the progress bar.
                            if (Intrinsics.areEqual(value, Boolean.TRUE)) {
                                DialogBuilder builder = new DialogBuilder(shareLogActivity);
                                String message = shareLogActivity.getString(R.string.send_report_success);
                                builder.params.message = message;
                                builder.setPositiveButton(R.string.action_ok, new ShareLogClickListener(shareLogActivity, 1));
                                builder.create().show();
                            }
                        } else {
                            // The error is matched against four known ErrorCode2 values. Any other
                            // error leaves the message empty, but the dialog still shows with its
                            // failure title.
                            Throwable cause = ApiResult.exceptionOf(value);
                            String message;
                            if (Intrinsics.areEqual(cause, ErrorCode2.NO_INTERNET)) {
                                message = shareLogActivity.getString(R.string.no_internet_connection);
                            } else if (Intrinsics.areEqual(cause, ErrorCode2.NO_SERVICE_CONNECTION)) {
                                message = shareLogActivity.getString(R.string.no_connection_to_service);
                            } else if (Intrinsics.areEqual(cause, ErrorCode2.VALIDATION_ERROR)) {
                                message = shareLogActivity.getString(R.string.validation_error_message);
                            } else if (Intrinsics.areEqual(cause, ErrorCode2.UPLOAD_ERROR)) {
                                message = shareLogActivity.getString(R.string.upload_report_error);
                            } else {
                                message = "";
                            }
                            DialogBuilder builder = new DialogBuilder(shareLogActivity);
                            String title = shareLogActivity.getString(R.string.send_report_failed);
                            DialogParams params = builder.params;
                            params.title = title;
                            params.message = message;
                            builder.create().show();
                        }
                    }
                }
                result = Unit.INSTANCE;
                break;
            }
        }
        return result;
    }
}
