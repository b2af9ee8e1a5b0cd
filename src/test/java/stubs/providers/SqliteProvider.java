package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stand-in (tests and the start command only): the base of the small SQLite-backed providers that
 * play the phone's contacts, calendar, SMS/MMS, call-log and browser providers, which Robolectric does not have.
 * A Uri's first path segment names the table, an optional second one the row id.
 */
public abstract class SqliteProvider extends ContentProvider {
    public SQLiteDatabase db;

    /** Puts the contacts, calendar, SMS/MMS, call-log and browser stand-ins under their authorities, as new. */
    public static void installAll() {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        Robolectric.setupContentProvider(SmsProvider.class, "sms;mms;mms-sms");
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        Robolectric.setupContentProvider(BrowserProvider.class, "browser");
    }

    /** The statements that create the tables, views and triggers. */
    protected abstract String[] schema();

    /** The table or view queried for a table name (a view can add joined columns). */
    protected String queryTable(String table) {
        return table;
    }

    @Override
    public boolean onCreate() {
        this.db = SQLiteDatabase.create(null);
        for (String statement : schema()) {
            this.db.execSQL(statement);
        }
        return true;
    }

    /** The table a Uri names. */
    protected String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** The row id a Uri names, or null. */
    protected String rowId(Uri uri) {
        return uri.getPathSegments().size() < 2 ? null : uri.getPathSegments().get(1);
    }

    private String where(Uri uri, String selection) {
        if (rowId(uri) == null) {
            return selection;
        }
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    /** The selection's arguments, with the Uri's row id last when it names one. */
    private String[] args(Uri uri, String[] selectionArgs) {
        if (rowId(uri) == null) {
            return selectionArgs;
        }
        String[] all = java.util.Arrays.copyOf(selectionArgs == null ? new String[0] : selectionArgs,
                selectionArgs == null ? 1 : selectionArgs.length + 1);
        all[all.length - 1] = rowId(uri);
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return this.db.query(queryTable(table(uri)), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = this.db.insertOrThrow(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = this.db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = this.db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        notifyChange(uri);
        return rows;
    }

    /** Tells the observers of a changed Uri. */
    protected void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
