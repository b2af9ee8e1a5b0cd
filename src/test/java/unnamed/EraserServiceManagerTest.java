package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.deviceAdmin;
import com.syneto.eraser16library.eraseService;
import com.syneto.eraser16library.util.EraserStateUtils;
import com.syneto.eraser16library.util.ShellUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The eraser's PC commands (0x303..0x309) through EraserServiceManager, with the erase service
 * bound in-process. Every path the eraser touches lies in Robolectric's temporary folders, the
 * storage list is the app's own "mounts" file, and the shell is pointed at "true".
 */
@RunWith(RobolectricTestRunner.class)
public class EraserServiceManagerTest {
    private Application app;
    private EraserServiceManager manager;
    private eraseService service;

    /** A content provider holding a number of rows; delete removes them all. */
    public static class RowsProvider extends ContentProvider {
        public int rows;
        public CountDownLatch deleteGate;
        public final CountDownLatch deleteEntered = new CountDownLatch(1);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows; i++) {
                cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleteEntered.countDown();
            try {
                if (deleteGate != null) {
                    deleteGate.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            int deleted = rows;
            rows = 0;
            return deleted;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The event codes in the frames (code, -1, size, data) CommandHost wrote. */
    private static List<Integer> eventCodes(byte[] frames) throws Exception {
        List<Integer> codes = new ArrayList<>();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frames));
        while (in.available() > 0) {
            codes.add(in.readInt());
            assertEquals(-1, in.readInt());
            in.skipBytes(in.readInt());
        }
        return codes;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShellUtils.shell = "true";
        EraseThread.idleMillis = 50L;
        service = Robolectric.buildService(eraseService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, eraseService.class), service.binder);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        manager = new EraserServiceManager();
        EraserServiceManager.instance = manager;
    }

    @After
    public void tearDown() throws Exception {
        if (service.stateListener != null) {
            service.stateListener.interrupt();
            service.stateListener.join(10000);
        }
    }

    private static ByteReader request(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes);
        buffer.flip();
        return new ByteReader(buffer);
    }

    /** The handler's result code; the response bytes go to out. */
    private int call(int command, String text, TlvWriter out) {
        return manager.handleRequest(app, command, 1, request(text), out, null, null);
    }

    private static String json(TlvWriter out) {
        ByteBuffer buffer = out.toByteBuffer();
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static RowsProvider provider(String authority, int rows) {
        RowsProvider provider = Robolectric.setupContentProvider(RowsProvider.class, authority);
        provider.rows = rows;
        return provider;
    }

    @Test
    public void infoReportsTheDeviceAdminState() throws Exception {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, deviceAdmin.class));
        TlvWriter out = CompatHelpers.createByteArrayStream();

        assertEquals(0, call(0x303, "", out));
        JSONObject info = new JSONObject(json(out));
        assertTrue(info.getBoolean("isAdminActive"));
        assertFalse(info.getBoolean("isDeviceOwnerApp"));
        assertFalse(info.getBoolean("isProfileOwnerApp"));
    }

    @Test
    public void scriptClearsEachOtherAppAndMarksItsEnd() throws Exception {
        PackageInfo one = new PackageInfo();
        one.packageName = "com.example.one";
        PackageInfo two = new PackageInfo();
        two.packageName = "com.example.two";
        shadowOf(app.getPackageManager()).installPackage(one);
        shadowOf(app.getPackageManager()).installPackage(two);
        TlvWriter out = CompatHelpers.createByteArrayStream();
        int[] result = new int[1];
        // the package sizes arrive on the main looper while the request waits for them
        Thread worker = new Thread(() -> result[0] = call(0x304, "{\"blacklistedApps\":[\"com.example.two\"],\"pm_clear\":true}", out));
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }

        assertEquals(0, result[0]);
        String script = new String(out.toByteBuffer().array(), StandardCharsets.UTF_8);
        assertTrue(script.startsWith("#!/system/bin/sh\n"));
        assertTrue(script.contains("echo script not finished > /data/local/tmp/result.txt\n"));
        assertTrue(script.contains("am start -a android.intent.action.DELVIEW -n com.syneto.piceaconnector.enterprise/com.syneto.eraser16library.deleteView\n"));
        assertTrue(script.contains("pm clear com.example.one\n"));
        assertFalse(script.contains("com.example.two"));
        assertFalse(script.contains("pm clear com.syneto.piceaconnector.enterprise"));
        assertTrue(script.indexOf("pm clear com.example.one") < script.indexOf("echo script done > /data/local/tmp/result.txt\n"));
        assertTrue(script.endsWith("reboot\n"));
    }

    @Test
    public void eraseRemovesPersonalDataAndStorageThenReportsErased() throws Exception {
        RowsProvider contacts = provider("com.android.contacts", 3);
        RowsProvider sms = provider("sms", 2);
        RowsProvider mms = provider("mms", 1);
        File root = new File(app.getCacheDir(), "card");
        new File(root, "DCIM/Camera").mkdirs();
        new FileOutputStream(new File(root, "DCIM/Camera/photo.jpg")).close();
        new FileOutputStream(new File(root, "notes.txt")).close();
        try (FileOutputStream mounts = app.openFileOutput("mounts", Context.MODE_PRIVATE)) {
            mounts.write(root.getPath().getBytes(StandardCharsets.UTF_8));
        }
        ShadowStatFs.registerStats(root, 100, 4, 4);
        CommandHost host = new CommandHost(app);
        ByteArrayOutputStream events = new ByteArrayOutputStream();
        host.setStreams(null, new DataOutputStream(events));
        manager.setListener(host);

        assertEquals(0, call(0x307, "{\"erase\":{\"phoneWipeCount\":0,\"mmcWipeCount\":1}}", CompatHelpers.createByteArrayStream()));
        service.stateListener.join(20000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, contacts.rows);
        assertEquals(0, sms.rows);
        assertEquals(0, mms.rows);
        assertTrue(root.isDirectory());
        assertEquals(0, root.list().length);
        // erasingStateChanged (0 at the start, 4 at the end), erasingStarted and erasingProgress
        List<Integer> codes = eventCodes(events.toByteArray());
        assertTrue(codes.containsAll(List.of(0x80000304, 0x80000301, 0x80000302)));
        assertEquals(0x80000304, (int) codes.get(codes.size() - 1));
        assertEquals("erased", EraserStateUtils.readState(app));
        assertTrue(EraserStateUtils.readReport(app).endsWith("REPORT_END\r\n"));
        // after the idle time the erase thread forces the reset
        assertEquals(1, shadowOf(app.getSystemService(DevicePolicyManager.class)).getWipeCalledTimes());

        TlvWriter out = CompatHelpers.createByteArrayStream();
        assertEquals(0, call(0x307, "{\"get_erasing_status\":true}", out));
        JSONObject status = new JSONObject(json(out));
        assertEquals("EerAceErased", status.getString("eraser_state"));
        JSONObject report = status.getJSONObject("eraser_report");
        assertTrue(report.getBoolean("finished"));
        JSONObject wipe = report.getJSONArray("contenthandlers").getJSONObject(6);
        assertEquals("Wipe", wipe.getString("name"));
        assertTrue(wipe.getBoolean("has_finished"));
    }

    @Test
    public void abortSkipsTheStepsNotYetStarted() throws Exception {
        RowsProvider contacts = provider("com.android.contacts", 3);
        contacts.deleteGate = new CountDownLatch(1);
        RowsProvider sms = provider("sms", 2);

        assertEquals(0, call(0x307, "{\"erase\":{}}", CompatHelpers.createByteArrayStream()));
        // the erase thread waits inside the contacts delete until released
        assertTrue(contacts.deleteEntered.await(5, TimeUnit.SECONDS));
        assertEquals(0, call(0x305, "", CompatHelpers.createByteArrayStream()));
        contacts.deleteGate.countDown();
        service.stateListener.join(20000);

        assertEquals(0, contacts.rows);
        assertEquals(2, sms.rows);
        assertEquals("erased", EraserStateUtils.readState(app));
    }

    @Test
    public void operationsManageTheAdminTheHelperBinaryAndTheScreen() throws Exception {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, deviceAdmin.class);
        assertEquals(0, call(0x307, "{\"activate\":true}", CompatHelpers.createByteArrayStream()));
        Intent activate = shadowOf(app).getNextStartedActivity();
        assertEquals(Eraser16.class.getName(), activate.getComponent().getClassName());
        assertEquals("activate", activate.getStringExtra("dpm"));

        shadowOf(dpm).setActiveAdmin(admin);
        assertEquals(0, call(0x307, "{\"inactivate\":true}", CompatHelpers.createByteArrayStream()));
        assertFalse(dpm.isAdminActive(admin));

        TlvWriter out = CompatHelpers.createByteArrayStream();
        assertEquals(0, call(0x307, "{\"write_exeqt\":true}", out));
        File exeqt = new File(new JSONObject(json(out)).getString("exeqt_filepath"));
        assertEquals(new File(app.getFilesDir(), "eraser16library/exeqt"), exeqt);
        assertTrue(exeqt.length() > 0);
        // an earlier copy is not overwritten
        assertEquals(-2146434038, call(0x307, "{\"write_exeqt\":true}", CompatHelpers.createByteArrayStream()));
        // 0x309 sends the same binary
        TlvWriter binary = CompatHelpers.createByteArrayStream();
        assertEquals(0, call(0x309, "", binary));
        assertArrayEquals(Files.readAllBytes(exeqt.toPath()), binary.toByteBuffer().array());

        assertEquals(0, call(0x307, "{\"show_ui\":{\"phoneWipeCount\":2}}", CompatHelpers.createByteArrayStream()));
        Intent show = shadowOf(app).getNextStartedActivity();
        assertTrue(show.getBooleanExtra("loadWipingPhase", false));
        assertEquals(2, new JSONObject(show.getStringExtra("jsonparams")).getInt("phoneWipeCount"));
    }

    @Test
    public void factoryResetAnswersFirstThenWipes() throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        CommandHost host = new CommandHost(app);

        int result = manager.handleRequest(app, 0x308, 7, request(""), CompatHelpers.createByteArrayStream(),
                new DataOutputStream(reply), host);

        // CommandHost writes no second reply for this code
        assertEquals(-1879048193, result);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply.toByteArray()));
        assertEquals(0x308, in.readInt());
        assertEquals(7, in.readInt());
        assertEquals(4, in.readInt());
        assertEquals(0, in.readInt());
        assertEquals(1, shadowOf(app.getSystemService(DevicePolicyManager.class)).getWipeCalledTimes());
    }

    @Test
    public void badRequestsGetTheirErrorCodes() {
        TlvWriter out = CompatHelpers.createByteArrayStream();
        assertEquals(-2146435053, call(0x306, "", out));
        assertEquals(-2146435068, call(0x307, "", out));
        assertEquals(-2146435068, call(0x307, "{not json", out));
        assertEquals(-2146435053, call(0x307, "{\"unknown\":1}", out));
        assertEquals(-2146435068, call(0x307, "{\"erase\":5}", out));
        // not running yet: the status says so
        assertEquals(0, call(0x307, "{\"get_erasing_status\":true}", out));
    }
}
