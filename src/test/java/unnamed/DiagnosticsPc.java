package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PC's side of a diagnostics run for the test-case tests: opens a session (0x100), selects
 * one case of a test set (0x110) and starts the operation (0x111) through CommandHost, then reads
 * the events the phone writes back.
 */
final class DiagnosticsPc {
    static final int TEST_CASE_FINISHED = -2147483387;
    final Application app = RuntimeEnvironment.getApplication();
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final CommandHost host;
    private int read;
    /** The controller of the last screen made by screen(), for intents the system delivers to it. */
    org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    DiagnosticsPc() {
        CommandHost.legacyProtocol = false;
        DeviceInfo.context = app;
        SessionManager.instance = null;
        DiagnosticsServiceProxy.instance = null;
        SensorOrchestrator.release();
        SensorOrchestrator.initialized = false;
        host = new CommandHost(app);
        host.userApproved = true;
        host.trustAllRequests = true;
    }

    int request(int msgId, byte[] payload) throws Exception {
        host.setStreams(new DataInputStream(new ByteArrayInputStream(CommandHostTest.frame(msgId, 1, payload))),
                new DataOutputStream(out));
        return host.handleNextPacket();
    }

    /** Opens a session and runs one case of a test set with its options JSON (no case: the whole set). */
    DiagnosticsPc run(DeviceType set, TestCaseType testCase, String options) throws Exception {
        request(0x100, CommandHostTest.str("{\"device_info\":{\"info\":{}}}"));
        if (testCase != null) request(0x110, CommandHostTest.concat(ByteBuffer.allocate(4).putInt(set.id).array(),
                CommandHostTest.str("{\"cases\":[{\"id\":" + testCase.id + ",\"options\":" + options + "}]}")));
        request(0x111, ByteBuffer.allocate(8).putInt(1).putInt(set.id).array());
        idle(200);
        return this;
    }

    /** Lets the main looper run for ms of device time, with the worker threads keeping up. */
    void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until done holds (work of the app's background threads), or fails after ms. */
    void until(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            idle(50);
        }
        if (!done.getAsBoolean()) {
            fail("not done within " + ms + " ms");
        }
    }

    /** Creates the screen the controller started, of the given class, from its intent. */
    <T extends Activity> T screen(Class<T> type) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            idle(50);
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        if (intent == null) {
            fail("no " + type.getSimpleName() + " started");
        }
        org.robolectric.android.controller.ActivityController<T> made = Robolectric.buildActivity(type, intent).setup();
        controller = made;
        T activity = made.get();
        idle(100);
        return activity;
    }

    /** The user touches a view of the screen (a tap: down and up). */
    void touch(Activity activity, int viewId) throws InterruptedException {
        android.view.View view = activity.findViewById(viewId);
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0));
        idle(100);
    }

    /** The testCaseFinished event's JSON, waiting up to ms of device time for it. */
    JSONObject result(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            JSONObject found = nextEvent(TEST_CASE_FINISHED);
            if (found != null) {
                return found;
            }
            idle(100);
        }
        fail("no test case result within " + ms + " ms");
        return null;
    }

    private JSONObject nextEvent(int eventId) throws Exception {
        Thread.sleep(10);
        byte[] bytes;
        synchronized (host) {
            bytes = out.toByteArray();
        }
        ByteBuffer b = ByteBuffer.wrap(bytes, read, bytes.length - read);
        while (b.remaining() >= 12) {
            int id = b.getInt();
            b.getInt();
            int len = b.getInt();
            if (b.remaining() < len) {
                return null;
            }
            byte[] body = new byte[len];
            b.get(body);
            read = b.position();
            if (id == eventId) {
                return new JSONObject(new String(body, 4, len - 4, StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** The ids of every reply and event written so far, in order. */
    java.util.List<Integer> eventIds() {
        ByteBuffer b;
        synchronized (host) {
            b = ByteBuffer.wrap(out.toByteArray());
        }
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        while (b.remaining() >= 12) {
            ids.add(b.getInt());
            b.getInt();
            int len = b.getInt();
            b.position(b.position() + len);
        }
        return ids;
    }

    static void assertResult(JSONObject result, TestCaseResult expected) throws Exception {
        assertEquals(result.toString(), expected.code, result.getInt("status"));
    }

    /** The issue ids of a result. */
    static java.util.List<Integer> issues(JSONObject result) throws Exception {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        org.json.JSONArray issues = result.optJSONArray("issues");
        for (int i = 0; issues != null && i < issues.length(); i++) {
            ids.add(issues.getJSONObject(i).getInt("issue_id"));
        }
        return ids;
    }
}
