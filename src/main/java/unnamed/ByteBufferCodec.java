package unnamed;

import java.nio.ByteBuffer;

/**
 * Operations over a ByteBuffer; each implementation defines what its int results mean. Where an
 * implementation does not support getPosition, getFrameCount or getBufferCapacity they answer -1,
 * getSizes and handleBuffer null.
 */
public interface ByteBufferCodec {
    int writeFrame(ByteBuffer buffer);

    int writeFrameAt(int offset, ByteBuffer buffer);

    default int[] getSizes() {
        return null;
    }

    void release();

    int readFrame(ByteBuffer buffer);

    default int getPosition() {
        return -1;
    }

    default int getFrameCount() {
        return -1;
    }

    default ByteBuffer handleBuffer(ByteBuffer buffer) {
        return null;
    }

    int[] queryItems(int[] values);

    default int getBufferCapacity() {
        return -1;
    }

    int[] getSupportedIds();

    ByteBuffer allocateBuffer(int size);
}
