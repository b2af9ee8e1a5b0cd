package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Binder;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.syneto.piceaconnector.messages.SmsReceiver;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import stubs.providers.SqliteProvider;

/** The SMS store (SmsMmsProvider) with the SMS receiver and the send path. */
@RunWith(RobolectricTestRunner.class)
public class SmsStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void providers() {
        SqliteProvider.installAll();
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String text(ByteBuffer buffer) {
        return new String(buffer.array(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void deliveredSmsIsInTheInbox() {
        // SMS-DELIVER from +15550001, GSM 7-bit "Hi"
        Intent deliver = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{hex("0004089151550010000042216190000000" + "02C834")})
                .putExtra("format", "3gpp");
        new SmsReceiver().onReceive(app, deliver);

        SmsMmsProvider store = new SmsMmsProvider(app);
        assertEquals(0, store.readFrame(ByteBuffer.allocate(4).putInt(1).flip()));
        int[] ids = store.getSupportedIds();
        assertEquals(1, ids.length);
        String item = text(store.allocateBuffer(ids[0]));
        assertTrue(item, item.contains("+15550001") && item.contains("Hi"));
    }

    @Test
    public void outboxItemIsSentThenStoredAsSent() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        // the phone's SMS service: subscription 1, GSM format, no IMS
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == int.class ? (Object) 1 : method.getReturnType() == boolean.class ? (Object) false : null));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        SmsMmsProvider store = new SmsMmsProvider(app);
        assertEquals(0, store.readFrame(ByteBuffer.allocate(4).putInt(3).flip()));
        assertEquals(0, store.getFrameCount());
        TlvWriter message = new TlvWriter(new ByteArrayOutputStream());
        message.appendString((short) 1, "+15550002");
        message.appendString((short) 2, "On my way");
        ByteBuffer item = message.toByteBuffer();

        ExecutorService pc = Executors.newSingleThreadExecutor();
        Future<Integer> added = pc.submit(() -> store.writeFrame(item));
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        while (smsManager.getLastSentTextMessageParams() == null) {
            assertTrue("not sent: " + store.m_retVals, !added.isDone());
            Thread.sleep(10);
        }
        synchronized (store) {
            // the store waits for the sent report, releasing its lock
        }
        smsManager.getLastSentTextMessageParams().getSentIntent().send(app, Activity.RESULT_OK, null);
        while (!added.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, (int) added.get(1, TimeUnit.SECONDS));
        pc.shutdown();
        assertEquals("+15550002", smsManager.getLastSentTextMessageParams().getDestinationAddress());
        assertArrayEquals(new int[]{0}, store.getSizes());
        Cursor sent = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"type", "body"}, null, null, null);
        assertNotNull(sent);
        assertTrue(sent.moveToFirst());
        assertEquals(2, sent.getInt(0));
        assertEquals("On my way", sent.getString(1));
        sent.close();
    }
}
