package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import kotlin.Unit;

/**
 * Wi-Fi test on the generic test screen: with the device connected to a Wi-Fi network, the
 * internet must answer through it (BaseTestCase.testConnectionToUrl); connected without an answer
 * fails with TI_WIFI_CONNECTED_BUT_NO_INTERNET_CONNECTION. Without a Wi-Fi connection the user is
 * asked to connect and retry, or fails the test.
 */
public final class WifiTestCase extends BaseTestCase implements ResultListener2 {
    public static WifiTestCase instance;
    public boolean failed;

    public WifiTestCase(Context context, DiagnosticsSession session) {
        super(context, session);
        instance = this;
        logTag = "WifiTestCase";
        testCaseType = TestCaseType.TC_WIFI;
        argument = context.getString(R.string.tc_wifi_name);
        subject = context.getString(R.string.tc_wifi_description);
        createStatus();
        testId = context.getString(R.string.tc_wifi_connect_required);
        testUrl = context.getString(R.string.action_fail_if_component_malfunction);
        simCardIndex = 0;
        testFinished = true;
        // the retry button, pressed once the user has connected
        testResultFlag = true;
        testPassedFlag = true;
        testSkippedFlag = false;
        testResultInfo = this;
        testName = context.getString(R.string.tc_wifi_help_instructions);
        testDescription = context.getString(R.string.tc_wifi_help_additional_information);
        testTarget = context.getString(R.string.tc_wifi_help_tips);
    }

    @Override
    public final Class getTestClass() {
        return TestCaseActivity.class;
    }

    @Override
    public final boolean isSupported() {
        return context.getPackageManager().hasSystemFeature("android.hardware.wifi");
    }

    /** Whether the active network is a Wi-Fi network. */
    public final boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @Override
    public final void runTest(Context context) {
        Logger2.debug(logTag, "run()", "");
        failed = false;
        testCaseStarted2();
        if (!isWifiConnected()) {
            Logger2.info(logTag, "run()", "Wi-Fi not connected, waiting for the user");
            if (activity != null) {
                activity.queueInstructions(context.getString(R.string.tc_wifi_connect_required));
            }
            return;
        }
        testCaseProgress(50);
        if (activity != null) {
            activity.queueInstructions(context.getString(R.string.tc_wifi_test_ongoing));
        }
        testConnectionToUrl(3, answered -> {
            if (Boolean.TRUE.equals(answered)) {
                String message = context.getString(R.string.test_case_result_general_TCR_PASSED, argument);
                testCaseFinished2(TestCaseResult.TCR_PASSED, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            } else {
                addMeasurement(ErrorCode.TI_WIFI_CONNECTED_BUT_NO_INTERNET_CONNECTION, Severity.MAJOR, (TestCaseData) null);
                String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
                testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            }
            return Unit.INSTANCE;
        });
    }

    /** The test runs once its screen is up (TestBaseActivity.onPostCreate attaches it). */
    @Override
    public final void attach(TestBaseActivity activity) {
        super.attach(activity);
        runTest(context);
    }

    @Override
    public final void onFailButtonClicked() {
        Logger2.info(logTag, "onFailButtonClicked()", "User clicked on the fail button");
        if (failed) {
            return;
        }
        failed = true;
        if (activity != null) {
            activity.markFinished(TestCaseResult.TCR_FAILURE);
        }
        fail();
    }

    @Override
    public final void onPassButtonClicked() {
    }

    @Override
    public final void onRetryButtonClicked() {
        reset2();
        runTest(context);
    }
}
