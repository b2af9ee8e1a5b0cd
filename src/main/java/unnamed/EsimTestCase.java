/*
 * Diagnostic test case that waits for the eSIM to have an active subscription and then grades the
 * SIM state. runTest looks up the TelephonyManager and fails at once if there is none. attach
 * stores the activity and either calls checkEsimState right away or goes through scheduleRetry,
 * which posts a DispatchRunnable to the main looper after 100 ms. checkEsimState ends the test as
 * failed, warning or passed, and both fail handlers set finished so that later scheduleRetry calls
 * return early.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.euicc.EuiccManager;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.List;

public final class EsimTestCase extends BaseTestCase implements ResultListener2 {
    /**
     * Each constructor call overwrites this, so it holds the newest instance.
     */
    public static EsimTestCase instance;
    public boolean finished;
    public boolean userFailed;
    /**
     * Assigned in runTest and possibly null; checkEsimState calls getClass on it first, so a null
     * value there throws NullPointerException.
     */
    public TelephonyManager telephonyManager;

    public EsimTestCase(Context context, DiagnosticsSession parent) {
        super(context, parent);
        instance = this;
        logTag = "ESimTest";
        testCaseType = TestCaseType.TC_ESIM;
        argument = context.getString(R.string.tc_esim_name);
        subject = context.getString(R.string.tc_esim_description);
        createStatus();
        boolean esimActive = DeviceInfoUtils.hasActiveSubscription(context);
        // Activation instructions go into testId only when no subscription is active at
        // construction time.
        if(!esimActive) {
            testId = context.getString(R.string.tc_esim_activate_esim_instructions_android);
        }
        testUrl = context.getString(R.string.action_fail_if_component_malfunction);
        testFinished = true;
        testPassedFlag = Boolean.FALSE;
        testSkippedFlag = Boolean.TRUE;
        testResultFlag = Boolean.FALSE;
        // The test is its own result listener, which is possible because it implements
        // ResultListener2.
        testResultInfo = this;
        testName = context.getString(R.string.tc_esim_help_instructions);
        testDescription = context.getString(R.string.tc_esim_help_additional_information);
        testTarget = context.getString(R.string.tc_esim_help_tips);
    }

    @Override
    public final boolean isSupported() {
        Context context = this.context;
        context.getClass();
        SupportLevel supportLevel = SupportLevel.UNSUPPORTED;
        // EuiccManager is looked up only on Android 9 (API 28) and later; older releases always
        // report unsupported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            EuiccManager euiccManager = context.getSystemService(EuiccManager.class);
            if(euiccManager != null) {
                // An enabled eUICC gives full support, a disabled one still counts when the euicc
                // telephony feature is present, and otherwise the level stays unsupported.
                supportLevel = euiccManager.isEnabled() ? SupportLevel.FULL_SUPPORT : context.getPackageManager().hasSystemFeature("android.hardware.telephony.euicc") ? SupportLevel.SYSTEM_FEATURE_ONLY : supportLevel;
            }
        }
        boolean supported = supportLevel == SupportLevel.UNSUPPORTED ? false : true;  // Full support, or system feature only.
        DebugLog2.logValue("isSupported: ", this.logTag, supported);
        return supported;
    }

    @Override
    public final void runTest(Context context) {
        context.getClass();
        DebugLog2.logConcat("Start '", this.argument, "' for device", this.logTag, "run()");
        this.testCaseStarted2();
        Object service = context.getSystemService("phone");
        TelephonyManager manager = null;
        // The instanceof test leaves manager null both when the "phone" service is missing and
        // when it has another type.
        if(service instanceof TelephonyManager) {
            manager = (TelephonyManager) service;
        }
        this.telephonyManager = manager;
        // Without a manager the test records an OS API error and finishes as failed, so
        // postDelayedStart is never reached.
        if(manager == null) {
            TestCaseData data = this.buildInstanceResult(TelephonyManager.class, "Could not initialize TelephonyManager class.");
            Logger2.error(this.logTag, "run()", "TI_OPERATING_SYSTEM_API_ERROR, Test Failed");
            this.addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MEDIUM, data);
            String message = context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
            message.getClass();
            this.testCaseFinished2(TestCaseResult.TCR_FAILURE, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            return;
        }
        this.postDelayedStart();
    }

    public final void onAbort() {
    }

    public final void onClose() {
    }

    @Override
    public final boolean hasNoTestClass() {
        return true;
    }

    @Override
    public final Class getTestClass() {
        return TestCaseActivity.class;
    }

    @Override
    public final void handleFail() {
        // The not-configured measurement is added only if no subscription is active at the moment
        // of failure.
        if(!DeviceInfoUtils.hasActiveSubscription(this.context)) {
            Logger2.error(this.logTag, "handleFail()", "TI_ESIM_NOT_CONFIGURED");
            this.addMeasurement(ErrorCode.TI_ESIM_NOT_CONFIGURED, Severity.MAJOR, null);
        }
        this.finished = true;
        super.handleFail();
    }

    @Override
    public final void onFailButtonClicked() {
        Logger2.debug(this.logTag, "onFailButtonClicked()", "User. clicked on the fail button");
        // Only the first click reaches fail(); finished is also set so later scheduleRetry calls
        // return early.
        if(this.userFailed) {
            return;
        }
        this.finished = true;
        this.userFailed = true;
        this.fail();
    }

    @Override
    public final void onStart() {}

    /**
     * Runs on the calling thread. It blocks until a subscription is active, updates the activity,
     * finds the slot of the first embedded subscription, adds a slot result and turns the default
     * SIM state into a verdict. Each path that does not throw ends in exactly one
     * testCaseFinished2 call.
     */
    public final void checkEsimState() {
        TestCaseResult failure = TestCaseResult.TCR_FAILURE;
        DiagnosticStatus status = DiagnosticStatus.EDGS_OK;
        ResultSource source = ResultSource.SERVICE;
        try {
            // Polls every 50 ms with no timeout, so the method does not go on until a subscription
            // appears or the thread is interrupted.
            while(!DeviceInfoUtils.hasActiveSubscription(this.context)) {
                Thread.sleep(50);
            }
            TestBaseActivity activity = this.activity;
            if(activity != null) {
                activity.setCurrentInstructions(this.context.getString(R.string.tc_esim_test_ongoing));
            }
            TestBaseActivity currentActivity = this.activity;
            if(currentActivity != null) {
                currentActivity.setResultSpace(0);
            }
            // Checked again because the subscription can vanish after the wait ends; losing it
            // here fails the test.
            if(!DeviceInfoUtils.hasActiveSubscription(this.context)) {
                Logger2.debug(this.logTag, "", "Test Failed");
                String message = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                message.getClass();
                this.testCaseFinished2(failure, message, source, status, "");
                return;
            }
            Object service = this.context.getSystemService("telephony_subscription_service");
            SubscriptionManager subscriptionManager = null;
            if(service instanceof SubscriptionManager) {
                subscriptionManager = (SubscriptionManager) service;
            }
            // Slot of the first embedded subscription, 0 if there is none
            int simSlotIndex = 0;
            if(subscriptionManager != null) {
                List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                if(subscriptions != null) {
                    for(SubscriptionInfo info : subscriptions) {
                        // isEmbedded needs Android 10 (API 29), so on older releases no embedded
                        // entry is found and slot 0 is used; otherwise the first embedded entry
                        // wins.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.isEmbedded()) {
                            simSlotIndex = info.getSimSlotIndex();
                            break;
                        }
                    }
                }
            }
            TelephonyManager slotManager = this.telephonyManager;
            slotManager.getClass();
            int slotState = SimSlotStates.readSimState(slotManager, simSlotIndex);
            // A slot result is added only when simCardStateResult returns non-null.
            TestCaseIssueData issueData = this.simCardStateResult(slotState);
            if(issueData != null) {
                TelephonyManager resultManager = this.telephonyManager;
                resultManager.getClass();
                this.addResult(SimSlotStates.createSimStateFromSlot(this.context, resultManager, simSlotIndex, slotState, issueData));
            }
            TelephonyManager stateManager = this.telephonyManager;
            stateManager.getClass();
            // getSimState() with no argument reads the default SIM, not simSlotIndex. These cases
            // are TelephonyManager SIM_STATE values: unknown, absent, permanently disabled, card
            // I/O error and card restricted all fail.
            switch(stateManager.getSimState()) {
                case 0:
                case 1:
                case 7:
                case 8:
                case 9: {
                    Logger2.debug(this.logTag, "", "Test Failed");
                    String message = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                    message.getClass();
                    this.testCaseFinished2(failure, message, source, status, "");
                    return;
                }
                // PIN required, PUK required and network locked finish as a warning.
                case 2:
                case 3:
                case 4: {
                    Logger2.debug(this.logTag, "", "Test Passed with issues");
                    String message = this.context.getString(R.string.test_case_result_general_TCR_WARNING, this.argument);
                    message.getClass();
                    this.testCaseFinished2(TestCaseResult.TCR_WARNING, message, source, status, "");
                    return;
                }
                // Ready and not ready both pass; any other value falls to the failing default.
                case 5:
                case 6: {
                    String message = this.context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                    message.getClass();
                    this.testCaseFinished2(TestCaseResult.TCR_PASSED, message, source, status, "");
                    return;
                }
                default: {
                    Logger2.debug(this.logTag, "", "Test Failed");
                    String message = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, this.argument);
                    message.getClass();
                    this.testCaseFinished2(failure, message, source, status, "");
                    return;
                }
            }
        }
        catch(Throwable thrown) {
            // Any throwable, including InterruptedException from the sleep, is rethrown unchanged
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void attach(TestBaseActivity activity) {
        // The activity is stored first so that checkEsimState can update its instructions and
        // result space.
        this.activity = activity;
        if(DeviceInfoUtils.hasActiveSubscription(this.context)) {
            Logger2.info(this.logTag, "the esim is active");
            this.checkEsimState();
            return;
        }
        this.scheduleRetry();
    }

    public final void scheduleRetry() {
        if(this.stopped) {
            return;
        }
        if(this.finished) {
            return;
        }
        if(DeviceInfoUtils.hasActiveSubscription(this.context)) {
            Logger2.info(this.logTag, "the esim is active");
            this.checkEsimState();
            return;
        }
        // The handler is bound to the main looper, so DispatchRunnable(this, 6) runs on the main
        // thread 100 ms later.
        new Handler(this.context.getMainLooper()).postDelayed(new DispatchRunnable(this, 6), 100);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates and no
        // value is ever returned; callers write throw sneakyThrow(...) so the compiler treats the
        // call as ending the path.
        throw (T) thrown;
    }
}
