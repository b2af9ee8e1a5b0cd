package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi helper of the connector: the current network and its configuration, saving a
 * configuration (and connecting to it), and the state of the phone's hotspot.
 */
public final class AudioCallback {
    public final WifiManager wifiManager;

    public AudioCallback(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The id of the network the phone is connected to, or -1. */
    public final int getCurrentNetworkId() {
        WifiInfo info = this.wifiManager != null ? this.wifiManager.getConnectionInfo() : null;
        return info != null ? info.getNetworkId() : -1;
    }

    /** The saved configuration of the current network, or null. */
    public final WifiConfiguration getCurrentConfiguration() {
        int networkId = getCurrentNetworkId();
        List<WifiConfiguration> configurations = this.wifiManager != null ? this.wifiManager.getConfiguredNetworks() : null;
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (configuration.networkId == networkId) {
                    return configuration;
                }
            }
        }
        return null;
    }

    /** Adds or updates the configuration; with connect, also switches to it. */
    public final boolean saveConfiguration(WifiConfiguration configuration, boolean connect) {
        if (this.wifiManager == null) {
            return false;
        }
        int networkId = configuration.networkId >= 0
                ? this.wifiManager.updateNetwork(configuration)
                : this.wifiManager.addNetwork(configuration);
        if (networkId < 0) {
            return false;
        }
        return !connect || this.wifiManager.enableNetwork(networkId, true);
    }

    /** The hotspot state: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 failed. */
    public final int getState() {
        try {
            int state = (Integer) WifiManager.class.getMethod("getWifiApState").invoke(this.wifiManager);
            return state >= 10 ? state - 10 : state;
        } catch (Exception e) {
            return 4;
        }
    }
}
