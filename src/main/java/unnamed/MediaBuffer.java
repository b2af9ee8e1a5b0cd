/*
 * Exposes one media buffer's bytes, codec info, timestamp, size and key-frame flag, and is
 * closeable when done.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface MediaBuffer extends AutoCloseable {
    boolean isKeyFrame();

    ByteBuffer getBuffer();

    long getTimestamp();

    long size();

    MediaCodec.BufferInfo getBufferInfo();
}
