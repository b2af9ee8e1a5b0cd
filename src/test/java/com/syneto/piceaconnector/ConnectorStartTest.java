package com.syneto.piceaconnector;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import org.robolectric.RuntimeEnvironment;

import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher screen through the application, the service it starts, its sockets and files. */
@RunWith(RobolectricTestRunner.class)
public class ConnectorStartTest {
    private ServiceController<PiceaConnectorService> service;

    @org.junit.Before
    public void setUp() {
        unnamed.CommandHostTest.resetLocalBroadcasts();
        unnamed.ConnectorSettings.instance = null;
        IdleMediaProvider.install();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    private PiceaConnectorService startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        service = Robolectric.buildService(PiceaConnectorService.class, started).create().startCommand(0, 1);
        PiceaConnectorService svc = service.get();
        svc.executor.shutdown();
        svc.executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        return svc;
    }

    private static String version(Socket socket) throws Exception {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(27);
        out.writeInt(1);
        out.writeInt(0);
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        assertEquals(27, in.readInt());
        assertEquals(1, in.readInt());
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    @Test
    public void launcherShowsTheStateAndTheServiceServesTheUsbSocket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PiceaApplication.class, app.getClass());
        assertEquals(app, unnamed.DeviceInfo.context);
        assertNotNull(unnamed.DeviceInfo.networkType);
        assertTrue(unnamed.DeviceInfo.deviceName.length() > 0);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof unnamed.CrashHandler);
        // an identifier stored by another build wipes the stale preference files
        app.getSharedPreferences("Utils", 0).edit().putString("app_identifier", "other-build").commit();
        app.getSharedPreferences("lic", 0).edit().putString("key", "value").commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(app.getSharedPreferences("lic", 0).getAll().isEmpty());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        TextView status = activity.findViewById(R.id.usb_connection_text_view);
        assertEquals(app.getString(R.string.usb_connection_connect), status.getText().toString());
        // the cable: charging over USB with the USB link up
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", 2));
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", true));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.usb_connection_connecting), status.getText().toString());

        assertEquals("com.syneto.piceaconnector.USBSTARTED", shadowOf(app).peekNextStartedService().getStringExtra("relatedAction"));
        android.provider.Settings.Secure.putString(app.getContentResolver(), "android_id", "a1b2c3");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setImei("35123456789012");
        PiceaConnectorService svc = startService();
        assertNotNull(shadowOf(svc).getLastForegroundNotification());
        for (int i = 0; i < 100 && (svc.usbThread.serverSocket == null); i++) {
            Thread.sleep(20);
        }
        try (Socket socket = new Socket("127.0.0.1", 38578)) {
            assertEquals("2026.10.1", version(socket));
            ShadowLooper.idleMainLooper();
            assertEquals(1, svc.usbThread.clients.size());
            assertEquals(app.getString(R.string.usb_connection_connected), status.getText().toString());
        }
        // the user answers the permission request: the screen binds the service
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, PiceaConnectorService.class), svc.onBind(null));
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(svc, activity.connectorService);
        shadowOf(activity).clickMenuItem(0);
        assertEquals(com.syneto.piceaconnector.ui.AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        File files = new File(android.os.Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files");
        assertTrue(new File(files, "deviceinfo.xml").isFile());
        assertTrue(new File(files, "androidid_a1b2c3").isFile());
        // the IMEI with its Luhn digit (4), each character shifted by 53
        assertTrue(new File(files, "androidci_hjfghijklmnefgi").isFile());
        assertTrue(new File(files, "fsprot/started.dat").isFile());
    }

    @Test
    public void pcNotificationShowsInTheBannerAndBrandingRebuildsTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent note = new Intent("com.syneto.piceaconnector.enterprise.PICEA_NOTIFICATION");
        note.putExtra("type", 4).putExtra("title", "No permissions").putExtra("message", "Grant them");
        unnamed.BroadcastHub.getInstance(app).sendBroadcast(note);
        ShadowLooper.idleMainLooper();
        assertEquals("No permissions", activity.mNotificationView.getTitle());
        assertEquals(android.view.View.VISIBLE, activity.mNotificationView.getVisibility());
        unnamed.BroadcastHub.getInstance(app).sendBroadcast(new Intent("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION"));
        ShadowLooper.idleMainLooper();
        assertTrue(unnamed.BaseActivity.brandingReceived);
        assertTrue(activity.isDestroyed());
        unnamed.BaseActivity.brandingReceived = false;
    }

    @Test
    public void anOpenFoldReportedByTheDeviceMonitorShowsTheClosePrompt() {
        unnamed.DeviceMonitor.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the window's layout: a fold lying flat
        FoldingFeature fold = (FoldingFeature) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FoldingFeature.class}, (proxy, method, args) -> FoldingFeature.State.FLAT);
        unnamed.DeviceMonitor monitor = unnamed.DeviceMonitor.getInstance();
        monitor.invoke(new WindowLayoutInfo(java.util.Collections.singletonList(fold)), null);
        ShadowLooper.idleMainLooper();
        assertTrue(monitor.closeDialog.isShowing());
        assertEquals(activity.getString(R.string.foldable_close_for_tests),
                shadowOf((android.app.AlertDialog) monitor.closeDialog).getMessage().toString());
        unnamed.DeviceMonitor.instance = null;
    }

    @Test
    public void fsprotRequestFileGetsAResponseFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, PiceaConnectorService.class));
        PiceaConnectorService svc = startService();
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files/fsprot");
        try (DataOutputStream out = new DataOutputStream(new java.io.FileOutputStream(new File(dir, "orbitcmdinput_3.dat")))) {
            out.writeInt(27);
            out.writeInt(5);
            out.writeInt(0);
        }
        // the service's own observer hears the file closed after writing and writes the reply frame (12 + 9 bytes)
        File response = new File(dir, "orbitcmdresp_3.dat");
        for (int i = 0; i < 100 && response.length() < 21; i++) {
            Thread.sleep(50);
        }
        try (DataInputStream in = new DataInputStream(new java.io.FileInputStream(response))) {
            assertEquals(27, in.readInt());
            assertEquals(5, in.readInt());
            assertEquals(9, in.readInt());
        }
    }

    @Test
    public void settingsScreenListsTheApprovedClientsAndSwitchesTheWifiSocket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        unnamed.ConnectorSettings settings = unnamed.DeviceUtils.getConnectorSettings(app);
        settings.addAuthorizedClient(new unnamed.NamePair("My PC", "client-1"));
        settings.save(app);
        Robolectric.buildActivity(com.syneto.piceaconnector.ui.PiceaPreferencesUI.class).setup();
        PiceaConnectorService svc = startService();
        android.preference.PreferenceManager prefs = com.syneto.piceaconnector.ui.PiceaPreferencesUI.preferenceManager;
        assertNotNull(prefs.findPreference("client-1"));
        android.preference.CheckBoxPreference wifi = (android.preference.CheckBoxPreference) prefs.findPreference("wifiConnectionAllowed");
        wifi.setChecked(true);
        ShadowLooper.idleMainLooper();
        assertNotNull(svc.networkThread);
        assertNotNull(svc.connectionTask);
        wifi.setChecked(false);
        ShadowLooper.idleMainLooper();
        assertEquals(null, svc.networkThread);
        assertEquals(null, svc.connectionTask);
    }

    @Test
    public void allowingWifiConnectionsOpensTheWifiSocketAndThePcStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, PiceaConnectorService.class));
        PiceaConnectorService svc = startService();
        assertEquals(null, svc.networkThread);
        for (int i = 0; i < 100 && (svc.usbThread.serverSocket == null); i++) {
            Thread.sleep(20);
        }
        try (Socket socket = new Socket("127.0.0.1", 38578)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(25);
            out.writeInt(2);
            out.writeInt(7);
            out.writeShort(1);
            out.writeInt(1);
            out.writeByte(1);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            assertEquals(25, in.readInt());
            assertEquals(2, in.readInt());
            assertEquals(4, in.readInt());
            assertEquals(0, in.readInt());
        }
        assertNotNull(svc.networkThread);
        assertNotNull(svc.connectionTask);
        for (int i = 0; i < 100 && (svc.networkThread.serverSocket == null); i++) {
            Thread.sleep(20);
        }
        try (Socket socket = new Socket("127.0.0.1", 38579)) {
            assertEquals("2026.10.1", version(socket));
        }
        // 32: the PC stops the service
        try (Socket socket = new Socket("127.0.0.1", 38578)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(32);
            out.writeInt(3);
            out.writeInt(0);
            out.flush();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            assertEquals(32, in.readInt());
            assertEquals(3, in.readInt());
        }
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(svc).isStoppedBySelf());
    }

    @Test
    public void aCrashIsReportedWithTheLogAtTheNextStart() throws Exception {
        PiceaApplication app = (PiceaApplication) RuntimeEnvironment.getApplication();
        // the start opens the log file on the logger's own scope: the crash is logged once it is open
        for (kotlinx.coroutines.Job setup : kotlin.sequences.SequencesKt.toList(kotlinx.coroutines.JobKt.getJob(unnamed.FileLogger.scope.getCoroutineContext()).getChildren())) {
            java.util.concurrent.CountDownLatch opened = new java.util.concurrent.CountDownLatch(1);
            setup.invokeOnCompletion(cause -> { opened.countDown(); return kotlin.Unit.INSTANCE; });
            opened.await(5, java.util.concurrent.TimeUnit.SECONDS);
        }
        java.util.concurrent.atomic.AtomicReference<String> received = new java.util.concurrent.atomic.AtomicReference<>();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/report", exchange -> {
            received.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("enterprise.reportUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash before the report"));
            // the next start sends the report on the default dispatcher; the stored flag is announced on the main looper
            app.getPreferences().registerOnSharedPreferenceChangeListener((prefs, key) -> { });
            app.onCreate();
            org.robolectric.shadows.ShadowPausedLooper looper = org.robolectric.shadow.api.Shadow.extract(android.os.Looper.getMainLooper());
            for (int i = 0; i < 30 && !app.getPreferences().getBoolean("crash_reported", false); i++) {
                looper.poll(100);
                looper.idle();
            }
        } finally {
            server.stop(0);
            System.clearProperty("enterprise.reportUrl");
        }
        assertTrue(received.get().contains("Crash"));
        assertTrue(received.get().contains("filename=\"mobile.log\""));
        assertTrue(received.get().contains("crash before the report"));
        assertTrue(app.getPreferences().getBoolean("crash_reported", false));
        assertTrue(app.getPreferences().getBoolean("report_sent", false));
    }
}
