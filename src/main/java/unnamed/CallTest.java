package unnamed;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.syneto.diagnosticsservice.ui.CallTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Call test on its own screen (CallTestActivity): the user starts a call to the number from the
 * test case options (TaskRunnable2 14 sends the CALL intent), the call state is followed on a
 * thread of its own (TaskRunner2 21), and once the call has ended the user says whether it
 * worked, with the pass or fail button.
 */
public final class CallTest extends BaseTestCase implements ResultListener2 {
    public static CallTest instance;
    /** Looper of the thread that receives the call state; quit when the test ends. */
    public Looper looper;
    /** Set when the call intent could not be sent because the app was in the background. */
    public boolean paused;
    public String phoneNumber = "";
    /** Whether the call went off-hook since the test started. */
    public boolean callActive;

    public CallTest(Context context, DiagnosticsSession session) {
        super(context, session);
        instance = this;
        logTag = "CallTest";
        testCaseType = TestCaseType.TC_CALL;
        argument = context.getString(R.string.tc_call_name);
        subject = context.getString(R.string.tc_call_description);
        testName = context.getString(R.string.tc_call_help_instructions);
        testDescription = context.getString(R.string.tc_call_help_additional_information);
        testTarget = context.getString(R.string.tc_call_help_tips);
        createStatus();
    }

    @Override
    public final Class getTestClass() {
        return CallTestActivity.class;
    }

    @Override
    public final boolean isSupported() {
        return context.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    @Override
    public final void runTest(Context context) {
        Logger2.debug(logTag, "run()", "");
        callActive = false;
        testCaseStarted2();
        postDelayedStart();
    }

    /**
     * Hands this controller to the screen, takes the number from the options (a case run with its
     * screen reaches here without runTest) and starts following the call state.
     */
    @Override
    public final void onReady() {
        if (testCaseOptions != null) {
            phoneNumber = testCaseOptions.getPhoneNumber();
        }
        if (activity instanceof CallTestActivity) {
            ((CallTestActivity) activity).callTestListener = this;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && looper == null) {
            new Thread(new TaskRunner2(21, this, telephonyManager), "CallStateListener").start();
        }
    }

    /** Sends the call intent on the main thread (TaskRunnable2 14). */
    public final void startCallIntent() {
        new TaskRunnable2(this, 14).run();
    }

    /**
     * Call state from the telephony listeners: off-hook (2) marks the call as made; idle (0) after
     * that means it ended, and the user is asked for the verdict.
     */
    public final void onCallStateChanged(int state) {
        Logger2.debug(logTag, "onCallStateChanged()", "state = " + state);
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            callActive = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE && callActive) {
            callActive = false;
            TestBaseActivity screen = activity;
            if (screen != null) {
                // Shows the result buttons and hands their clicks to this controller.
                screen.listenToResultButtons(this, false, true, true);
            }
        }
    }

    @Override
    public final void onPassButtonClicked() {
        finish(TestCaseResult.TCR_PASSED);
    }

    @Override
    public final void onFailButtonClicked() {
        finish(TestCaseResult.TCR_FAILURE);
    }

    @Override
    public final void onRetryButtonClicked() {
    }

    /** Ends the test case with the user's verdict and stops following the call state. */
    public final void finish(TestCaseResult result) {
        if (looper != null) {
            looper.quit();
            looper = null;
        }
        String message = context.getString(result == TestCaseResult.TCR_PASSED
                ? R.string.test_case_result_general_TCR_PASSED
                : R.string.test_case_result_general_TCR_FAILURE, argument);
        testCaseFinished2(result, message, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
    }
}
