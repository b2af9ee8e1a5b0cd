package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CommandHostTest.concat;
import static unnamed.PcSession.intList;
import static unnamed.PcSession.ints;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import stubs.device.PhoneHardware;
import stubs.providers.SqliteProvider;

/** The SMS/MMS store (command 3 type 3, SmsMmsProvider) with the SMS receiver, the send path and the MMS part stream (51). */
@RunWith(RobolectricTestRunner.class)
public class SmsStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void providers() {
        SqliteProvider.installAll();
    }

    private static String text(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** An SMS item as the PC sends it: TLV 1 address, 2 body. */
    private static byte[] sms(String address, String body) throws Exception {
        TlvWriter message = new TlvWriter(new ByteArrayOutputStream());
        message.appendString((short) 1, address);
        message.appendString((short) 2, body);
        ByteBuffer bytes = message.toByteBuffer();
        return java.util.Arrays.copyOf(bytes.array(), bytes.remaining());
    }

    @Test
    public void deliveredSmsReachesThePcThroughTheInbox() throws Exception {
        // "Hi" from +15550001, delivered by the phone to the receiver the manifest declares (the app is the default SMS app)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        PhoneHardware.receiveSms("+15550001", "Hi");
        shadowOf(Looper.getMainLooper()).idle();

        PcSession pc = new PcSession(app);
        // type 3, folder 1 (inbox)
        assertEquals(0, pc.result(3, ints(3, 1)));
        int[] delivered = intList(pc.call(7, new byte[0]));
        assertEquals(1, delivered.length);
        String item = text(pc.call(8, ints(delivered[0])));
        assertTrue(item, item.contains("+15550001") && item.contains("Hi"));

        assertEquals(0, pc.result(5, new byte[0]));
        assertEquals(0, pc.call(9, sms("+15550005", "Hello")).getInt());
        assertEquals(0, pc.call(9, sms("+15550006", "Bye")).getInt());
        int[] added = intList(pc.call(6, new byte[0]));
        assertEquals(2, added.length);
        assertEquals(3, intList(pc.call(7, new byte[0])).length);
        assertEquals(0, pc.result(10, concat(ints(added[0]), sms("+15550005", "Hello again"))));
        // items are read from the last listing
        pc.call(7, new byte[0]);
        // an id that isn't there answers nothing, and the reads after it still find their rows
        assertEquals(0, pc.call(8, ints(999)).remaining());
        String updated = text(pc.call(8, ints(added[0])));
        assertTrue(updated, updated.contains("Hello again"));
        // each address has its own thread, so each message reads back with its own address
        String other = text(pc.call(8, ints(added[1])));
        assertTrue(other, other.contains("+15550006"));
        ByteBuffer deleted = pc.call(11, ints(added[1]));
        assertEquals(0, deleted.getInt());
        assertEquals(0, deleted.getInt());
        // 28 deletes what is left in the folder
        assertEquals(2, pc.result(28, new byte[0]));
        assertEquals(0, intList(pc.call(7, new byte[0])).length);
        pc.call(4, new byte[0]);
        pc.close();
    }

    @Test
    public void inboxListsTheReceivedMessageButNotTheSentOne() throws Exception {
        ContentValues message = new ContentValues();
        message.put("address", "+15550003");
        message.put("type", Telephony.Sms.MESSAGE_TYPE_SENT);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, message);
        message.put("type", Telephony.Sms.MESSAGE_TYPE_INBOX);
        Uri received = app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, message);
        PcSession pc = new PcSession(app);
        // type 3, folder 1 (inbox)
        assertEquals(0, pc.result(3, ints(3, 1)));
        assertArrayEquals(new int[]{Integer.parseInt(received.getLastPathSegment())}, intList(pc.call(7, new byte[0])));
        pc.close();
    }

    @Test
    public void mmsIsStoredListedAndReadWithItsPartStreamed() throws Exception {
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        PcSession pc = new PcSession(app);
        // type 3, folder 1 (inbox), parts sent by id
        assertEquals(0, pc.result(3, concat(ints(3, 1), new byte[]{1})));
        assertEquals(0, pc.result(5, new byte[0]));
        // an inbox MMS (TLV 5 type 1) from +15550007 with subject, a text part and a picture (7 type, 8 name, 9 data)
        TlvWriter mms = new TlvWriter(new ByteArrayOutputStream());
        mms.appendString((short) 1, "+15550007");
        mms.appendInt((short) 5, 1);
        mms.appendString((short) 6, "Photo");
        mms.appendString((short) 7, "text/plain");
        mms.appendString((short) 8, "text.txt");
        mms.appendByteArray((short) 9, "Look".getBytes(StandardCharsets.UTF_8));
        mms.appendString((short) 7, "image/jpeg");
        mms.appendString((short) 8, "photo.jpg");
        mms.appendByteArray((short) 9, picture);
        ByteBuffer bytes = mms.toByteBuffer();
        assertEquals(0, pc.call(9, java.util.Arrays.copyOf(bytes.array(), bytes.remaining())).getInt());
        int[] added = intList(pc.call(6, new byte[0]));
        assertArrayEquals(added, intList(pc.call(7, new byte[0])));
        ByteBuffer item = pc.call(8, ints(added[0]));
        String read = text(item.duplicate());
        assertTrue(read, read.contains("+15550007") && read.contains("Photo") && read.contains("Look"));
        // the picture comes as its part id (TLV 10), which 51 streams
        int partId = -1;
        while (item.remaining() > 6) {
            short tag = item.getShort();
            int length = item.getInt();
            partId = tag == 10 ? item.getInt(item.position()) : partId;
            item.position(item.position() + length);
        }
        ByteBuffer stream = pc.call(51, ints(partId));
        assertEquals(picture.length + 1, stream.getInt());
        assertEquals(StreamTransfer.CHUNK_DATA, stream.get());
        byte[] data = new byte[picture.length];
        stream.get(data);
        assertArrayEquals(picture, data);
        assertEquals(1, stream.getInt());
        assertEquals(StreamTransfer.CHUNK_END, stream.get());
        // without a part id the stream is one error chunk
        stream = pc.call(51, new byte[0]);
        assertEquals(5, stream.getInt());
        assertEquals(4, stream.get());
        assertEquals(0x80100004, stream.getInt());
        // a part that is gone (deleted since the listing) ends the stream with the same error chunk
        stream = pc.call(51, ints(partId + 1));
        assertEquals(5, stream.getInt());
        assertEquals(4, stream.get());
        assertEquals(0x80100004, stream.getInt());
        pc.close();
    }

    @Test
    public void outboxItemIsSentThenStoredAsSent() throws Exception {
        PhoneHardware.telephony();
        PhoneHardware.sim(TelephonyManager.SIM_STATE_READY, false);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        PcSession session = new PcSession(app);
        // type 3, folder 3 (outbox)
        assertEquals(0, session.result(3, ints(3, 3)));
        assertEquals(0, session.result(5, new byte[0]));

        // the PC's add waits until the phone's radio reports the message sent
        ExecutorService pc = Executors.newSingleThreadExecutor();
        Future<ByteBuffer> added = pc.submit(() -> session.call(9, sms("+15550002", "On my way")));
        for (int i = 0; i < 300 && !added.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, added.get(1, TimeUnit.SECONDS).getInt());
        pc.shutdown();
        // a sent item's result is its send result (0), which comes before the stored row's id
        assertArrayEquals(new int[]{0}, intList(session.call(6, new byte[0])));
        Cursor sent = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{"type", "address", "body"}, null, null, null);
        assertNotNull(sent);
        assertTrue(sent.moveToFirst());
        assertEquals(2, sent.getInt(0));
        assertEquals("+15550002", sent.getString(1));
        assertEquals("On my way", sent.getString(2));
        sent.close();
        session.close();
    }
}
