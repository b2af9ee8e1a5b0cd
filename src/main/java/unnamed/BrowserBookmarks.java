package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Store type 4 of command 3: the browser bookmarks of the browser provider
 * (content://browser/bookmarks, which Android dropped from its public API in version 6, so on most
 * phones there is none and the store opens with an error). An item is a TLV record: 1 title,
 * 2 url, 3 created.
 */
public final class BrowserBookmarks implements ByteBufferCodec {
    public static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    private static final String[] PROJECTION = {"_id", "title", "url", "created"};

    public final ContentResolver resolver;

    public BrowserBookmarks(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public int readFrame(ByteBuffer buffer) {
        Cursor cursor = this.resolver.query(BOOKMARKS_URI, new String[]{"_id"}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        cursor.close();
        return 0;
    }

    @Override
    public int[] getSupportedIds() {
        Cursor cursor = this.resolver.query(BOOKMARKS_URI, new String[]{"_id"}, "bookmark = 1", null, null);
        if (cursor == null) {
            return null;
        }
        int[] ids = new int[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getInt(0);
        }
        cursor.close();
        return ids;
    }

    @Override
    public ByteBuffer allocateBuffer(int id) {
        Cursor cursor = this.resolver.query(ContentUris.withAppendedId(BOOKMARKS_URI, id), PROJECTION, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
            writer.appendString((short) 1, cursor.getString(1));
            writer.appendString((short) 2, cursor.getString(2));
            writer.appendLong((short) 3, cursor.getLong(3));
            return writer.toByteBuffer();
        } catch (IOException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues readValues(ByteBuffer buffer) {
        ContentValues values = new ContentValues();
        ByteReader reader = new ByteReader(buffer);
        while (reader.remaining() >= 6) {
            short key = buffer.getShort();
            int length = reader.readLength();
            if (key == 1) {
                values.put("title", reader.readString(length));
            } else if (key == 2) {
                values.put("url", reader.readString(length));
            } else if (key == 3) {
                values.put("created", buffer.getLong());
            } else {
                reader.readBytes(length);
            }
        }
        return values;
    }

    @Override
    public int writeFrame(ByteBuffer buffer) {
        ContentValues values = readValues(buffer);
        values.put("bookmark", 1);
        Uri uri = this.resolver.insert(BOOKMARKS_URI, values);
        return uri != null ? (int) ContentUris.parseId(uri) : -1;
    }

    @Override
    public int writeFrameAt(int id, ByteBuffer buffer) {
        return this.resolver.update(ContentUris.withAppendedId(BOOKMARKS_URI, id), readValues(buffer), null, null) > 0 ? 0 : -1;
    }

    @Override
    public int[] queryItems(int[] ids) {
        int[] results = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            results[i] = this.resolver.delete(ContentUris.withAppendedId(BOOKMARKS_URI, ids[i]), null, null) > 0 ? 0 : -1;
        }
        return results;
    }

    @Override
    public void release() {
    }
}
