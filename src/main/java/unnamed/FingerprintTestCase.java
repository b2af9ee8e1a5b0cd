package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * The constructor stores each new test case in the static instance, so instance always refers to
 * the most recently created one.
 */
public final class FingerprintTestCase extends BaseTestCase {
    public static FingerprintTestCase instance;

    public FingerprintTestCase(Context context, DiagnosticsSession session) {
        super(context, session);
        instance = this;
        this.testId = "FingerprintTest";
        this.testCaseType = TestCaseType.TC_FINGERPRINT;
        String string = context.getString(R.string.tc_fingerprint_name);
        this.argument = string;
        String string2 = context.getString(R.string.tc_fingerprint_description);
        this.subject = string2;
        // The status is created only after the test id, type, name and description are set.
        createStatus();
    }

    public final boolean isNewBulkTestCase() {
        return true;
    }

    @Override
    public final Class getTestClass() {
        return FingerprintTestActivity.class;
    }

    @Override
    public final boolean isSupported() {
        boolean isFingerprintSupported = FingerprintSupport2.isFingerprintSupported(this.context);
        DebugLog2.logValue("isSupported: ", this.testId, isFingerprintSupported);
        return isFingerprintSupported;
    }

    @Override
    public final void runTest(Context context) {
        DebugLog2.logFormat("Start '", argument, "' for device", this.testId, "run()");
        this.testCaseStarted2();
        // If the service is missing or has another type, the manager stays null and the test
        // proceeds.
        Object systemService = context.getSystemService("fingerprint");
        FingerprintManager fingerprintManager = null;
        if (systemService instanceof FingerprintManager) {
            fingerprintManager = (FingerprintManager) systemService;
        }
        try {
            // The test fails only when a manager exists and reports no hardware. A null manager
            // goes on to the delayed start.
            if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                Logger2.logError(this.testId, "run()", "TI_BIOMETRIC_AUTHENTICATION_HW_UNAVAILABLE, Test Failed");
                this.addMeasurement(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_HW_UNAVAILABLE, Severity.CRITICAL, null);
                final TestCaseResult result = TestCaseResult.TCR_FAILURE;
                final String string = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                this.testCaseFinished2(result, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            } else {
                this.postDelayedStart();
            }
        } catch (SecurityException ignored) {
            this.postDelayedStart();
        }
    }
}
