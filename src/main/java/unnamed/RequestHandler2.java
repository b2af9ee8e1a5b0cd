/*
 * One-method handler given a Context, a ByteReader and a TlvWriter, returning an int.
 */
package unnamed;

import android.content.Context;

public interface RequestHandler2 {
    int handle(Context context, ByteReader r, TlvWriter w);
}
