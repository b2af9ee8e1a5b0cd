/*
 * Tracks charger and USB connection state from battery and USB-state broadcasts, and uses it to
 * drive a charger test screen. Battery broadcasts update the AC and USB plug flags, and USB-state
 * broadcasts update the data-connection flag. The first broadcast of each kind only sets up its
 * flags, but it still counts as a change. After each broadcast the screen's instructions are
 * refreshed, and a change may queue a follow-up task on the main thread unless the activity has
 * asked to finish.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.syneto.diagnosticsservice.ui.ChargerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

public final class ChargerStateReceiver extends BroadcastReceiver {
    /**
     * Set once the first battery broadcast has been seen; before that there is no earlier state to
     * compare against.
     */
    public boolean batteryInitialized;
    public boolean usbInitialized;
    public boolean acPlugged;
    public boolean usbPlugged;
    public boolean usbConnected;
    /**
     * Wall-clock time of the last unplug or USB change; it starts at 0.
     */
    public long lastChangeTime;
    public final ChargerTestActivity activity;
    /**
     * Every follow-up is posted here, so removeCallbacksAndMessages(null) cancels all pending ones
     * at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ChargerStateReceiver(ChargerTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && (action.equals("android.intent.action.BATTERY_CHANGED")
                || action.equals("android.hardware.usb.action.USB_STATE"))) {
            boolean stateChanged = false;

            if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                // Both flags read the same plugged extra, so any other value, including the
                // missing-extra default of -1, leaves both false.
                boolean acPluggedNow = intent.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_AC;
                boolean usbPluggedNow = intent.getIntExtra("plugged", -1) == BatteryManager.BATTERY_PLUGGED_USB;
                if (!batteryInitialized) {
                    this.acPlugged = acPluggedNow;
                    this.usbPlugged = usbPluggedNow;
                    this.batteryInitialized = true;
                    stateChanged = true;
                } else if (acPluggedNow != acPlugged || usbPluggedNow != usbPlugged) {
                    this.acPlugged = acPluggedNow;
                    this.usbPlugged = usbPluggedNow;
                    stateChanged = true;
                }

                Logger2.debug("ChargerTestActivity", "onReceive()",
                        "mACPlugged = " + acPluggedNow + ", mUSBPlugged = " + usbPluggedNow);
                if (stateChanged) {
                    // A fresh change cancels the follow-up queued for the previous one.
                    handler.removeCallbacksAndMessages(null);
                    if (!acPlugged && !usbPlugged) {
                        lastChangeTime = System.currentTimeMillis();
                        // Unplugging also clears the USB flag and marks it as known, without
                        // waiting for a USB broadcast.
                        this.usbConnected = false;
                        this.usbInitialized = true;
                        Logger2.debug("ChargerTestActivity", "onReceive()", "Cable state updated to UNPLUGGED");
                        Logger2.debug("ChargerTestActivity", "onReceive()", "USB state updated to DISCONNECTED");
                    } else {
                        Logger2.debug("ChargerTestActivity", "onReceive()", "Cable state updated to PLUGGED");
                    }
                }
            } else {
                boolean connected = intent.getBooleanExtra("connected", false);
                if (!this.usbInitialized) {
                    this.usbConnected = connected;
                    this.usbInitialized = true;
                    stateChanged = true;
                } else if (connected != this.usbConnected) {
                    this.usbConnected = connected;
                    stateChanged = true;
                }

                DebugLog.logFlag("mUSBConnected = ", "ChargerTestActivity", "onReceive()", connected);

                if (stateChanged) {
                    handler.removeCallbacksAndMessages(null);
                    lastChangeTime = System.currentTimeMillis();
                    if (this.usbConnected) {
                        Logger2.debug("ChargerTestActivity", "onReceive()", "USB state updated to CONNECTED");
                    } else {
                        Logger2.debug("ChargerTestActivity", "onReceive()", "USB state updated to DISCONNECTED");
                    }
                }
            }

            ChargerTestActivity activity = this.activity;
            // Once finish is requested, pending work is dropped and the instructions are left
            // untouched.
            if (activity.finishRequested) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            if (usbConnected) {
                activity.showInstructions(activity.getString(R.string.action_disconnect_usb_cable));
            } else {
                activity.showInstructions(activity.getString(R.string.tc_charger_instructions));
            }

            // Example: the first battery broadcast reporting AC has stateChanged true and
            // lastChangeTime still 0, so the check passes and the task runs 1000 ms later. A
            // change that has just set lastChangeTime to now does not pass.
            if (stateChanged && System.currentTimeMillis() > lastChangeTime + 1500L) {
                handler.postDelayed(new TaskRunnable5(1, this, activity), 1000L);
            }
        }
    }
}
