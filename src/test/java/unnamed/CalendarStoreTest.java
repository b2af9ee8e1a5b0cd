package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.CommandHostTest.concat;
import static unnamed.PcSession.intList;
import static unnamed.PcSession.ints;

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

/** The calendar store (command 3 type 2, CalendarSyncHandler): events of the primary calendar, and the change event. */
@RunWith(RobolectricTestRunner.class)
public class CalendarStoreTest {
    /** One event as int length and TLV record (1 title, 6 start, 7 end, 9 reminder minutes). */
    private static byte[] event(String title, Long end) throws Exception {
        TlvWriter event = new TlvWriter(new ByteArrayOutputStream());
        event.appendString((short) 1, title);
        event.appendLong((short) 6, 1_700_000_000_000L);
        if (end != null) {
            event.appendLong((short) 7, end);
        }
        event.appendInt((short) 9, 15);
        ByteBuffer bytes = event.toByteBuffer();
        return concat(ints(bytes.remaining()), java.util.Arrays.copyOf(bytes.array(), bytes.remaining()));
    }

    private static String text(ByteBuffer body) {
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    @Test
    public void pcKeepsEventsOfThePrimaryCalendarAndHearsOfChanges() throws Exception {
        SqliteProvider.installAll();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues calendar = new ContentValues();
        calendar.put("calendar_displayName", "Holidays");
        calendar.put("calendar_access_level", 200);
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar);

        PcSession pc = new PcSession(RuntimeEnvironment.getApplication());
        // type 2 = events; calendar 99 does not exist, so the primary one, the phone's own, is taken
        assertEquals(0, pc.result(3, ints(2, 2, 99)));
        // an event without end or duration is refused
        byte[] openEnd = event("Open end", null);
        assertEquals(-1, pc.result(9, java.util.Arrays.copyOfRange(openEnd, 4, openEnd.length)));
        int[] ids = intList(pc.call(14, concat(ints(2), event("Dentist", 1_700_003_600_000L), event("Lunch", 1_700_007_200_000L))));
        assertEquals(2, ids.length);
        // the events the PC added reached it as content changes of the calendar (type 2)
        assertTrue(pc.eventCodes.contains(0x80000003));
        assertEquals(2, pc.events.get(pc.eventCodes.indexOf(0x80000003)).getInt());
        assertArrayEquals(ids, intList(pc.call(7, new byte[0])));

        // an id that isn't there answers nothing, and the reads after it still find their rows
        assertEquals(0, pc.call(8, ints(999)).remaining());
        ByteBuffer items = pc.call(26, ints(2, ids[0], ids[1]));
        assertEquals(2, items.getInt());
        assertEquals(ids[0], items.getInt());
        String both = text(items);
        assertTrue(both, both.contains("Dentist") && both.contains("Lunch"));

        // store-specific operation 1, type 1: the calendars, the phone's own (id 1) first, which holds the events
        ByteBuffer calendars = pc.call(37, ints(1, 1));
        assertEquals(2, calendars.getInt());
        assertTrue(text(calendars).contains("Phone"));
        assertEquals(2, resolver.query(CalendarContract.Events.CONTENT_URI, null, "calendar_id = 1", null, null).getCount());

        ByteBuffer deleted = pc.call(11, ints(ids[0]));
        assertEquals(0, deleted.getInt());
        assertEquals(0, deleted.getInt());
        assertArrayEquals(new int[]{ids[1]}, intList(pc.call(7, new byte[0])));
        pc.call(4, new byte[0]);
        assertEquals(-1, pc.result(5, new byte[0]));
        pc.close();
    }
}
