package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * The phone's call log: read and written in bulk by commands 46/47 and opened as store type 6 by
 * command 3. One call is a TLV record: 1 number, 2 date, 3 duration (s), 4 type, 5 cached name,
 * 6 new.
 */
public final class CallLogStore implements ByteBufferCodec {
    public final Context context;
    public final ContentResolver resolver;
    /** The call-log columns read for a call, in the order {@link #writeEntry} reads them. */
    public final Object projection = new String[]{"_id", "number", "date", "duration", "type", "name", "new"};
    public ContentBatch batch;

    public CallLogStore(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    /** Writes the cursor's current call as int length and its TLV record. */
    public void writeEntry(Cursor cursor, TlvWriter writer) throws IOException {
        ByteBuffer record = encode(cursor);
        writer.writeInt(record.remaining());
        writer.write(record.array());
    }

    private static ByteBuffer encode(Cursor cursor) throws IOException {
        TlvWriter record = new TlvWriter(new ByteArrayOutputStream());
        record.appendString((short) 1, cursor.getString(1));
        record.appendLong((short) 2, cursor.getLong(2));
        record.appendLong((short) 3, cursor.getLong(3));
        record.appendInt((short) 4, cursor.getInt(4));
        record.appendString((short) 5, cursor.getString(5));
        record.appendBoolean((short) 6, cursor.getInt(6) != 0);
        return record.toByteBuffer();
    }

    /** Reads one call's TLV record into call-log values; unknown fields are skipped. */
    public ContentValues readValues(ByteReader reader) {
        ContentValues values = new ContentValues();
        while (reader.remaining() >= 6) {
            short key = reader.buffer.getShort();
            int length = reader.readLength();
            if (key == 1) {
                values.put(CallLog.Calls.NUMBER, reader.readString(length));
            } else if (key == 2) {
                values.put(CallLog.Calls.DATE, reader.buffer.getLong());
            } else if (key == 3) {
                values.put(CallLog.Calls.DURATION, reader.buffer.getLong());
            } else if (key == 4) {
                values.put(CallLog.Calls.TYPE, reader.readInt());
            } else if (key == 5) {
                values.put(CallLog.Calls.CACHED_NAME, reader.readString(length));
            } else if (key == 6) {
                values.put(CallLog.Calls.NEW, reader.readBoolean() ? 1 : 0);
            } else {
                reader.readBytes(length);
            }
        }
        return values;
    }

    @Override
    public int readFrame(ByteBuffer buffer) {
        return 0;
    }

    @Override
    public int getFrameCount() {
        this.batch = new ContentBatch(this.resolver, CallLog.AUTHORITY);
        return 0;
    }

    @Override
    public int writeFrame(ByteBuffer buffer) {
        ContentValues values = readValues(new ByteReader(buffer));
        if (values.size() == 0) {
            return -2;
        }
        if (this.batch != null) {
            this.batch.add(ContentProviderOperation.newInsert(CallLog.Calls.CONTENT_URI).withValues(values).build());
            return 0;
        }
        Uri uri = this.resolver.insert(CallLog.Calls.CONTENT_URI, values);
        return uri != null ? (int) ContentUris.parseId(uri) : -1;
    }

    @Override
    public int writeFrameAt(int id, ByteBuffer buffer) {
        ContentValues values = readValues(new ByteReader(buffer));
        return this.resolver.update(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id), values, null, null) > 0 ? 0 : -1;
    }

    /** Commits the calls added since {@link #getFrameCount}: their new ids. */
    @Override
    public int[] getSizes() {
        if (this.batch == null) {
            return null;
        }
        ArrayList<Uri> uris = this.batch.applyBatch();
        this.batch = null;
        int[] ids = new int[uris.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (int) ContentUris.parseId(uris.get(i));
        }
        return ids;
    }

    @Override
    public int[] getSupportedIds() {
        Cursor calls = this.resolver.query(CallLog.Calls.CONTENT_URI, new String[]{"_id"}, null, null, "date DESC");
        if (calls == null) {
            return null;
        }
        int[] ids = new int[calls.getCount()];
        for (int i = 0; calls.moveToNext(); i++) {
            ids[i] = calls.getInt(0);
        }
        calls.close();
        return ids;
    }

    @Override
    public ByteBuffer allocateBuffer(int id) {
        Cursor call = this.resolver.query(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id),
                (String[]) this.projection, null, null, null);
        if (call == null) {
            return null;
        }
        try {
            return call.moveToFirst() ? encode(call) : null;
        } catch (IOException e) {
            return null;
        } finally {
            call.close();
        }
    }

    @Override
    public int[] queryItems(int[] ids) {
        int[] results = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            results[i] = this.resolver.delete(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, ids[i]), null, null) > 0 ? 0 : -1;
        }
        return results;
    }

    @Override
    public void release() {
        this.batch = null;
    }
}
