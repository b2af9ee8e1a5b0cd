package stubs.device;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's networks on Robolectric's shadows: Wi-Fi, switched on and connected to the saved network
 * "Office", or off; and the mobile data network, connected or not. Each change is told to the app as a
 * phone tells it: the Wi-Fi state (WifiManager, the sticky WIFI_STATE_CHANGED_ACTION), the networks and
 * the active one (Wi-Fi before mobile data), the network callbacks ({@link #tell}) and the legacy
 * CONNECTIVITY_ACTION.
 */
public final class PhoneNetwork {
    private PhoneNetwork() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Wi-Fi switched on, and connected to "Office" (saved the first time), or off. */
    public static void wifi(boolean on) {
        WifiManager wifi = app().getSystemService(WifiManager.class);
        int previous = wifi.getWifiState();
        shadowOf(wifi).setWifiState(on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) {
            if (wifi.getConfiguredNetworks().isEmpty()) {
                WifiConfiguration office = new WifiConfiguration();
                office.SSID = "\"Office\"";
                wifi.addNetwork(office);
            }
            shadowOf(info).setSSID("Office");
            shadowOf(info).setNetworkId(wifi.getConfiguredNetworks().get(0).networkId);
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        }
        shadowOf(wifi).setConnectionInfo(info);
        app().sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, wifi.getWifiState()).putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, previous));
        NetworkInfo mobile = app().getSystemService(ConnectivityManager.class).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        networks(on, mobile != null && mobile.isConnected());
    }

    /** The mobile data network connected or not. */
    public static void mobile(boolean connected) {
        networks(app().getSystemService(WifiManager.class).isWifiEnabled(), connected);
    }

    /**
     * Sets each network connected (with its capabilities: its transport, internet, validated, not VCN-managed) or
     * gone, and the active one; tells the callbacks, then sends CONNECTIVITY_ACTION.
     */
    private static void networks(boolean wifi, boolean mobile) {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // this class tells the callbacks (Robolectric's own telling is off)
        shadowOf(cm).setNetworkCallbacksEnabled(false);
        NetworkInfo wifiInfo = info(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkInfo mobileInfo = info(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi ? wifiInfo : mobile ? mobileInfo : null);
        for (NetworkInfo info : new NetworkInfo[] {wifiInfo, mobileInfo}) {
            Network network = ShadowNetwork.newInstance(info.getType());
            shadowOf(cm).setNetworkInfo(info.getType(), info);
            NetworkCapabilities capabilities = null;
            if (info.isConnected()) {
                shadowOf(cm).addNetwork(network, info);
                capabilities = ShadowNetworkCapabilities.newInstance();
                shadowOf(capabilities).addTransportType(info.getType() == ConnectivityManager.TYPE_WIFI
                        ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
                for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                        NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
                    shadowOf(capabilities).addCapability(capability);
                }
            } else {
                shadowOf(cm).removeNetwork(network);
            }
            shadowOf(cm).setNetworkCapabilities(network, capabilities);
        }
        tell();
        connectivityAction(cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo() : wifiInfo);
    }

    private static NetworkInfo info(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    /**
     * Tells each network callback the app has registered, on its handler, as a phone does: a listening
     * callback of each connected network that its request now matches and that it hasn't heard of
     * (onAvailable, then onCapabilitiesChanged) and of each it heard of that is gone or no longer matches
     * (onLost); a default-network callback of a new active network (onAvailable), or that there is none
     * (onLost). The start calls it as it runs, so a new callback hears at once of the networks there.
     */
    public static void tell() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        Network active = cm.getActiveNetwork();
        Map<ConnectivityManager.NetworkCallback, Object> callbacks = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        for (Map.Entry<ConnectivityManager.NetworkCallback, Object> entry : new HashMap<>(callbacks).entrySet()) {
            ConnectivityManager.NetworkCallback callback = entry.getKey();
            NetworkRequest request = ReflectionHelpers.getField(entry.getValue(), "request");
            Set<Network> heard = ReflectionHelpers.getField(entry.getValue(), "availableNetworks");
            Handler handler = ReflectionHelpers.getField(entry.getValue(), "handler");
            for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
                Network network = ShadowNetwork.newInstance(type);
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                boolean matches = capabilities != null && (request == null ? network.equals(active) : request.canBeSatisfiedBy(capabilities));
                if (matches && heard.add(network)) {
                    handler.post(() -> {
                        callback.onAvailable(network);
                        callback.onCapabilitiesChanged(network, capabilities);
                    });
                } else if (!matches && heard.remove(network) && (request != null || active == null)) {
                    handler.post(() -> callback.onLost(network));
                }
            }
        }
    }

    /**
     * The sticky CONNECTIVITY_ACTION with the active network's info (or the lost Wi-Fi's, with no
     * connectivity), as Android 7 and later send it to an app: to the receivers it registered, not to
     * those its manifest declares, which Robolectric registered first, before the app ran.
     */
    private static void connectivityAction(NetworkInfo info) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, info.getType())
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !info.isConnected());
        List<ShadowApplication.Wrapper> receivers = shadowOf(app()).getRegisteredReceivers();
        int declared;
        try {
            declared = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_RECEIVERS).receivers.length;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ShadowApplication.Wrapper receiver : receivers.subList(declared, receivers.size())) {
            if (receiver.intentFilter.hasAction(intent.getAction())) {
                new Handler(android.os.Looper.getMainLooper()).post(() -> receiver.broadcastReceiver.onReceive(receiver.context, intent));
            }
        }
    }
}
