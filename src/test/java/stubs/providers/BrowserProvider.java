package stubs.providers;

/**
 * Stand-in (tests and the start command only) for the browser provider (browser) that older phones have: the bookmarks
 * table at content://browser/bookmarks, where bookmark = 1 marks a bookmark (0 a history entry).
 */
public final class BrowserProvider extends SqliteProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, title TEXT, url TEXT, created INTEGER, bookmark INTEGER)",
        };
    }
}
