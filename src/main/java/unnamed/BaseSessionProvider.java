package unnamed;

import android.content.ContentProvider;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseSessionProvider extends ContentProvider {
    public static final int matchSessions;

    static {
        matchSessions = 0;
        // An unmatched URI returns -1. The same sessions path under all three authorities maps to
        // code 1.
        UriMatcher uriMatcher = new UriMatcher(-1);
        uriMatcher.addURI(authorityOf("alpha"), "sessions", 1);
        uriMatcher.addURI(authorityOf("beta"), "sessions", 1);
        uriMatcher.addURI(authorityOf("store"), "sessions", 1);
    }

    /** Authority of the sessions provider of one release channel ("alpha", "beta", "store"). */
    public static String authorityOf(String channel) {
        return "com.syneto.piceaconnector." + channel + ".sessions";
    }

    /**
     * Reads the sessions of one channel's provider: column 0 of the first row is its configuration
     * JSON. Null when that provider is not installed.
     */
    public static Cursor queryConfig(Context context, String channel) {
        Uri uri = Uri.parse("content://" + authorityOf(channel) + "/sessions");
        return context.getContentResolver().query(uri, null, null, null, null);
    }
}
