/*
 * Broadcast receiver that forwards system and app broadcasts to the connector service in one of
 * two modes. A receiver made with a service (mode 0) rewrites the device info files on every
 * broadcast and may stop the service if USB is already disconnected. A receiver made without
 * arguments (mode 1) matches the intent action against stop, USB state, power disconnect and
 * client removal actions and calls the matching service method.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.syneto.piceaconnector.PiceaConnectorService;

import java.util.Locale;

public final class CacheDispatchReceiver extends BroadcastReceiver {
    /**
     * Static constant equal to 0, the mode given by the service-taking constructor.
     */
    public static final int DEFAULT_MODE;
    // 0: refreshes the bound service, 1: handles service control actions
    public final int mode;
    /**
     * Set only by the service-taking constructor; in mode 1 it starts null, so every action there
     * is guarded by a null check.
     */
    public PiceaConnectorService service;

    static {
        DEFAULT_MODE = 0;
    }

    public CacheDispatchReceiver(PiceaConnectorService piceaConnectorService) {
        super();
        this.mode = 0;
        this.service = piceaConnectorService;
    }

    public CacheDispatchReceiver() {
        super();
        this.mode = 1;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.mode) {
            default: {
                final PiceaConnectorService service2 = this.service;
                intent.getClass();
                // Actions are tested in order and at most one branch runs; an action not listed
                // does nothing.
                if (Intrinsics.areEqual(intent.getAction(), "STOP_SERVICE_ACTION")) {
                    if (service2 != null) {
                        service2.stopSelf();
                    }
                }
                else if (Intrinsics.areEqual(intent.getAction(), "android.hardware.usb.action.USB_STATE")) {
                    if (service2 != null) {
                        service2.onUsbStateChanged();
                    }
                }
                else if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.ACTION_POWER_DISCONNECTED")) {
                    if (service2 != null) {
                        service2.checkNetworkAndStopIfNeeded();
                    }
                }
                else if (Intrinsics.areEqual(intent.getAction(), "com.syneto.piceaconnector.DPADBCLIENTREMOVED") && service2 != null) {
                    // On client removal, Wi-Fi is switched off first if it is on, and the network
                    // check runs afterwards so it sees the new Wi-Fi state.
                    final WifiManager wifiManager = (WifiManager) service2.getApplicationContext().getSystemService("wifi");
                    if (wifiManager != null && wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(false);
                    }
                    service2.checkNetworkAndStopIfNeeded();
                }
                return;
            }
            // Mode 0 reads the service without a null check, relying on the constructor having set
            // it.
            case 0: {
                intent.getClass();
                final PiceaConnectorService service = this.service;
                final Locale currentLocale = PiceaConnectorService.currentLocale;
                service.writeDeviceInfoFiles();
                // Files are written before the check, so they are refreshed even when the check
                // then stops the service.
                if (service.usbDisconnected) {
                    service.checkNetworkAndStopIfNeeded();
                }
                return;
            }
        }
    }
}
