package unnamed;

import android.telephony.PhoneStateListener;

/** Call state listener of the call test before API 31: hands each state to CallTest. */
public final class PhoneListener extends PhoneStateListener {
    public final CallTest callTest;

    public PhoneListener(CallTest callTest) {
        this.callTest = callTest;
    }

    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        callTest.onCallStateChanged(state);
    }
}
