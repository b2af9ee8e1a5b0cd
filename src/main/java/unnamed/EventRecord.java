package unnamed;

import java.io.IOException;

/**
 * One calendar event as the calendar store reads and writes it.
 */
public final class EventRecord {
    /** The event columns the store reads, in the order {@link EventCursorReader} expects. */
    public static final String[] EVENT_PROJECTION = {"_id", "title", "description", "eventLocation", "rrule",
            "dtstart", "dtend", "allDay", "duration"};
    /** The reminder column read for an event. */
    public static final String[] REMINDER_PROJECTION = {"minutes"};

    public int id = -1;
    public String title;
    public String description;
    public String eventLocation;
    public String rrule;
    public long dtStart;
    public long endTime;
    public int allDay;
    public int reminderMinutes = -1;
    public String duration;

    /**
     * Writes the event as TLV fields with the keys the store reads: 0 id (when known), 1 title,
     * 2 description, 3 location, 4 rrule, 6 start, 7 end, 8 all day, 9 reminder, 10 duration.
     */
    public void writeTo(TlvWriter writer) throws IOException {
        if (this.id != -1) {
            writer.appendInt((short) 0, this.id);
        }
        writer.appendString((short) 1, this.title);
        writer.appendString((short) 2, this.description);
        writer.appendString((short) 3, this.eventLocation);
        writer.appendString((short) 4, this.rrule);
        writer.appendLongUnlessZero((short) 6, this.dtStart, true);
        writer.appendLongUnlessZero((short) 7, this.endTime, true);
        writer.appendBoolean((short) 8, this.allDay > 0);
        if (this.reminderMinutes != -1) {
            writer.appendInt((short) 9, this.reminderMinutes);
        }
        writer.appendString((short) 10, this.duration);
    }

    @Override
    public String toString() {
        return "Event [title=" + title + ", start=" + dtStart + ", end=" + endTime + ", allDay=" + allDay
                + ", duration=" + duration + ", rrule=" + rrule + ", reminder=" + reminderMinutes + "]";
    }
}
