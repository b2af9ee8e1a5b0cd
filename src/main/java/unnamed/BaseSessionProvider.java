package unnamed;

import android.content.ContentProvider;
import android.content.UriMatcher;

public abstract class BaseSessionProvider extends ContentProvider {
    public static final int matchSessions;

    static {
        matchSessions = 0;
        // An unmatched URI returns -1. The same sessions path under all three authorities maps to
        // code 1.
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(FloatPropertyBase.authorityOf("alpha"), "sessions", 1);
        uriMatcher.addURI(FloatPropertyBase.authorityOf("beta"), "sessions", 1);
        uriMatcher.addURI(FloatPropertyBase.authorityOf("store"), "sessions", 1);
    }
}
