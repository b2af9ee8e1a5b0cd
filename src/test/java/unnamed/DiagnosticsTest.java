package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.view.MotionEvent;

import com.syneto.diagnosticsservice.ExitActivity;
import com.syneto.diagnosticsservice.ui.TestCaseActivity;
import com.syneto.diagnosticsservice.ui.TestSetActivity;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CommandHostTest.concat;
import static unnamed.CommandHostTest.frame;
import static unnamed.CommandHostTest.str;

/** Diagnostics from the PC: framed 0x100-range requests through CommandHost, replies and events back. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private Application app;
    private CommandHost host;
    /** Everything the phone wrote to the PC: replies and events, as whole frames. */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int txn;

    @Before
    public void setUp() {
        CommandHostTest.resetLocalBroadcasts();
        app = RuntimeEnvironment.getApplication();
        CommandHost.legacyProtocol = false;
        DiagnosticsServiceProxy.instance = null;
        SessionManager.instance = null;
        DeviceInfo.context = app;
        // each test sets up its own device: forget what an earlier one was found to support
        TestSuiteUtils.cache.clear();
        setUpHost();
    }

    /** A connected PC: a CommandHost writing to out. */
    private void setUpHost() {
        host = new CommandHost(app);
        host.setStreams(null, new DataOutputStream(out));
        host.userApproved = true;
        host.trustAllRequests = true;
    }

    @After
    public void tearDown() {
        DiagnosticsServiceProxy.instance = null;
        SessionManager.instance = null;
    }

    /** Frames written so far, each as {id, txn, body}. */
    private List<Object[]> frames() {
        List<Object[]> frames = new ArrayList<>();
        synchronized (out) {
            ByteBuffer b = ByteBuffer.wrap(out.toByteArray());
            while (b.remaining() >= 12) {
                int id = b.getInt();
                int t = b.getInt();
                int len = b.getInt();
                if (b.remaining() < len) {
                    // a frame still being written by the host's thread
                    break;
                }
                byte[] body = new byte[len];
                b.get(body);
                frames.add(new Object[]{id, t, ByteBuffer.wrap(body)});
            }
        }
        return frames;
    }

    /** Sends one request and returns its reply body after the result code. */
    private ByteBuffer request(int msgId, byte[] payload, int expectedResult) throws Exception {
        int t = ++txn;
        host.inputStream = new DataInputStream(new ByteArrayInputStream(frame(msgId, t, payload)));
        assertEquals(0, host.handleNextPacket());
        for (Object[] f : frames()) {
            if ((int) f[0] == msgId && (int) f[1] == t) {
                ByteBuffer body = (ByteBuffer) f[2];
                assertEquals(expectedResult, body.getInt());
                return body.slice();
            }
        }
        throw new AssertionError("no reply to " + msgId);
    }

    /** Runs the main looper until the PC has received count events with this id (a few seconds at most). */
    private List<JSONObject> awaitEvents(int eventId, int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            List<JSONObject> events = new ArrayList<>();
            for (Object[] f : frames()) {
                if ((int) f[0] == eventId) {
                    ByteBuffer body = (ByteBuffer) f[2];
                    events.add(body.remaining() > 4 ? new JSONObject(string(body)) : new JSONObject());
                }
            }
            if (events.size() >= count || System.currentTimeMillis() > end) {
                assertEquals(count, events.size());
                return events;
            }
            ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.MILLISECONDS);
            synchronized (out) {
                out.wait(20);
            }
        }
    }

    /** Runs the main looper until an activity of this class is started (a few seconds at most). */
    private Intent awaitActivity(Class<?> activity) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
                return next;
            }
            if (next == null) {
                ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.MILLISECONDS);
                synchronized (out) {
                    out.wait(20);
                }
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    private static String string(ByteBuffer b) {
        byte[] bytes = new byte[b.getInt()];
        b.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    private String startSession() throws Exception {
        return string(request(256, str("{\"device_info\":{\"info\":{\"model\":\"X1\"}}}"), 0));
    }

    private static byte[] setOptions(DeviceType set, TestCaseType... cases) {
        StringBuilder json = new StringBuilder("{\"cases\":[");
        for (TestCaseType c : cases) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"id\":").append(c.id).append('}');
        }
        return concat(ints(set.id), str(json.append("]}").toString()));
    }

    private static int status(JSONObject result) throws Exception {
        return result.getInt("status");
    }

    @Test
    public void sessionStartsAndClosesWithStatusBroadcasts() throws Exception {
        List<Boolean> ongoing = new ArrayList<>();
        BroadcastHub.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ongoing.add(intent.getBooleanExtra("session_ongoing", false));
            }
        }, new IntentFilter("com.syneto.piceaconnector.enterprise.SESSION_STATUS_CHANGED"));
        String uuid = startSession();
        assertEquals(uuid, string(request(258, new byte[0], 0)));
        request(256, str("{\"device_info\":{\"info\":{}}}"), -2146435058);
        request(257, new byte[0], 0);
        request(258, new byte[0], -2146435037);
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList(true, false), ongoing);
    }

    @Test
    public void queriesDescribeTestSetsAndCases() throws Exception {
        int uptime = TestCaseType.TC_UPTIME.id;
        int software = DeviceType.TS_SOFTWARE.id;
        assertEquals("Uptime", string(request(263, ints(uptime), 0)));
        assertTrue(string(request(264, ints(uptime), 0)).length() > 0);
        request(265, ints(uptime), 0).getInt();
        assertEquals("Software", string(request(266, ints(software), 0)));
        assertTrue(string(request(267, ints(software), 0)).length() > 0);
        request(268, ints(software), 0).getInt();
        ByteBuffer revisions = request(269, new byte[0], 0);
        List<Integer> sets = new ArrayList<>();
        for (int n = revisions.getInt(); n > 0; n--) {
            sets.add(revisions.getInt());
            string(revisions);
            string(revisions);
            revisions.getInt();
            assertTrue(string(revisions).startsWith("icon_ts_"));
        }
        assertTrue(sets.toString(), sets.contains(software));
        ByteBuffer cases = request(270, ints(software), 0);
        List<Integer> ids = new ArrayList<>();
        for (int n = cases.getInt(); n > 0; n--) {
            ids.add(cases.getInt());
            string(cases);
            string(cases);
            cases.getInt();
            string(cases);
        }
        assertTrue(ids.toString(), ids.contains(uptime));
        JSONObject info = new JSONObject(string(request(259, new byte[0], 0)));
        assertTrue(info.getJSONObject("DEVICE_MODEL").has("ram") && info.has("POWER_PROFILE"));
        // the battery capacity of the phone's power profile
        assertEquals(1000, info.getJSONObject("DEVICE_MODEL").getInt("battery_capacity"));
        assertEquals("1.0", string(request(260, new byte[0], 0)));
    }

    @Test
    public void operationRunsTwoTestSetsToTheirResultEvents() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        startSession();
        request(272, setOptions(DeviceType.TS_SOFTWARE, TestCaseType.TC_UPTIME), 0);
        request(272, setOptions(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_BLUETOOTH), 0);
        request(273, ints(2, DeviceType.TS_SOFTWARE.id, DeviceType.TS_CONNECTIVITY.id), 0);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("session_ongoing", false));

        // uptime runs in its controller only and passes
        JSONObject uptime = awaitEvents(0x80000105, 1).get(0);
        assertEquals(TestCaseType.TC_UPTIME.id, uptime.getInt("case_id"));
        assertEquals(1, status(uptime));
        assertTrue(uptime.toString(), uptime.has("timestamp"));

        // bluetooth opens the generic screen; the user's progress and "fail" reach the PC
        Intent screen = awaitActivity(TestCaseActivity.class);
        assertEquals(TestCaseType.TC_BLUETOOTH.id, screen.getIntExtra("TEST_CASE_ID", -1));
        assertEquals("Bluetooth", screen.getStringExtra("TEST_CASE_NAME"));
        TestCaseActivity activity = Robolectric.buildActivity(TestCaseActivity.class, screen).setup().get();
        assertEquals(app.getString(R.string.tc_bluetooth_test_ongoing), activity.actionView.getActionText());
        // help opens over the case with its tips; back closes it and leaves the case running
        shadowOf(activity).clickMenuItem(R.id.buttonHelp);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.tc_bluetooth_help_tips),
                ((android.widget.TextView) activity.helpView.findViewById(R.id.help_tips_text_view)).getText().toString());
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.isHelpShowing() && !activity.finishRequested);
        activity.setTestProgress(40);
        activity.findViewById(R.id.btn_image_failure).performClick();
        JSONObject bluetooth = awaitEvents(0x80000105, 2).get(1);
        assertEquals(TestCaseType.TC_BLUETOOTH.id, bluetooth.getInt("case_id"));
        assertEquals(2, status(bluetooth));
        assertEquals(40, awaitEvents(0x80000104, 1).get(0).getInt("progress"));
        // a case's start carries none of its result
        for (JSONObject started : awaitEvents(0x80000103, 2)) {
            assertTrue(started.toString(), !started.has("status") && !started.has("data"));
        }
        awaitEvents(0x80000102, 2);
        assertEquals(2, awaitEvents(0x80000100, 2).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setsJsonAndCaseOptionsReachTheRunAndStoredResultsAreReplayed() throws Exception {
        startSession();
        byte[] sets = str("{\"sets\":[{\"id\":" + DeviceType.TS_SOFTWARE.id + ",\"options\":{\"cases\":[{\"id\":"
                + TestCaseType.TC_RAM.id + "}]}}]}");
        request(271, sets, 0);
        request(274, concat(ints(TestCaseType.TC_RAM.id), str("{\"stop_on_failure\":true}")), 0);
        request(273, ints(1, DeviceType.TS_SOFTWARE.id), 0);
        // the PC goes away: events wait until a new connection asks for them (17)
        host.release();
        awaitStored(4);
        setUpHost();
        assertEquals("{}", string(request(281, new byte[0], 0)));
        JSONObject ram = awaitEvents(0x80000105, 1).get(0);
        assertEquals(TestCaseType.TC_RAM.id, ram.getInt("case_id"));
        assertTrue(ram.getJSONObject("options").getBoolean("stop_on_failure"));
        awaitEvents(0x80000100, 1);
        awaitEvents(0x80000102, 1);
        assertTrue(DiagnosticsServiceProxy.instance.storage.entries.isEmpty());
        // the case's options were for that operation: the next one, which sends none, runs it without
        request(271, sets, 0);
        request(273, ints(1, DeviceType.TS_SOFTWARE.id), 0);
        assertTrue(!awaitEvents(0x80000105, 2).get(1).has("options"));
    }

    /** Runs the main looper until the proxy has stored count events for a later request 17. */
    private void awaitStored(int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (DiagnosticsServiceProxy.instance.storage.entries.size() < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.MILLISECONDS);
            synchronized (PendingResults.LOCK) {
                PendingResults.LOCK.wait(20);
            }
        }
        assertEquals(count, DiagnosticsServiceProxy.instance.storage.entries.size());
    }

    @Test
    public void skipAndCancelEndTheRunningCaseAndUnsupportedCasesReportSo() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        startSession();
        // skip the case (16); the next one, GPS, has no provider here and reports "not supported"
        request(272, setOptions(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_BLUETOOTH, TestCaseType.TC_GPS), 0);
        request(273, ints(1, DeviceType.TS_CONNECTIVITY.id), 0);
        awaitActivity(TestCaseActivity.class);
        request(280, new byte[0], 0);
        List<JSONObject> results = awaitEvents(0x80000105, 2);
        java.util.Map<Integer, Integer> statuses = new java.util.HashMap<>();
        for (JSONObject result : results) {
            statuses.put(result.getInt("case_id"), status(result));
        }
        assertEquals(3, (int) statuses.get(TestCaseType.TC_BLUETOOTH.id));
        assertEquals(8, (int) statuses.get(TestCaseType.TC_GPS.id));
        awaitEvents(0x80000102, 1);
        // cancel the case (14), then the whole operation (12)
        for (int cancel : new int[]{278, 276}) {
            ShadowLooper.idleMainLooper();
            request(272, setOptions(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_BLUETOOTH), 0);
            request(273, ints(1, DeviceType.TS_CONNECTIVITY.id), 0);
            awaitActivity(TestCaseActivity.class);
            request(cancel, new byte[0], 0);
            results = awaitEvents(0x80000105, cancel == 278 ? 3 : 4);
            assertEquals(4, status(results.get(results.size() - 1)));
        }
        assertEquals(null, SessionManager.instance.activeOperation);
    }

    @Test
    public void unknownIdsAndMissingSessionAreHandled() throws Exception {
        request(273, ints(1, DeviceType.TS_SOFTWARE.id), -2146435063);
        // a device info without its object is answered "unknown", and the PC's connection goes on
        request(256, str("{}"), -2146434298);
        startSession();
        // an unknown test set is dropped: the operation ends at once and the next one can start
        request(273, ints(1, 99), 0);
        ShadowLooper.idleMainLooper();
        assertEquals(null, SessionManager.instance.activeOperation);
        // an unknown test case id stands for TC_GENERAL, which the software set cannot build:
        // nothing starts until the PC skips the set (15)
        assertEquals("General", string(request(263, ints(9999), 0)));
        request(272, concat(ints(DeviceType.TS_SOFTWARE.id), str("{\"cases\":[{\"id\":9999}]}")), 0);
        request(273, ints(1, DeviceType.TS_SOFTWARE.id), 0);
        awaitEvents(0x80000100, 1);
        request(279, new byte[0], 0);
        assertTrue(SessionManager.instance.activeOperation.currentTestSetRunner.cancelled);
        assertTrue(SessionManager.instance.activeOperation.currentTestSetRunner.runningCases.isEmpty());
        // a screen restored without a known case or set closes through ExitActivity
        Intent unknown = new Intent(app, TestCaseActivity.class).putExtra("TEST_SET_ID", 99);
        TestCaseActivity screen = Robolectric.buildActivity(TestCaseActivity.class, unknown).setup().get();
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(screen.closingRestore);
        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertTrue(exitActivity.isFinishing());
        // a screen restored for the group entry, which has no controller of its own, resumes without one
        Intent group = new Intent(app, TestCaseActivity.class).putExtra("TEST_CASE_ID", TestCaseType.TC_GROUP_TEST.id);
        assertEquals(null, Robolectric.buildActivity(TestCaseActivity.class, group).setup().get().testCaseController);
    }

    @Test
    public void sensorsSetRunsOnTheTestSetScreenUntilTheSetIsCanceled() throws Exception {
        stubs.device.PhoneSensors.addSensor(Sensor.TYPE_ACCELEROMETER);
        stubs.device.PhoneSensors.addSensor(Sensor.TYPE_LIGHT);
        startSession();
        request(272, setOptions(DeviceType.TS_SENSORS, TestCaseType.TC_ACCELEROMETER, TestCaseType.TC_LIGHT_SENSOR), 0);
        request(273, ints(1, DeviceType.TS_SENSORS.id), 0);
        Intent screen = awaitActivity(TestSetActivity.class);
        assertEquals(java.util.Arrays.asList(TestCaseType.TC_ACCELEROMETER.id, TestCaseType.TC_LIGHT_SENSOR.id),
                screen.getIntegerArrayListExtra("TEST_CASES"));
        TestSetActivity activity = Robolectric.buildActivity(TestSetActivity.class, screen).setup().get();
        assertEquals(2, activity.testCaseRows.size());
        // the user's touch starts the set's cases together
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        awaitEvents(0x80000103, 2);
        request(277, new byte[0], 0);
        for (JSONObject result : awaitEvents(0x80000105, 2)) {
            assertEquals(4, status(result));
        }
        assertTrue(activity.isFinishing());
    }
}
