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
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.deviceAdmin;
import com.syneto.eraser16library.eraseService;
import com.syneto.eraser16library.util.EraserStateUtils;
import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import stubs.providers.SqliteProvider;

/**
 * The eraser's PC commands (0x303..0x309) as framed requests through CommandHost, with the erase
 * service bound in-process. Every path the eraser touches lies in Robolectric's temporary
 * folders, the storage list is the app's own "mounts" file, and the shell is pointed at "true".
 */
@RunWith(RobolectricTestRunner.class)
public class EraserServiceManagerTest {
    private Application app;
    private eraseService service;
    private ByteArrayOutputStream written;

    /** A calendar provider whose delete waits until released, so an abort can come mid-erase. */
    public static class GateProvider extends ContentProvider {
        static final CountDownLatch entered = new CountDownLatch(1);
        static final CountDownLatch gate = new CountDownLatch(1);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            entered.countDown();
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return 0;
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

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommandHost.legacyProtocol = false;
        ShellUtils.shell = "true";
        EraseThread.idleMillis = 50L;
        service = Robolectric.buildService(eraseService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, eraseService.class), service.binder);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        EraserServiceManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        if (service.stateListener != null) {
            service.stateListener.interrupt();
            service.stateListener.join(10000);
        }
        EraserServiceManager.instance = null;
    }

    /**
     * Sends one framed request (a length-prefixed text) through an approved CommandHost, as the
     * PC does; returns the reply's body, which starts with the result code.
     */
    private ByteBuffer send(int msgId, String text) throws Exception {
        CommandHost host = new CommandHost(app);
        written = new ByteArrayOutputStream();
        byte[] request = CommandHostTest.frame(msgId, 7, CommandHostTest.str(text));
        host.setStreams(new DataInputStream(new ByteArrayInputStream(request)), new DataOutputStream(written));
        host.userApproved = true;
        host.handleNextPacket();
        return frames(written.toByteArray(), 7).get(0);
    }

    /** The bodies of the frames with this transaction id (-1: events, each after its code). */
    private static List<ByteBuffer> frames(byte[] bytes, int txn) {
        List<ByteBuffer> found = new ArrayList<>();
        ByteBuffer in = ByteBuffer.wrap(bytes);
        while (in.hasRemaining()) {
            int code = in.getInt();
            int id = in.getInt();
            byte[] body = new byte[in.getInt()];
            in.get(body);
            if (id == txn) {
                found.add(txn == -1 ? ByteBuffer.allocate(4 + body.length).putInt(code).put(body).flip() : ByteBuffer.wrap(body));
            }
        }
        return found;
    }

    /** The length-prefixed JSON after the result code. */
    private static JSONObject json(ByteBuffer body) throws Exception {
        byte[] bytes = new byte[body.getInt()];
        body.get(bytes);
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    private static int count(ContentResolver resolver, String uri) {
        try (Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Two contacts, two SMS, a call and an event in the stand-in providers. */
    private ContentResolver personalData() {
        SqliteProvider.installAll();
        ContentResolver resolver = app.getContentResolver();
        for (int i = 0; i < 2; i++) {
            ContentValues contact = new ContentValues();
            contact.put("account_name", "phone");
            resolver.insert(Uri.parse("content://com.android.contacts/raw_contacts"), contact);
            ContentValues sms = new ContentValues();
            sms.put("address", "+100" + i);
            sms.put("body", "hello " + i);
            resolver.insert(Uri.parse("content://sms"), sms);
        }
        ContentValues call = new ContentValues();
        call.put("number", "+1001");
        resolver.insert(Uri.parse("content://call_log/calls"), call);
        ContentValues event = new ContentValues();
        event.put("title", "Meeting");
        resolver.insert(Uri.parse("content://com.android.calendar/events"), event);
        assertEquals(2, count(resolver, "content://com.android.contacts/contacts"));
        return resolver;
    }

    @Test
    public void infoReportsTheDeviceAdminState() throws Exception {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, deviceAdmin.class));

        ByteBuffer reply = send(0x303, "");
        assertEquals(0, reply.getInt());
        JSONObject info = json(reply);
        assertTrue(info.getBoolean("isAdminActive"));
        assertFalse(info.getBoolean("isDeviceOwnerApp"));
        assertFalse(info.getBoolean("isProfileOwnerApp"));
    }

    @Test
    public void scriptClearsEachOtherAppAndMarksItsEnd() throws Exception {
        for (String name : new String[]{"com.example.one", "com.example.two"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ByteBuffer[] reply = new ByteBuffer[1];
        // the package sizes arrive on the main looper while the request waits for them
        Thread pc = new Thread(() -> {
            try {
                reply[0] = send(0x304, "{\"blacklistedApps\":[\"com.example.two\"],\"pm_clear\":true}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        pc.start();
        while (pc.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            pc.join(10);
        }

        assertEquals(0, reply[0].getInt());
        String script = StandardCharsets.UTF_8.decode(reply[0]).toString();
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
        ContentResolver resolver = personalData();
        File root = new File(app.getCacheDir(), "card");
        new File(root, "DCIM/Camera").mkdirs();
        new FileOutputStream(new File(root, "DCIM/Camera/photo.jpg")).close();
        new FileOutputStream(new File(root, "notes.txt")).close();
        try (FileOutputStream mounts = app.openFileOutput("mounts", Context.MODE_PRIVATE)) {
            mounts.write(root.getPath().getBytes(StandardCharsets.UTF_8));
        }
        ShadowStatFs.registerStats(root, 100, 4, 4);

        assertEquals(0, send(0x307, "{\"erase\":{\"phoneWipeCount\":0,\"mmcWipeCount\":1}}").getInt());
        ByteArrayOutputStream events = written;
        service.stateListener.join(20000);
        shadowOf(Looper.getMainLooper()).idle();

        for (String uri : new String[]{"content://com.android.contacts/contacts", "content://sms",
                "content://call_log/calls", "content://com.android.calendar/events"}) {
            assertEquals(uri, 0, count(resolver, uri));
        }
        assertTrue(root.isDirectory());
        assertEquals(0, root.list().length);
        // erasingStateChanged (0 at the start, 4 at the end), erasingStarted and erasingProgress
        List<Integer> codes = new ArrayList<>();
        for (ByteBuffer event : frames(events.toByteArray(), -1)) {
            codes.add(event.getInt());
        }
        assertTrue(codes.containsAll(List.of(0x80000304, 0x80000301, 0x80000302)));
        assertEquals(0x80000304, (int) codes.get(codes.size() - 1));
        assertEquals("erased", EraserStateUtils.readState(app));
        assertTrue(EraserStateUtils.readReport(app).endsWith("REPORT_END\r\n"));
        // after the idle time the erase thread forces the reset
        assertEquals(1, shadowOf(app.getSystemService(DevicePolicyManager.class)).getWipeCalledTimes());

        ByteBuffer reply = send(0x307, "{\"get_erasing_status\":true}");
        assertEquals(0, reply.getInt());
        JSONObject status = json(reply);
        assertEquals("EerAceErased", status.getString("eraser_state"));
        assertTrue(status.getString("filehandler_report").endsWith("REPORT_END\r\n"));
        JSONObject report = status.getJSONObject("eraser_report");
        assertTrue(report.getBoolean("finished"));
        JSONObject wipe = report.getJSONArray("contenthandlers").getJSONObject(6);
        assertEquals("Wipe", wipe.getString("name"));
        assertTrue(wipe.getBoolean("has_finished"));
    }

    @Test
    public void progressScreenShowsEachStorageAndWipesOnceTheReportIsRead() throws Exception {
        Eraser16.wipeRetryMillis = 1L;
        File card = new File(app.getCacheDir(), "card");
        card.mkdirs();
        try (FileOutputStream mounts = app.openFileOutput("mounts", Context.MODE_PRIVATE)) {
            mounts.write(card.getPath().getBytes(StandardCharsets.UTF_8));
        }
        // 100 MB, of which 64 KB are free
        ShadowStatFs.registerStats(card, 25600, 16, 16);

        assertEquals(0, send(0x307, "{\"erase\":{\"phoneWipeCount\":0,\"mmcWipeCount\":1}}").getInt());
        // the erase service opens the progress screen
        ActivityController<Eraser16> screen = Robolectric.buildActivity(Eraser16.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView cardText = screen.get().findViewById(R.id.TextView05);
        ProgressBar cardBar = screen.get().findViewById(R.id.ProgressBar04);
        assertEquals(card.getPath() + "   100 MB", cardText.getText().toString());
        assertEquals(View.VISIBLE, cardBar.getVisibility());
        assertEquals(100, cardBar.getMax());
        // the PC has read the report
        screen.newIntent(new Intent().putExtra("params", "reportread"));
        service.stateListener.join(20000);
        shadowOf(Looper.getMainLooper()).idle();

        // 99 MB used of 100, written over once more, gives 99 of the round's 100
        assertEquals(99, cardBar.getProgress());
        // with the memory card erased the screen tries the wipe five times as written, then the
        // erase thread forces the reset
        assertEquals(6, shadowOf(app.getSystemService(DevicePolicyManager.class)).getWipeCalledTimes());
    }

    @Test
    public void abortSkipsTheStepsNotYetStarted() throws Exception {
        ContentResolver resolver = personalData();
        // the calendar, erased first, waits inside its delete until released
        Robolectric.setupContentProvider(GateProvider.class, "com.android.calendar");

        assertEquals(0, send(0x307, "{\"erase\":{}}").getInt());
        assertTrue(GateProvider.entered.await(5, TimeUnit.SECONDS));
        assertEquals(0, send(0x305, "").getInt());
        GateProvider.gate.countDown();
        service.stateListener.join(20000);

        assertEquals(2, count(resolver, "content://com.android.contacts/contacts"));
        assertEquals(2, count(resolver, "content://sms"));
        assertEquals("erased", EraserStateUtils.readState(app));
    }

    @Test
    public void operationsManageTheAdminTheHelperBinaryAndTheScreen() throws Exception {
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(app, deviceAdmin.class);
        assertEquals(0, send(0x307, "{\"activate\":true}").getInt());
        Intent activate = shadowOf(app).getNextStartedActivity();
        assertEquals(Eraser16.class.getName(), activate.getComponent().getClassName());
        assertEquals("activate", activate.getStringExtra("dpm"));
        // the screen asks the user to activate the admin
        Eraser16 screen = Robolectric.buildActivity(Eraser16.class, activate).setup().get();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());

        shadowOf(dpm).setActiveAdmin(admin);
        assertEquals(0, send(0x307, "{\"inactivate\":true}").getInt());
        assertFalse(dpm.isAdminActive(admin));

        ByteBuffer reply = send(0x307, "{\"write_exeqt\":true}");
        assertEquals(0, reply.getInt());
        File exeqt = new File(json(reply).getString("exeqt_filepath"));
        assertEquals(new File(app.getFilesDir(), "eraser16library/exeqt"), exeqt);
        assertTrue(exeqt.length() > 0);
        // an earlier copy, here one left empty, is written over
        new FileOutputStream(exeqt).close();
        assertEquals(0, send(0x307, "{\"write_exeqt\":true}").getInt());
        // 0x309 sends the same binary
        ByteBuffer binary = send(0x309, "");
        assertEquals(0, binary.getInt());
        byte[] bytes = new byte[binary.remaining()];
        binary.get(bytes);
        assertArrayEquals(Files.readAllBytes(exeqt.toPath()), bytes);

        assertEquals(0, send(0x307, "{\"show_ui\":{\"phoneWipeCount\":2}}").getInt());
        Intent show = shadowOf(app).getNextStartedActivity();
        assertTrue(show.getBooleanExtra("loadWipingPhase", false));
        assertEquals(2, new JSONObject(show.getStringExtra("jsonparams")).getInt("phoneWipeCount"));
    }

    @Test
    public void factoryResetAnswersFirstThenWipes() throws Exception {
        ByteBuffer reply = send(0x308, "");

        assertEquals(0, reply.getInt());
        // CommandHost writes no second reply for this request
        assertEquals(16, written.size());
        assertEquals(1, shadowOf(app.getSystemService(DevicePolicyManager.class)).getWipeCalledTimes());
    }

    @Test
    public void badRequestsGetTheirErrorCodes() throws Exception {
        assertEquals(-2146435053, send(0x306, "").getInt());
        assertEquals(-2146435068, send(0x307, "").getInt());
        assertEquals(-2146435068, send(0x307, "{not json").getInt());
        assertEquals(-2146435053, send(0x307, "{\"unknown\":1}").getInt());
        assertEquals(-2146435068, send(0x307, "{\"erase\":5}").getInt());
        // not running yet: the status says so
        ByteBuffer reply = send(0x307, "{\"get_erasing_status\":true}");
        assertEquals(0, reply.getInt());
        assertEquals("EerAceNotRunning", json(reply).getString("eraser_state"));
    }
}
