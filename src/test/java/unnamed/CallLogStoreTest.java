package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.SqliteProvider;

/** The call-log store (store type 6; its records are those of commands 46 and 47). */
@RunWith(RobolectricTestRunner.class)
public class CallLogStoreTest {
    @Test
    public void callsAddedListedReadAndDeleted() throws Exception {
        SqliteProvider.installAll();
        Application app = RuntimeEnvironment.getApplication();
        CallLogStore store = new CallLogStore(app);
        assertEquals(0, store.readFrame(ByteBuffer.allocate(0)));

        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "+15550003");
        call.put(CallLog.Calls.DATE, 1_700_000_000_000L);
        call.put(CallLog.Calls.DURATION, 42L);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.CACHED_NAME, "Ann");
        call.put(CallLog.Calls.NEW, 1);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        Cursor cursor = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, (String[]) store.projection, null, null, null);
        cursor.moveToFirst();
        TlvWriter written = new TlvWriter(new ByteArrayOutputStream());
        store.writeEntry(cursor, written);
        cursor.close();
        ByteBuffer entry = written.toByteBuffer();
        ByteBuffer record = ByteBuffer.wrap(entry.array(), 4, entry.getInt()).slice();
        assertEquals(call, store.readValues(new ByteReader(record.duplicate())));

        assertEquals(0, store.getFrameCount());
        assertEquals(0, store.writeFrame(record.duplicate()));
        int[] added = store.getSizes();
        assertEquals(1, added.length);
        assertEquals(2, store.getSupportedIds().length);
        assertEquals(record, store.allocateBuffer(added[0]));
        assertArrayEquals(new int[]{0}, store.queryItems(added));
        assertEquals(1, store.getSupportedIds().length);
    }
}
