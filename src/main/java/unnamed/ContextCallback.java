/*
 * Callback that takes a Context, a ByteReader and a TlvWriter and returns an int.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
    public int invoke(Context context, ByteReader byteReader, TlvWriter tlvWriter);
}
