package unnamed;

import java.nio.ByteBuffer;

/**
 * Operations over a ByteBuffer; each implementation defines what its int results mean.
 */
public interface ByteBufferCodec {
    int writeFrame(ByteBuffer buffer);

    int writeFrameAt(int offset, ByteBuffer buffer);

    int[] getSizes();

    void release();

    int readFrame(ByteBuffer buffer);

    int getPosition();

    int getFrameCount();

    ByteBuffer handleBuffer(ByteBuffer buffer);

    int[] queryItems(int[] values);

    int getBufferCapacity();

    int[] getSupportedIds();

    ByteBuffer allocateBuffer(int size);
}
