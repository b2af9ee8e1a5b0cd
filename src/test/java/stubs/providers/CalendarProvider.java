package stubs.providers;

/**
 * Stand-in (tests and the start command only) for the phone's calendar provider
 * (com.android.calendar): calendars, events and reminders. It holds the phone's own calendar from the
 * start, as a phone without accounts has: local, owned by the user (access level 700), primary and visible.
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

    @Override
    public boolean onCreate() {
        super.onCreate();
        android.content.ContentValues local = new android.content.ContentValues();
        local.put("account_name", "Phone");
        local.put("account_type", "LOCAL");
        local.put("ownerAccount", "Phone");
        local.put("calendar_displayName", "Phone");
        local.put("isPrimary", 1);
        local.put("calendar_access_level", 700);
        this.db.insert("calendars", null, local);
        return true;
    }
}
