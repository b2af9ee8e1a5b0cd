package stubs.providers;

/**
 * Stand-in (tests and the start command only) for the phone's SMS provider (sms): the messages
 * table at content://sms; a message stored without a type is an inbox message, as on a phone.
 */
public final class SmsProvider extends SqliteProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, date INTEGER, date_sent INTEGER,"
                + " protocol INTEGER, read INTEGER, seen INTEGER, status INTEGER, type INTEGER DEFAULT 1, subject TEXT, body TEXT,"
                + " reply_path_present INTEGER, service_center TEXT)",
        };
    }

    @Override
    protected String table(android.net.Uri uri) {
        return "sms";
    }

    @Override
    protected String rowId(android.net.Uri uri) {
        return uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
    }
}
