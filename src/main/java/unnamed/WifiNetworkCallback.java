/*
 * Network callback that starts or stops the service's SSDP server as networks come and go. When an
 * SSID filter is configured, a newly available network is checked against the allowed SSIDs: the
 * server is started on a match and stopped otherwise. Losing any network stops the server. With no
 * filter set, onAvailable does nothing.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syneto.piceaconnector.PiceaConnectorService;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final PiceaConnectorService service;
    public final WifiManager wifiManager;

    public WifiNetworkCallback(PiceaConnectorService service, WifiManager wifiManager) {
        this.service = service;
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onAvailable(Network network) {
        network.getClass();
        PiceaConnectorService piceaConnectorService = this.service;
        if (piceaConnectorService.settings.isWifiSsidFilterSet()) {
            WifiManager manager = this.wifiManager;
            String ssid = null;
            // A missing WifiManager or missing connection info leaves ssid null, and that null is
            // what gets checked against the filter list.
            WifiInfo connectionInfo = manager != null ? manager.getConnectionInfo() : null;
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();
            }
            if (ssid != null) {
                // getSSID returns the name in double quotes when it decodes as UTF-8, so the
                // quotes are removed before comparing; for example "Lab" becomes Lab.
                ssid = StringExtensions.replaceAllOccurrences(ssid, "\"", "", false);
            }
            // Run only while connected to one of the allowed networks
            if (CollectionUtil.contains(piceaConnectorService.settings.getSsidFilters(), ssid)) {
                SsdpServer ssdpServer = piceaConnectorService.connectionTask;
                ssdpServer.getClass();
                ssdpServer.start();
                return;
            }
            SsdpServer ssdpServer = piceaConnectorService.connectionTask;
            ssdpServer.getClass();
            ssdpServer.stop();
        }
    }

    @Override
    public final void onLost(Network network) {
        // Stop runs for any lost network, since the callback does not check which network went
        // away.
        network.getClass();
        PiceaConnectorService piceaConnectorService = this.service;
        SsdpServer ssdpServer = piceaConnectorService.connectionTask;
        ssdpServer.getClass();
        ssdpServer.stop();
    }
}
