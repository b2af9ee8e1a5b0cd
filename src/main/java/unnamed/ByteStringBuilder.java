/*
 * Growable byte buffer that counts the bytes in use and yields an lq3 holding a copy of just those
 * bytes.
 */
package unnamed;

import java.util.Arrays;

public final class ByteStringBuilder extends hk2 {
  public byte[] buffer;
  public int count;

  @Override
  public final Object a() {
    return new lq3(Arrays.copyOf(buffer, count));
  }
  /**
   * Grows by doubling or to minCapacity, whichever is larger: length 8 with minimum 10 gives 16,
   * with minimum 20 gives 20.
   */
  @Override
  public final void b(int minCapacity) {
    if (buffer.length < minCapacity) {
      int newCapacity = buffer.length << 1;
      buffer = Arrays.copyOf(buffer, Math.max(minCapacity, newCapacity));
    }
  }
  @Override
  public final int d() {
    return count;
  }
}
