/*
 * Runs one of two user-assisted hardware checks, chosen by kind: the headset port (kind 0) or the
 * NFC chipset (kind 1). The constructor fills the shared BaseTestCase fields with the strings and
 * flags for the chosen check, and each overridden method branches on kind again. For the headset,
 * runTest registers a HEADSET_PLUG broadcast receiver held in hardwareHandle, and the fail paths
 * record TI_HEADSET_NOT_DETECTED and unregister that receiver. For NFC, runTest stores the default
 * NfcAdapter in hardwareHandle, and showResult passes or fails on whether that adapter is enabled.
 * The type held in hardwareHandle therefore depends on kind.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class HardwarePortTestCase extends BaseTestCase implements ResultListener2 {
    /**
     * Each constructor overwrites the static for its kind, so these hold the most recently built
     * NFC and headset instances.
     */
    public static HardwarePortTestCase nfcInstance;
    public static HardwarePortTestCase headsetInstance;

    public final int kind;
    /**
     * Holds a TestReceiver for the headset test. For the NFC test it holds an NfcAdapter, and it
     * stays null until runTest stores one. Every cast of this field assumes it matches kind.
     */
    public Object hardwareHandle;

    public HardwarePortTestCase(Context context, DiagnosticsSession session, int kind) {
        super(context, session);
        this.kind = kind;
        switch (kind) {
            // The default branch sets up the headset test, so any kind other than 1 gets headset
            // settings in the constructor.
            default:
                headsetInstance = this;
                this.logTag = "HeadsetPortTest";
                this.testCaseType = TestCaseType.TC_HEADSET_PORT;
                super.argument = context.getString(R.string.tc_headset_port_name);
                super.subject = context.getString(R.string.tc_headset_port_description);
                createStatus();
                testId = context.getString(R.string.tc_headset_port_instruction);
                testUrl = context.getString(R.string.action_fail_if_component_malfunction);
                simCardIndex = 0;
                testFinished = true;
                testResultFlag = Boolean.FALSE;
                testPassedFlag = Boolean.TRUE;
                testSkippedFlag = testResultFlag;
                // The test object itself goes into testResultInfo; it implements ResultListener2.
                testResultInfo = this;
                testName = context.getString(R.string.tc_accessory_connector_help_instructions);
                testDescription = context.getString(R.string.tc_accessory_connector_help_additional_information);
                testTarget = context.getString(R.string.tc_accessory_connector_help_tips);
                // The receiver is created once here. It is registered only in runTest and
                // unregistered only on the headset failure paths.
                hardwareHandle = new TestReceiver(this, 10);
                break;
            case 1:
                nfcInstance = this;
                logTag = "NfcChipTest";
                this.testCaseType = TestCaseType.TC_CHIPSET_NFC;
                super.argument = context.getString(R.string.tc_chipset_nfc_name);
                super.subject = context.getString(R.string.tc_chipset_nfc_description);
                createStatus();
                testId = context.getString(R.string.tc_nfc_enable_action);
                testUrl = context.getString(R.string.action_fail_if_component_malfunction);
                testName = context.getString(R.string.tc_chipset_nfc_help_instructions);
                testDescription = context.getString(R.string.tc_chipset_nfc_help_additional_information);
                testTarget = context.getString(R.string.tc_chipset_nfc_help_tips);
                simCardIndex = 4;
                testFinished = true;
                testResultFlag = Boolean.FALSE;
                testPassedFlag = Boolean.TRUE;
                testSkippedFlag = testResultFlag;
                testResultInfo = this;
                break;
        }
    }

    private void onPauseStub() {
    }

    private void onStartStub() {
    }

    private void onResumeStub() {
    }

    private void onDestroyStub() {
    }

    @Override
    public void onFailButtonClicked() {
        switch (kind) {
            case 0:
                AppLog.error(logTag, "onFailButtonClicked()", "TI_HEADSET_NOT_DETECTED, User clicked on the fail button");
                addMeasurement(ErrorCode.TI_HEADSET_NOT_DETECTED, Severity.MAJOR, null);
                // argument holds the test name string, which is formatted into the generic failure
                // resource.
                String string = context.getString(R.string.test_case_result_general_TCR_FAILURE, argument);
                // ResultSource.USER marks this failure as coming from the fail button, unlike the
                // SERVICE results on the NFC path.
                testCaseFinished2(TestCaseResult.TCR_FAILURE, string, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
                try {
                    context.unregisterReceiver((TestReceiver) hardwareHandle);
                } catch (IllegalArgumentException e) {
                    AppLog.error(logTag, "onDestroy()", "Failed to unregister mHeadsetPluggedReceiver: " + e);
                }
                break;
            default:
                AppLog.error(logTag, "onFailButtonClicked()", "User clicked on the fail button");
                // For NFC the fail button still rechecks the adapter, so an enabled adapter at
                // this moment records a pass.
                showResult();
                break;
        }
    }

    @Override
    public boolean hasNoTestClass() {
        // Both branches return true, and getTestClass returns TestCaseActivity for both, so
        // neither result depends on kind.
        switch (kind) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public Class getTestClass() {
        switch (kind) {
            case 0:
                return TestCaseActivity.class;
            default:
                return TestCaseActivity.class;
        }
    }

    private void onResetStub() {
    }

    @Override
    public void onStart() {
        // Both branches are empty, so onStart, onPause and onStop do nothing for either kind.
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupported() {
        switch (kind) {
            case 0:
                // Headset support comes entirely from HardwareFeatures and is logged before it is
                // returned.
                boolean isSupported = HardwareFeatures.isHeadsetSupported();
                DebugLog2.logBoolean("isSupported: ", logTag, isSupported);
                return isSupported;
            default:
                Context context = this.context;
                // getClass() throws NullPointerException if context is null, before any service
                // lookup.
                context.getClass();
                NfcManager nfcManager;
                // A missing service, or one that is not an NfcManager, gives a null manager and
                // then a null adapter instead of a ClassCastException.
                Object systemService = context.getSystemService("nfc");
                if (systemService instanceof NfcManager) {
                    nfcManager = (NfcManager) systemService;
                } else {
                    nfcManager = null;
                }
                NfcAdapter adapter = nfcManager != null ? nfcManager.getDefaultAdapter() : null;

                boolean supported = false;
                if (adapter != null) {
                    supported = true;
                }
                AppLog.trace(logTag, "isSupported: " + supported);
                PackageManager packageManager = context.getPackageManager();
                packageManager.getClass();
                // The system feature check also counts devices that declare NFC hardware when no
                // default adapter is returned.
                boolean isPresent = packageManager.hasSystemFeature("android.hardware.nfc");
                // hardwareHandle is null here unless an earlier runTest already stored an adapter.
                AppLog.trace("NfcChipTest", "nfcAdapter: " + ((NfcAdapter) hardwareHandle) + " hasNFCHardware: " + isPresent);
                // Either signal is enough. For example, no adapter but the feature flag set still
                // returns true.
                if (isPresent || supported) {
                    supported = true;
                } else {
                    supported = false;
                }
                return supported;
        }
    }

    private void onStopStub() {
    }

    @Override
    public void runTest(Context context) {
        switch (kind) {
            case 0:
                inTestGroup = !enabled;
                DebugLog2.logConcat("Start '", super.argument, "' for device", logTag, "run()");
                testCaseStarted2();
                // Registration comes before postDelayedStart, so HEADSET_PLUG broadcasts reach the
                // receiver from the start of the test.
                context.registerReceiver((TestReceiver) hardwareHandle, new IntentFilter("android.intent.action.HEADSET_PLUG"));
                if (enabled) {
                    postDelayedStart();
                }
                break;
            default:
                DebugLog2.logConcat("Start '", super.argument, "' for device", logTag, "run()");
                testCaseStarted2();
                NfcManager nfcManager;
                Object systemService = context.getSystemService("nfc");
                if (systemService instanceof NfcManager) {
                    nfcManager = (NfcManager) systemService;
                } else {
                    nfcManager = null;
                }
                if (nfcManager != null) {
                    // With no NfcManager the field keeps its earlier value, which is null unless
                    // an earlier run stored an adapter.
                    hardwareHandle = nfcManager.getDefaultAdapter();
                }
                NfcAdapter nfcAdapter = (NfcAdapter) hardwareHandle;
                // No adapter ends the test at once as a service-side failure with
                // TI_OPERATING_SYSTEM_API_ERROR and a TestCaseData naming NfcAdapter. The return
                // skips showResult.
                if (nfcAdapter == null) {
                    AppLog.error(logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, Could not initialize NfcAdapter class, nfcAdapter = null");
                    TestCaseData testCaseData = buildInstanceResult(NfcAdapter.class, "Could not initialize NfcAdapter class.");
                    addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, testCaseData);
                    String string = context.getString(R.string.test_case_result_general_TCR_FAILURE, super.argument);
                    testCaseFinished2(TestCaseResult.TCR_FAILURE, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
                    return;
                }

                // An adapter that is already enabled passes immediately. A disabled one defers to
                // postDelayedStart instead of failing right away.
                if (nfcAdapter.isEnabled()) {
                    showResult();
                } else {
                    AppLog.debug(logTag, "run()", "nfcAdapter is not enabled");
                    postDelayedStart();
                }
                break;
        }
    }

    @Override
    public void handleFail() {
        switch (kind) {
            case 0:
                // The measurement is added before super.handleFail(), and the receiver is
                // unregistered after it.
                addMeasurement(ErrorCode.TI_HEADSET_NOT_DETECTED, Severity.MAJOR, null);
                super.handleFail();
                try {
                    context.unregisterReceiver((TestReceiver) hardwareHandle);
                } catch (IllegalArgumentException e) {
                    AppLog.error(logTag, "handleFail2()", "Failed to unregister mHeadsetPluggedReceiver: " + e);
                }
                break;
            default:
                // NFC failures rely only on the superclass handling and add no measurement here.
                super.handleFail();
                break;
        }
    }

    public void onPause() {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    public void onStop() {
        switch (kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    /**
     * Passes only when hardwareHandle is a non-null, enabled NfcAdapter. Otherwise it records
     * TI_NFC_DISABLED as INFORMATIVE and fails. Both outcomes use ResultSource.SERVICE and format
     * argument into the matching result string.
     */
    public void showResult() {
        Context context;
        int i;
        TestCaseResult c;
        if (((NfcAdapter) hardwareHandle) != null && ((NfcAdapter) hardwareHandle).isEnabled()) {
            context = this.context;
            i = R.string.test_case_result_general_TCR_PASSED;
            c = TestCaseResult.TCR_PASSED;
        } else {
            AppLog.error(logTag, "handleResult()", "TI_NFC_DISABLED, nfcAdapter is disabled");
            addMeasurement(ErrorCode.TI_NFC_DISABLED, Severity.INFORMATIVE, null);
            context = this.context;
            i = R.string.test_case_result_general_TCR_FAILURE;
            c = TestCaseResult.TCR_FAILURE;
        }
        String string = context.getString(i, argument);
        testCaseFinished2(c, string, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
    }

}
