package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syneto.piceaconnector.enterprise.R;

/**
 * Receiver of the charger-port (kind 0) and USB-port (kind 1) tests. Kind 0 passes when the
 * battery reports AC or USB power while charging or full; kind 1 when a power source is plugged
 * and USB_STATE reports a connection. A pass unregisters the receiver.
 */
public final class UsbStateReceiver extends BroadcastReceiver {
    public final PortTestCase testCase;
    public final int kind;
    public boolean plugged;
    public boolean charging;
    public boolean usbConnected;

    public UsbStateReceiver(PortTestCase testCase, int kind) {
        this.testCase = testCase;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int pluggedValue = intent.getIntExtra("plugged", -1);
            plugged = pluggedValue == 1 || pluggedValue == 2;
            int status = intent.getIntExtra("status", -1);
            charging = status == 2 || status == 5;
        } else if ("android.hardware.usb.action.USB_STATE".equals(action)) {
            usbConnected = intent.getBooleanExtra("connected", false);
        } else {
            return;
        }
        Logger2.debug(testCase.logTag, "onReceive()", "plugged = " + plugged + ", charging = " + charging + ", usbConnected = " + usbConnected);
        boolean passed = kind == 0 ? plugged && charging : plugged && usbConnected;
        if (passed && testCase.receiverRegistered) {
            testCase.unregisterStateReceiver();
            String message = testCase.context.getString(R.string.test_case_result_general_TCR_PASSED, testCase.argument);
            testCase.testCaseFinished2(TestCaseResult.TCR_PASSED, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
        }
    }
}
