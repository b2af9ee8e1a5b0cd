/*
 * Converts between java.sql.Timestamp and JSON through a Date adapter. Each Date read is wrapped
 * in a Timestamp with the same millisecond time.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends TypeAdapter {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final TypeAdapter delegate;

    public TimestampAdapter(TypeAdapter typeAdapter)
    {
        super();
        this.delegate = typeAdapter;
    }

    @Override
    public final Object read(JsonReader2 jsonReader)
    {
        Date read = (Date) this.delegate.read(jsonReader);
        // A null from the delegate is returned as null.
        if (read != null) {
            return new Timestamp(read.getTime());
        }
        return null;
    }

    @Override
    public final void write(JsonWriter j, Object obj)
    {
        // Any value that is not a Timestamp, including a plain Date, fails here with
        // ClassCastException.
        Timestamp ts = (Timestamp) obj;
        this.delegate.write(j, ts);
    }
}
