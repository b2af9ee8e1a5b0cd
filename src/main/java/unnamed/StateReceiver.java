package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.syneto.diagnosticsservice.ui.USBTestActivity;

/**
 * Power and USB state receiver of the USB cable screen (kind 2). It keeps the last plug state
 * (AC or USB, from BATTERY_CHANGED) and the USB data connection (from USB_STATE); once the device
 * is plugged in and the USB connection is up, the test case passes, once.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;
    public boolean plugged;
    public boolean usbConnected;

    public StateReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            int pluggedValue = intent.getIntExtra("plugged", -1);
            plugged = pluggedValue == BatteryManager.BATTERY_PLUGGED_AC || pluggedValue == BatteryManager.BATTERY_PLUGGED_USB;
        } else if ("android.hardware.usb.action.USB_STATE".equals(action)) {
            usbConnected = intent.getBooleanExtra("connected", false);
        } else {
            return;
        }
        USBTestActivity activity = (USBTestActivity) target;
        DebugLog.d(activity.logTag22, "onReceive()", "plugged = " + plugged + ", usbConnected = " + usbConnected);
        if (plugged && usbConnected && !activity.finishRequested) {
            activity.finishRequested = true;
            activity.showResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
    }
}
