/*
 * Contract for turning the bytes of a ByteBuffer into a PacketInfo.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferReader {

    PacketInfo read(ByteBuffer buffer);
}
