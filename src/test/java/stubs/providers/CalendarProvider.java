package stubs.providers;

/**
 * Stand-in (tests and the start command only) for the phone's calendar provider
 * (com.android.calendar): calendars, events and reminders.
 */
public final class CalendarProvider extends SqliteProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, ownerAccount TEXT,"
                + " calendar_displayName TEXT, isPrimary INTEGER, calendar_access_level INTEGER, visible INTEGER DEFAULT 1,"
                + " sync_events INTEGER DEFAULT 1)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT, eventLocation TEXT,"
                + " rrule TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER DEFAULT 0, duration TEXT, eventTimezone TEXT,"
                + " deleted INTEGER DEFAULT 0)",
            "CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)",
        };
    }
}
