package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssCapabilities;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.telephony.euicc.EuiccManager;

import com.sun.net.httpserver.HttpServer;
import com.syneto.diagnosticsservice.ui.TestCaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import stubs.device.PhoneHardware;
import stubs.device.PhoneNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connectivity cases run from the PC: radios, location, telephony and networks are Robolectric's. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityCasesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bluetoothDiscoveryFindingADevicePasses() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PhoneHardware.bluetooth();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_BLUETOOTH, "{}");
        pc.screen(TestCaseActivity.class);
        // the person brings a device near the phone; the running discovery finds it
        PhoneHardware.bluetoothDevice("Headset");
        DiagnosticsPc.assertResult(pc.result(2000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void wifiWithoutInternetAnswerFails() throws Exception {
        // Wi-Fi off: the screen asks to connect and retry; the person connects and presses retry
        PhoneNetwork.wifi(false);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_WIFI, "{}");
        TestCaseActivity screen = pc.screen(TestCaseActivity.class);
        pc.idle(400);
        assertTrue(screen.findViewById(com.syneto.piceaconnector.enterprise.R.id.btn_image_retry).isShown());
        PhoneNetwork.wifi(true);
        screen.findViewById(com.syneto.piceaconnector.enterprise.R.id.btn_image_retry).performClick();
        JSONObject result = pc.result(10000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_WIFI_CONNECTED_BUT_NO_INTERNET_CONNECTION.ordinal(),
                result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }
    @Test
    public void networkWithTheCheckAddressUnreachableFails() throws Exception {
        // surefire points the reachability check at a closed port of this machine; a failed
        // attempt is reported after its 500 ms pause
        JSONObject result = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_NETWORK, "{}").result(10000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_NETWORK_UNREACHABLE.ordinal(), (int) DiagnosticsPc.issues(result).get(0));
    }

    private void insertSim(int slotState, boolean embedded) {
        PhoneHardware.telephony();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PhoneHardware.sim(slotState, embedded);
    }

    @Test
    public void simMobileDataAndGpsPassOnAReadySimACellularAnswerAndAFix() throws Exception {
        insertSim(TelephonyManager.SIM_STATE_READY, false);
        DiagnosticsPc sim = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_SIM, "{}");
        sim.screen(TestCaseActivity.class);
        DiagnosticsPc.assertResult(sim.result(2000), TestCaseResult.TCR_PASSED);

        // mobile data: Wi-Fi off, the mobile data network connected (the active one), and the check address answers
        PhoneNetwork.wifi(false);
        PhoneNetwork.mobile(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String checkUrl = ConnectionCheckLoop.checkUrl;
        ConnectionCheckLoop.checkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_MOBILE_DATA, "{}");
            pc.screen(TestCaseActivity.class);
            DiagnosticsPc.assertResult(pc.result(2000), TestCaseResult.TCR_PASSED);
        } finally {
            ConnectionCheckLoop.checkUrl = checkUrl;
            server.stop(0);
        }

        // GPS without a network: the location manager's GPS provider gives a fix
        shadowOf(cm).clearAllNetworks();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // a receiver that lists no signal types: the case waits for a fix
        shadowOf(lm).setGnssCapabilities(new GnssCapabilities.Builder().build());
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_GPS, "{}");
        pc.screen(TestCaseActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.46);
        fix.setLongitude(9.19);
        shadowOf(lm).simulateLocation(fix);
        DiagnosticsPc.assertResult(pc.result(2000), TestCaseResult.TCR_PASSED);
    }

    @Test
    public void esimProfileOnAnAbsentCardFailsAsNotInserted() throws Exception {
        shadowOf((EuiccManager) app.getSystemService(Context.EUICC_SERVICE)).setIsEnabled(true);
        insertSim(TelephonyManager.SIM_STATE_ABSENT, true);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_ESIM, "{}");
        pc.screen(TestCaseActivity.class);
        JSONObject result = pc.result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertTrue(result.toString(), DiagnosticsPc.issues(result).contains(ErrorCode.TI_SIM_CARD_NOT_INSERTED.ordinal()));
    }
}
