/*
 * Receives broadcasts for MainActivity, updates its session and connection flags, and derives its
 * USB connection state. With kind 0 it only stores and logs the session_ongoing extra. Any other
 * kind handles the battery, connection-changed and USB-state actions and ignores the rest, logs
 * the four flags, then picks a new state from power availability before and after the event and
 * from socket changes. A socket lost during an ongoing session also pauses the active operation
 * through a latch, and setUsbStatus is called only when the state actually changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.syneto.piceaconnector.ui.MainActivity;

import java.util.concurrent.CountDownLatch;

public final class MainActivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final MainActivity activity;

    public MainActivityReceiver(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;

        // Kind 0 handles only the session-status broadcast and returns before any connection
        // logic. The logger singleton is created lazily before each log call.
        if (kind == 0) {
            intent.getClass();

            MainActivity mainActivity = this.activity;
            mainActivity.diagnosticSessionOngoing = intent.getBooleanExtra("session_ongoing", false);

            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }

            DiagnosticsLogger diagnosticLogger = DiagnosticsLogger.instance;
            Logger2.log("MainActivity", "onReceive()", "Received broadcast: SESSION_STATUS_CHANGED");
            diagnosticLogger.getClass();

            StringBuilder sb = new StringBuilder();
            sb.append("Diagnostic session ongoing: ");
            sb.append(mainActivity.diagnosticSessionOngoing);
            String msg = sb.toString();

            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }

            DiagnosticsLogger diagnosticLogger2 = DiagnosticsLogger.instance;
            Logger2.log("MainActivity", "onReceive()", msg);
            diagnosticLogger2.getClass();
            return;
        }

        context.getClass();

        intent.getClass();

        String action = intent.getAction();
        if (action != null) {
            MainActivity mainActivity2 = this.activity;

            // Power availability is captured before any flag changes so it can be compared with
            // the value after. Power counts as AC or USB plugged while USB is connected.
            int acPowerAvailable;
            if ((mainActivity2.acPlugged || mainActivity2.usbPlugged) && mainActivity2.usbConnected) {
                acPowerAvailable = 1;
            } else {
                acPowerAvailable = 0;
            }

            // Socket state before this event, used below to detect a lost connection.
            boolean oldSocketConnected = mainActivity2.socketConnected;

            if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                AppLog.log("MainActivity", "onReceive()", "Received broadcast: ACTION_BATTERY_CHANGED");
                // A missing extra falls back to -1, which clears both flags.
                int plugged = intent.getIntExtra("plugged", -1);

                MainActivity current = this.activity;
                boolean usbPlugged = false;
                // Only the exact AC or USB plug values set a flag, so any other value, such as
                // wireless, clears both.
                current.acPlugged = plugged == BatteryManager.BATTERY_PLUGGED_AC;
                if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                    usbPlugged = true;
                }
                current.usbPlugged = usbPlugged;
            } else if (action.equals("com.syneto.piceaconnector.enterprise.DP_CONNECTION_CHANGED")) {
                AppLog.log("MainActivity", "onReceive()", "Received broadcast: ACTION_DP_CONNECTION_CHANGED");
                this.activity.socketConnected = intent.getBooleanExtra("connected", false);
            } else if (action.equals("android.hardware.usb.action.USB_STATE")) {
                AppLog.log("MainActivity", "onReceive()", "Received broadcast: ACTION_USB_STATE");
                this.activity.usbConnected = intent.getBooleanExtra("connected", false);
            } else {
                // Any other action returns without logging or a state change.
                return;
            }

            MainActivity dispActivity = this.activity;
            String msg = "mACPlugged: " + dispActivity.acPlugged +
                    " mUSBPlugged: " + dispActivity.usbPlugged +
                    " mSocketConnected: " + dispActivity.socketConnected +
                    " mUSBConnected: " + dispActivity.usbConnected;
            AppLog.log("MainActivity", "onReceive()", msg);

            MainActivity eventActivity = this.activity;
            int dcPowerAvailable;
            if ((eventActivity.acPlugged || eventActivity.usbPlugged) && eventActivity.usbConnected) {
                dcPowerAvailable = 1;
            } else {
                dcPowerAvailable = 0;
            }

            int dpLostConnection;
            // Set only when the socket was connected before this event and is not now.
            if (oldSocketConnected && !eventActivity.socketConnected) {
                dpLostConnection = 1;
            } else {
                dpLostConnection = 0;
            }

            int dpGotConnection;
            // Set when power was available before this event and is gone after it, e.g. unplugging
            // AC while USB stays connected turns 1 into 0.
            if (!(acPowerAvailable == 0 || dcPowerAvailable != 0)) {
                dpGotConnection = 1;
            } else {
                dpGotConnection = 0;
            }

            // The current status is kept when none of the rules below applies.
            ConnectionState eventTargetState = this.activity.usbStatus;

            MainActivity activity = this.activity;
            // Rules are checked in priority order: a connected socket gives CONNECTED, then power
            // now available gives CONNECTING, then a lost socket or lost power gives RECONNECT
            // during a session or DISCONNECTED otherwise. For example, a socket drop while still
            // powered yields CONNECTING, not RECONNECT.
            if (activity.socketConnected) {
                eventTargetState = ConnectionState.CONNECTED;
            } else if (dcPowerAvailable != 0) {
                eventTargetState = ConnectionState.CONNECTING;
            } else if (dpLostConnection != 0 || dpGotConnection != 0) {
                ConnectionState state;
                if (activity.diagnosticSessionOngoing) {
                    state = ConnectionState.RECONNECT;
                } else {
                    state = ConnectionState.DISCONNECTED;
                }
                eventTargetState = state;
            }

            // A socket lost during an ongoing session pauses the running operation. The
            // SessionManager singleton is created here if it does not exist yet.
            if (dpLostConnection != 0 && activity.diagnosticSessionOngoing) {
                SessionManager sessionManager = SessionManager.instance;
                if (sessionManager == null) {
                    sessionManager = new SessionManager();

                    SessionManager.instance = sessionManager;
                }

                if (sessionManager.session == null) {
                    Logger2.log("DiagnosticsService", "pause()", "Session not started");
                } else {
                    Logger2.log("DiagnosticsService", "pause()", "Test run paused");

                    DiagnosticsOperation runningOP = sessionManager.activeOperation;
                    if (runningOP != null) {
                        synchronized (runningOP) {
                            Logger2.log("DiagnosticsOperation", "pause()", "Pausing operation");
                            // Creation is checked under the operation's lock, so a second pause
                            // before resuming keeps the existing latch instead of replacing it.
                            if (runningOP.latch == null) {
                                // CountdownLatch for pausing the execution
                                runningOP.latch = new CountDownLatch(1);
                            }
                        }
                    }
                }
            }
            // Status is compared against the activity's current value so setUsbStatus runs only on
            // a real transition.
            if (eventTargetState != this.activity.usbStatus) {
                String msg2 = "Settings USB status: " + eventTargetState;
                AppLog.log("MainActivity", "onReceive()", msg2);
                mainActivity2.setUsbStatus(eventTargetState);
            }
        }
    }
}
