/*
 * Ignores its context, reader and writer and returns the same fixed status code on every call.
 */
package unnamed;

import android.content.Context;

public final class FixedCodeProvider implements RequestHandler2 {
    @Override // unnamed.RequestHandler2
    public final int handle(Context context, ByteReader byteReader, TlvWriter tlvWriter) {
        return -2146435053;
    }
}
