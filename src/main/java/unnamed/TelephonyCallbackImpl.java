package unnamed;

import android.telephony.TelephonyCallback;

/** Call state listener of the call test on API 31 and later: hands each state to CallTest. */
public final class TelephonyCallbackImpl extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    public final CallTest callTest;

    public TelephonyCallbackImpl(CallTest callTest) {
        this.callTest = callTest;
    }

    @Override
    public final void onCallStateChanged(int state) {
        callTest.onCallStateChanged(state);
    }
}
