package stubs.providers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.TreeSet;

/**
 * Stand-in (tests and the start command only) for the phone's telephony providers, which share one
 * database as on a phone: SMS (sms: the messages at content://sms; a message stored without a type is
 * an inbox message, and one without a thread goes into its address's thread), MMS (mms: the messages
 * at content://mms/N, their parts at content://mms/N/part and content://mms/part/N, where a part that
 * is not text keeps its bytes in a file, and their addresses at content://mms/N/addr) and the thread
 * lookup of mms-sms (content://mms-sms/threadID?recipient=A&recipient=B: one thread per set of
 * addresses, made on first use). The other mms-sms views (conversations) it does not hold: they
 * answer null.
 */
public final class SmsProvider extends SqliteProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, date INTEGER, date_sent INTEGER,"
                + " protocol INTEGER, read INTEGER, seen INTEGER, status INTEGER, type INTEGER DEFAULT 1, subject TEXT, body TEXT,"
                + " reply_path_present INTEGER, service_center TEXT)",
            "CREATE TABLE threads (_id INTEGER PRIMARY KEY, recipients TEXT UNIQUE)",
            "CREATE TABLE pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER, msg_box INTEGER, read INTEGER,"
                + " seen INTEGER, sub TEXT, sub_cs INTEGER, ct_t TEXT, m_cls TEXT, m_type INTEGER, locked INTEGER)",
            "CREATE TABLE part (_id INTEGER PRIMARY KEY, mid INTEGER, seq INTEGER, ct TEXT, cid TEXT, cl TEXT, text TEXT,"
                + " chset INTEGER, _data TEXT)",
            "CREATE TABLE addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, address TEXT, type INTEGER, charset INTEGER)",
            "CREATE TRIGGER pdu_parts AFTER DELETE ON pdu"
                + " BEGIN DELETE FROM part WHERE mid = old._id; DELETE FROM addr WHERE msg_id = old._id; END",
        };
    }

    /** sms, pdu, part or addr by authority and path; threadID for the thread lookup. */
    @Override
    protected String table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if ("sms".equals(uri.getAuthority())) {
            return "sms";
        }
        if ("mms-sms".equals(uri.getAuthority())) {
            return path.isEmpty() ? "" : path.get(0);
        }
        return path.contains("part") ? "part" : path.contains("addr") ? "addr" : "pdu";
    }

    /** A Uri's last segment when it is a number (content://sms/5, content://mms/5, content://mms/part/7). */
    @Override
    protected String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last) ? last : null;
    }

    /** The id of the thread of these addresses, made if there is none. */
    private long threadId(List<String> recipients) {
        String key = TextUtils.join(" ", new TreeSet<>(recipients));
        ContentValues thread = new ContentValues();
        thread.put("recipients", key);
        this.db.insertWithOnConflict("threads", null, thread, SQLiteDatabase.CONFLICT_IGNORE);
        return DatabaseUtils.longForQuery(this.db, "SELECT _id FROM threads WHERE recipients = ?", new String[]{key});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"mms-sms".equals(uri.getAuthority())) {
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        if (!"threadID".equals(table(uri))) {
            return null;
        }
        long thread = threadId(uri.getQueryParameters("recipient"));
        return this.db.query("threads", projection, "_id = ?", new String[]{String.valueOf(thread)}, null, null, null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String table = table(uri);
        if ("sms".equals(table) && !row.containsKey("thread_id") && row.getAsString("address") != null) {
            row.put("thread_id", threadId(List.of(row.getAsString("address"))));
        } else if ("addr".equals(table)) {
            row.put("msg_id", uri.getPathSegments().get(0));
        } else if ("part".equals(table)) {
            row.put("mid", uri.getPathSegments().get(0));
            String type = row.getAsString("ct");
            if (!"text/plain".equals(type) && !"application/smil".equals(type)) {
                row.put("_data", new File(getContext().getDir("parts", 0), "PART_" + System.nanoTime()).getPath());
            }
            return super.insert(Uri.parse("content://mms/part"), row);
        }
        return super.insert(uri, row);
    }

    /** A part's bytes (content://mms/part/N), in the file its _data names. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String file = rowId(uri) == null || !"part".equals(table(uri)) ? null
                : DatabaseUtils.stringForQuery(this.db, "SELECT ifnull(max(_data), '') FROM part WHERE _id = ?", new String[]{rowId(uri)});
        if (TextUtils.isEmpty(file)) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(file), ParcelFileDescriptor.parseMode(mode));
    }
}
