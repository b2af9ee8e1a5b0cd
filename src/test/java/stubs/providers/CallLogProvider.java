package stubs.providers;

/**
 * Stand-in (tests and the start command only) for the phone's call-log provider (call_log): the
 * calls table.
 */
public final class CallLogProvider extends SqliteProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER,"
                + " name TEXT, new INTEGER, presentation INTEGER DEFAULT 1)",
        };
    }
}
