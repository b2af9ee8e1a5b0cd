package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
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

    /**
     * The Wi-Fi state the PC asks for (request 29) as TLV: Wi-Fi on, Wi-Fi connections allowed,
     * current network id, then each configured (or else cached) network with its SSID, hidden flag,
     * key management and whether the SSID filter lists it. (DeviceHelper holds the same code among
     * unrelated helpers.)
     */
    public static ByteBuffer buildWifiInfoBytes(Context context) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(500);

        TlvWriter writer = new TlvWriter(outStream);

        ConnectorSettings settings = ConnectorSettings.getInstance(context);
        ArrayList filtered = settings.getSsidFilters();
        Context appContext = context.getApplicationContext();
        Object service = appContext.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifi = service instanceof WifiManager ? (WifiManager) service : null;

        if (wifi == null) {
            return null;
        }

        int connectedId = wifi.getConnectionInfo().getNetworkId();

        try {
            writer.appendBoolean((short) 1, wifi.isWifiEnabled());
            writer.appendBoolean((short) 2, settings.isWifiAllowed());
            writer.appendInt((short) 3, connectedId);
            List<WifiConfiguration> network = wifi.getConfiguredNetworks();

            if (network != null) {
                // The count under tag 4 comes before the per-network tags so a reader knows how
                // many entries follow.
                writer.appendInt((short) 4, network.size());

                for (WifiConfiguration configuration : network) {
                    String SSID = configuration.SSID;
                    if (SSID != null) {
                        // remove " which are saved by Android too
                        SSID = SSID.replace("\"", "");
                    }
                    writer.appendInt((short) 5, configuration.networkId);
                    writer.appendString((short) 6, SSID);
                    writer.appendBoolean((short) 7, configuration.hiddenSSID);
                    // BitSet.length() is the highest set bit plus one, so this is the highest
                    // key-management bit. With bits {1} the length is 2 and protocol is 1. With no
                    // bits set it is -1, and tag 8 is skipped.
                    int protocol = configuration.allowedKeyManagement.length() - 1;
                    if (protocol >= 0 && protocol <= 5) {
                        writer.appendInt((short) 8, protocol);
                    }

                    writer.appendBoolean((short) 9, filtered.contains(SSID));
                }
            } else {
                // Without a configured-network list, cached SSIDs are sent instead, with only tags
                // 6 and 9 per entry.
                ArrayList cachedSsids;
                // Only reading the list reference is synchronized. The iteration below runs
                // outside the lock.
                synchronized (settings) {
                    cachedSsids = settings.cachedNetworks;
                }
                writer.appendInt((short) 4, cachedSsids.size());

                for (Object item : cachedSsids) {
                    String ssid = (String) item;
                    writer.appendString((short) 6, ssid);
                    writer.appendBoolean((short) 9, filtered.contains(ssid));
                }
            }

            return writer.toByteBuffer();
        } catch (IOException e) {
            return null;
        }
    }
}
