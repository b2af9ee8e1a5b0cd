package unnamed;

import android.content.Context;

/**
 * The eraser's fallback handler for command codes that have no handler of their own: it reads
 * nothing, writes nothing and answers with the "not supported" status.
 */
public final class DefaultCommandHandler implements ContextCallback {

    @Override
    public final int invoke(Context context, ByteReader byteReader, TlvWriter tlvWriter) {
        return -2146435053;
    }
}
