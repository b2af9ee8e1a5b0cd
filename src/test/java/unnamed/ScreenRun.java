package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CommandHostTest.concat;
import static unnamed.CommandHostTest.frame;
import static unnamed.CommandHostTest.str;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * One test case run from the PC: a session, the set limited to this case (with the case's options),
 * the operation started through CommandHost; the screen its controller opens is built from the
 * intent it sends, and result() waits for the result event the PC receives.
 */
public final class ScreenRun {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CommandHost host = new CommandHost(app);
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final TestCaseType type;
    private int txn;
    public ActivityController<? extends Activity> screen;

    public ScreenRun(DeviceType set, TestCaseType type, String optionsJson) {
        this.type = type;
        CommandHost.legacyProtocol = false;
        DiagnosticsServiceProxy.instance = null;
        SessionManager.instance = null;
        DeviceInfo.context = app;
        host.setStreams(null, new DataOutputStream(out));
        host.userApproved = true;
        host.trustAllRequests = true;
        request(256, str("{\"device_info\":{\"info\":{}}}"));
        String options = optionsJson == null ? "" : ",\"options\":" + optionsJson;
        request(272, concat(ints(set.id), str("{\"cases\":[{\"id\":" + type.id + options + "}]}")));
        request(273, ints(1, set.id));
        shadowOf(app).getNextStartedActivity();
    }

    /** Waits (a few seconds at most, idling the main looper) for the screen the case opens. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T screen(Class<T> activity) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(activity.getName())) {
                screen = Robolectric.buildActivity(activity, next).setup();
                return (T) screen.get();
            }
            pause();
        }
        throw new AssertionError("not started: " + activity);
    }

    /** The case's result event as the PC receives it, waiting a few seconds at most. */
    public JSONObject result() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ByteBuffer b = ByteBuffer.wrap(written());
            while (b.remaining() >= 12) {
                int id = b.getInt();
                b.getInt();
                byte[] body = new byte[b.getInt()];
                b.get(body);
                if (id == 0x80000105) {
                    ByteBuffer json = ByteBuffer.wrap(body);
                    byte[] text = new byte[json.getInt()];
                    json.get(text);
                    try {
                        JSONObject result = new JSONObject(new String(text, StandardCharsets.UTF_8));
                        assertEquals(type.id, result.getInt("case_id"));
                        return result;
                    } catch (org.json.JSONException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            pause();
        }
        throw new AssertionError("no result for " + type);
    }

    /** The result's status code (TestCaseResult.code). */
    public int status() {
        return result().optInt("status");
    }

    /** Runs the main looper's tasks due within the next ms milliseconds. */
    public static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private byte[] written() {
        synchronized (out) {
            return out.toByteArray();
        }
    }

    /** Lets the main looper and the run's worker threads move on a little. */
    private void pause() {
        idleFor(60);
        try {
            synchronized (out) {
                out.wait(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void request(int msgId, byte[] payload) {
        host.inputStream = new DataInputStream(new ByteArrayInputStream(frame(msgId, ++txn, payload)));
        try {
            assertEquals(0, host.handleNextPacket());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }
}
