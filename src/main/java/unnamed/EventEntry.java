package unnamed;

import java.util.Objects;

/**
 * A contact's event: a date with its type (3 birthday, 1 anniversary).
 */
public final class EventEntry {
    /** The type of an event without a known type: birthday. */
    public static final int DEFAULT_TYPE = 3;

    public final String date;
    public final int type;

    public EventEntry(String date, int type) {
        this.date = date;
        this.type = type;
    }

    /** The date as the contacts store keeps it: yyyyMMdd becomes yyyy-MM-dd, other forms stay. */
    public String formattedDate() {
        if (date.matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventEntry && ((EventEntry) o).type == type && Objects.equals(((EventEntry) o).date, date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, type);
    }

    @Override
    public String toString() {
        return "Event [date=" + date + ", type=" + type + "]";
    }
}
