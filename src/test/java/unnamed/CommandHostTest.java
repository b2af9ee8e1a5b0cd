package unnamed;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.syneto.piceaconnector.ui.SecurityDialogActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The PC's requests through CommandHost: framed bytes in, framed bytes out. */
@RunWith(RobolectricTestRunner.class)
public class CommandHostTest {
    private Application app;
    private ByteArrayOutputStream out;

    /**
     * Each test gets a new Application, but LocalBroadcastManager's singleton keeps the receivers of
     * earlier tests' screens (a branding broadcast would rebuild them): tests that broadcast drop it.
     */
    public static void resetLocalBroadcasts() {
        try {
            java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUp() {
        resetLocalBroadcasts();
        app = RuntimeEnvironment.getApplication();
        CommandHost.legacyProtocol = false;
        ConnectorSettings.instance = null;
        DeviceInfo.context = app;
        com.syneto.piceaconnector.IdleMediaProvider.install();
    }

    @After
    public void tearDown() {
        ConnectorSettings.instance = null;
    }

    /** One request frame as the PC sends it: msgId, txn (not for 1), length, payload. */
    static byte[] frame(int msgId, int txn, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(12 + payload.length);
        b.putInt(msgId);
        if (msgId != 1) {
            b.putInt(txn);
        }
        b.putInt(payload.length).put(payload);
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    static byte[] str(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            o.write(p, 0, p.length);
        }
        return o.toByteArray();
    }

    private CommandHost host(boolean approved, byte[] input) {
        CommandHost host = new CommandHost(app);
        out = new ByteArrayOutputStream();
        host.setStreams(new DataInputStream(new ByteArrayInputStream(input)), new DataOutputStream(out));
        host.userApproved = approved;
        host.trustAllRequests = approved;
        return host;
    }

    /** Reads the reply frame: checks id and txn, returns the body. */
    private ByteBuffer reply(int msgId, int txn) {
        ByteBuffer b = ByteBuffer.wrap(out.toByteArray());
        assertEquals(msgId, b.getInt());
        if (!CommandHost.legacyProtocol && msgId != 1) {
            assertEquals(txn, b.getInt());
        }
        int len = b.getInt();
        assertEquals(len, b.remaining());
        return b.slice();
    }

    private static String text(ByteBuffer body) {
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void handshakeAnswersTheVersionWithAndWithoutTransactionIds() throws Exception {
        CommandHost host = host(false, frame(27, 7, concat(str("pc"), new byte[4])));
        assertEquals(0, host.handleNextPacket());
        assertEquals("2026.10.1", text(reply(27, 7)));
        assertTrue(!CommandHost.legacyProtocol);

        host = host(false, frame(1, 0, new byte[0]));
        assertEquals(0, host.handleNextPacket());
        assertTrue(CommandHost.legacyProtocol);
        assertEquals("2026.10.1", text(reply(1, 0)));
    }

    @Test
    public void unapprovedClientGetsOnlyTheHandshakeRequests() throws Exception {
        CommandHost host = host(false, frame(24, 3, new byte[0]));
        assertEquals(-1, host.handleNextPacket());
        assertEquals(0, out.size());

        host = host(false, frame(2, 4, new byte[0]));
        assertEquals(0, host.handleNextPacket());
        String info = text(reply(2, 4));
        assertTrue(info, info.contains("appversion:2026.10.1"));
        assertTrue(info, !info.contains("imei"));
    }

    @Test
    public void malformedRequestsAreRejected() throws Exception {
        try {
            host(true, frame(2000, 1, new byte[0])).handleNextPacket();
            fail("id out of range");
        } catch (CodecException expected) {
        }
        try {
            host(true, frame(21, 1, new byte[0])).handleNextPacket();
            fail("file stream without its init");
        } catch (CodecException expected) {
        }
        CommandHost host = host(true, frame(45, 2, new byte[0]));
        assertEquals(0, host.handleNextPacket());
        assertEquals(0x80100004, reply(45, 2).getInt());
    }

    @Test
    public void approvalAsksTheUserAndRemembersTheClient() throws Exception {
        CommandHost host = host(false, frame(15, 9, concat(str("My PC"), str("client-1"), new byte[]{1})));
        java.net.ServerSocket listener = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        host.socket = new java.net.Socket(java.net.InetAddress.getLoopbackAddress(), listener.getLocalPort());
        ExecutorService pc = Executors.newSingleThreadExecutor();
        Future<Integer> result = pc.submit(host::handleNextPacket);
        Intent dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(20);
            dialog = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(dialog);
        assertEquals(SecurityDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // on the locked phone the screen rings (its notification sound), vibrates and asks; the user allows
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        android.net.Uri sound = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(app, sound),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        SecurityDialogActivity screen = org.robolectric.Robolectric.buildActivity(SecurityDialogActivity.class, dialog).setup().get();
        assertEquals(500L, shadowOf(app.getSystemService(android.os.Vibrator.class)).getMilliseconds());
        assertTrue(screen.dialog.isShowing());
        screen.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, (int) result.get(5, TimeUnit.SECONDS));
        assertEquals(0, reply(15, 9).getInt());
        assertTrue(host.userApproved);
        assertTrue(DeviceUtils.getConnectorSettings(app).hasAuthorizedClient("client-1"));
        pc.shutdownNow();
        host.socket.close();
        listener.close();

        // a remembered client is approved without asking
        host = host(false, frame(15, 10, concat(str("My PC"), str("client-1"), new byte[]{1})));
        assertEquals(0, host.handleNextPacket());
        assertEquals(0, reply(15, 10).getInt());
        assertTrue(host.userApproved);
        // an unknown client that may not ask is refused
        host = host(false, frame(15, 11, concat(str("Other"), str("client-2"), new byte[]{0})));
        host.handleNextPacket();
        assertEquals(-1, reply(15, 11).getInt());
    }

    @Test
    public void connectorSettingsAreReadAndApplied() throws Exception {
        byte[] tlv = ByteBuffer.allocate(7 + 7).putShort((short) 1).putInt(1).put((byte) 1)
                .putShort((short) 3).putInt(1).put((byte) 0).array();
        CommandHost host = host(true, frame(25, 5, tlv));
        assertEquals(0, host.handleNextPacket());
        assertEquals(0, reply(25, 5).getInt());
        assertTrue(app.getSharedPreferences("PiceaConnectorSettings", 0).getBoolean("wifiConnectionAllowed", false));

        host = host(true, frame(24, 6, new byte[0]));
        host.handleNextPacket();
        ByteBuffer body = reply(24, 6);
        assertEquals(1, body.getShort());
        assertEquals(1, body.getInt());
        assertEquals(1, body.get());
    }

    /** The next TLV record of the body: checks its tag, returns its value. */
    private static ByteBuffer tlv(ByteBuffer body, int tag) {
        assertEquals(tag, body.getShort());
        ByteBuffer value = body.slice();
        value.limit(body.getInt() + 4).position(4);
        body.position(body.position() + value.remaining());
        return value.slice();
    }

    @Test
    public void wifiConfigurationIsReadSavedAndListed() throws Exception {
        android.net.wifi.WifiManager wifi = app.getSystemService(android.net.wifi.WifiManager.class);
        android.net.wifi.WifiConfiguration home = new android.net.wifi.WifiConfiguration();
        home.SSID = "\"home\"";
        home.allowedKeyManagement.set(1);
        int id = wifi.addNetwork(home);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);

        host(true, frame(12, 1, new byte[0])).handleNextPacket();
        ByteBuffer body = reply(12, 1);
        assertEquals(id, tlv(body, 1).getInt());
        assertEquals("\"home\"", text(tlv(body, 2)));
        assertEquals(0, tlv(body, 4).get());
        assertEquals(1, tlv(body, 5).getInt());

        // 13: the PC makes the current network hidden and saves it
        byte[] set = ByteBuffer.allocate(10 + 7).putShort((short) 1).putInt(4).putInt(1)
                .putShort((short) 4).putInt(1).put((byte) 1).array();
        host(true, frame(13, 2, set)).handleNextPacket();
        assertEquals(0, reply(13, 2).getInt());
        assertTrue(wifi.getConfiguredNetworks().get(0).hiddenSSID);

        // 29: the Wi-Fi info lists the configured network without its quotes
        host(true, frame(29, 3, new byte[0])).handleNextPacket();
        body = reply(29, 3);
        tlv(body, 1);
        tlv(body, 2);
        assertEquals(id, tlv(body, 3).getInt());
        assertEquals(1, tlv(body, 4).getInt());
        assertEquals(id, tlv(body, 5).getInt());
        assertEquals("home", text(tlv(body, 6)));
        assertEquals(1, tlv(body, 7).get());
    }

    @Test
    public void accountsSyncStatusesSettingsAndStorePage() throws Exception {
        shadowOf(app).grantPermissions("android.permission.GET_ACCOUNTS");
        android.accounts.AccountManager am = android.accounts.AccountManager.get(app);
        shadowOf(am).addAccount(new android.accounts.Account("user@example.org", "com.example"));
        CommandHost host = host(true, frame(36, 1, new byte[0]));
        host.handleNextPacket();
        ByteBuffer body = reply(36, 1);
        assertEquals(1, body.getInt());
        byte[] name = new byte[body.getInt()];
        body.get(name);
        assertEquals("user@example.org", new String(name, StandardCharsets.UTF_8));

        // 41: the sync status of each visible sync adapter of the account (Robolectric has no
        // system sync service: a stand-in answers the adapter's status)
        android.content.SyncStatusInfo status = new android.content.SyncStatusInfo(1);
        status.lastSuccessTime = 1234L;
        Object syncService = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{android.content.IContentService.class}, (proxy, method, args) -> status);
        org.robolectric.util.ReflectionHelpers.setStaticField(android.content.ContentResolver.class, "sContentService", syncService);
        org.robolectric.shadows.ShadowContentResolver.setSyncAdapterTypes(new android.content.SyncAdapterType[]{
                new android.content.SyncAdapterType("com.example.contacts", "com.example", true, true)});
        host(true, frame(41, 4, new byte[0])).handleNextPacket();
        body = reply(41, 4);
        assertEquals(0, body.getInt());
        assertEquals("user@example.org", text(tlv(body, 1)));
        assertEquals("com.example", text(tlv(body, 2)));
        assertEquals("com.example.contacts", text(tlv(body, 3)));
        tlv(body, 4);
        tlv(body, 5);
        assertEquals(1234L, tlv(body, 6).getLong());
        org.robolectric.util.ReflectionHelpers.setStaticField(android.content.ContentResolver.class, "sContentService", null);

        // 33 mode 2: the add-account screen for the PC's account type
        host(true, frame(33, 5, concat(ByteBuffer.allocate(4).putInt(2).array(), str("com.example")))).handleNextPacket();
        assertEquals(0, reply(33, 5).getInt());
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ADD_ACCOUNT_SETTINGS", add.getAction());
        assertEquals("com.example", add.getStringArrayExtra("account_types")[0]);


        host(true, frame(43, 3, str("com.example.app"))).handleNextPacket();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", store.getDataString());
    }

    @Test
    public void userPresentIsSentAsAnEvent() throws Exception {
        CommandHost host = host(true, new byte[0]);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && out.size() < 12; i++) {
            Thread.sleep(20);
        }
        ByteBuffer b = ByteBuffer.wrap(out.toByteArray());
        assertEquals(0x80000001, b.getInt());
        assertEquals(-1, b.getInt());
        assertEquals(0, b.getInt());
        host.release();
    }

    @Test
    public void hostCommandsAnswerWithResultCode() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra("level", 42).putExtra("scale", 100).putExtra("plugged", 2).putExtra("status", 2);
        app.sendStickyBroadcast(battery);
        CommandHost host = host(true, frame(44, 1, new byte[0]));
        host.handleNextPacket();
        assertEquals("usb", json(reply(44, 1)).getString("plugged"));

        host = host(true, frame(48, 2, concat(str("de"), str("AT"))));
        host.handleNextPacket();
        assertEquals(0, reply(48, 2).getInt());
        assertEquals("de_AT", com.syneto.piceaconnector.PiceaConnectorService.currentLocale.toString());

        host = host(true, frame(45, 3, str("android.settings.SETTINGS")));
        host.handleNextPacket();
        assertEquals(0, reply(45, 3).getInt());
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        host = host(true, frame(600, 4, new byte[0]));
        host.handleNextPacket();
        assertEquals(0x80100013, reply(600, 4).getInt());
    }

    /** The JSON after the result code and the string length. */
    private static JSONObject json(ByteBuffer body) throws Exception {
        assertEquals(0, body.getInt());
        body.getInt();
        return new JSONObject(text(body));
    }

    @Test
    public void rootCheckOperatorInfoAndSystemUpdate() throws Exception {
        android.content.pm.PackageInfo su = new android.content.pm.PackageInfo();
        su.packageName = "eu.chainfire.supersu";
        shadowOf(app.getPackageManager()).installPackage(su);
        host(true, frame(49, 1, new byte[0])).handleNextPacket();
        ByteBuffer body = reply(49, 1);
        assertEquals(0, body.getInt());
        assertEquals(2, body.getInt() & 2);

        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setNetworkOperatorName("Acme Mobile");
        host(true, frame(52, 2, new byte[0])).handleNextPacket();
        JSONObject operator = json(reply(52, 2));
        assertTrue(operator.getBoolean("hasTelephony"));
        assertEquals("Acme Mobile", operator.getJSONArray("operators").getJSONObject(0).getString("networkOperatorName"));

        // 513 on a Samsung phone opens the settings, 514 reads its updater's traffic
        org.robolectric.shadows.ShadowBuild.setManufacturer("samsung");
        host(true, frame(513, 3, new byte[0])).handleNextPacket();
        JSONObject update = json(reply(513, 3));
        assertEquals("ok", update.getString("launchStatus"));
        assertEquals("android.settings.SETTINGS", update.getString("launchAction"));
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // the lock that woke the screen for it is let go once the settings are open
        assertTrue(!org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
        host(true, frame(514, 4, new byte[0])).handleNextPacket();
        assertEquals("0", json(reply(514, 4)).getString("receivedBytes"));
    }
}
