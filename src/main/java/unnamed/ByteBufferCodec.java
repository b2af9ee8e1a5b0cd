package unnamed;

import java.nio.ByteBuffer;

/**
 * Operations over a ByteBuffer; each implementation defines what its int results mean.
 */
public interface ByteBufferCodec {
    int process(ByteBuffer buffer);

    int processAt(int offset, ByteBuffer buffer);

    int[] getState();

    void reset();

    int measure(ByteBuffer buffer);

    int getPosition();

    int getLimit();

    ByteBuffer transform(ByteBuffer buffer);

    int[] convert(int[] values);

    int getCapacity();

    int[] getValues();

    ByteBuffer allocate(int size);
}
