package unnamed;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.syneto.diagnosticsservice.ui.TestCaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Connectivity cases run from the PC: radios and networks are Robolectric's. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityCasesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bluetoothDiscoveryFindingADevicePasses() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        adapter.enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_BLUETOOTH, "{}");
        pc.screen(TestCaseActivity.class);
        Intent found = new Intent(BluetoothDevice.ACTION_FOUND);
        found.putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice("00:11:22:33:44:55"));
        app.sendBroadcast(found);
        DiagnosticsPc.assertResult(pc.result(2000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void wifiWithoutInternetAnswerFails() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_WIFI, "{}");
        pc.screen(TestCaseActivity.class);
        JSONObject result = pc.result(10000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_WIFI_CONNECTED_BUT_NO_INTERNET_CONNECTION.ordinal(),
                result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }
    @Test
    public void networkWithTheCheckAddressUnreachableFails() throws Exception {
        // surefire points the reachability check at a closed port of this machine
        JSONObject result = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_NETWORK, "{}").result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_NETWORK_UNREACHABLE.ordinal(), (int) DiagnosticsPc.issues(result).get(0));
    }
}
