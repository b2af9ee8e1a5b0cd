package unnamed;

import android.database.Cursor;

/**
 * Reads an {@link EventRecord} from a cursor over {@link EventRecord#EVENT_PROJECTION}.
 */
public final class EventCursorReader {
    private EventCursorReader() {
    }

    /** Reads the current row; withId also takes the event id. */
    public static EventRecord readFromCursor(Cursor cursor, boolean withId) {
        EventRecord record = new EventRecord();
        if (withId) {
            record.id = cursor.getInt(0);
        }
        record.title = cursor.getString(1);
        record.description = cursor.getString(2);
        record.eventLocation = cursor.getString(3);
        record.rrule = cursor.getString(4);
        record.dtStart = cursor.getLong(5);
        record.endTime = cursor.getLong(6);
        record.allDay = cursor.getInt(7);
        record.duration = cursor.getString(8);
        return record;
    }
}
