package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.providers.SqliteProvider;

/** The calendar store (CalendarSyncHandler): events added to the primary calendar and read back. */
@RunWith(RobolectricTestRunner.class)
public class CalendarStoreTest {
    private static String text(ByteBuffer buffer) {
        return new String(buffer.array(), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void eventsGoToThePrimaryCalendar() throws Exception {
        SqliteProvider.installAll();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", "Holidays");
        calendar.put("calendar_access_level", 200);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        calendar.put("calendar_displayName", "Mine");
        calendar.put("calendar_access_level", 700);
        calendar.put("isPrimary", 1);
        int primary = (int) android.content.ContentUris.parseId(resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar));

        CalendarSyncHandler store = new CalendarSyncHandler();
        store.contentResolver = resolver;
        assertEquals(0, store.readFrame(ByteBuffer.allocate(8).putInt(2).putInt(99).flip()));
        assertEquals(primary, store.selectedCalendarId);

        TlvWriter event = new TlvWriter(new ByteArrayOutputStream());
        event.appendString((short) 1, "Dentist");
        event.appendLong((short) 6, 1_700_000_000_000L);
        event.appendLong((short) 7, 1_700_003_600_000L);
        event.appendInt((short) 9, 15);
        assertEquals(0, store.getFrameCount());
        assertEquals(0, store.writeFrame(event.toByteBuffer()));
        int[] ids = store.getSizes();
        assertEquals(1, ids.length);
        assertArrayEquals(ids, store.getSupportedIds());

        ByteBuffer item = store.allocateBuffer(ids[0]);
        assertTrue(text(item).contains("Dentist"));
        item.position(text(item).indexOf("\u0000\u0009"));
        assertEquals(9, item.getShort());
        assertEquals(4, item.getInt());
        assertEquals(15, item.getInt());

        // custom operation 1, type 1: the calendars
        assertEquals(2, store.handleBuffer(ByteBuffer.allocate(8).putInt(1).putInt(1).flip()).getInt());

        assertArrayEquals(new int[]{0}, store.queryItems(ids));
        assertEquals(0, store.getSupportedIds().length);
    }

    @Test
    public void anEventWithoutEndOrDurationIsRefused() throws Exception {
        CalendarSyncHandler store = new CalendarSyncHandler();
        store.contentResolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(0, store.readFrame(ByteBuffer.allocate(8).putInt(2).putInt(5).flip()));
        assertEquals(0, store.getFrameCount());
        TlvWriter event = new TlvWriter(new ByteArrayOutputStream());
        event.appendString((short) 1, "Open end");
        assertEquals(-1, store.writeFrame(event.toByteBuffer()));
    }
}
