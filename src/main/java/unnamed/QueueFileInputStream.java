/*
 * Streams one element's bytes out of a circular queue file, starting just past the element's
 * header and stopping after the element's length. After every read the position goes through
 * QueueFile.wrapPosition, so a read that reaches the file end carries on at the ring's start.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public final class QueueFileInputStream extends InputStream {
   public final QueueFile queueFile;
   public int position;
   public int remaining;

   public QueueFileInputStream(QueueFile queueFile, QueueElement entry) {
      this.queueFile = queueFile;
      // Element data starts after its 4-byte header.
      this.position = queueFile.wrapPosition(entry.position + 4);
      // remaining counts unread element bytes; once it hits 0 both read methods return -1.
      this.remaining = entry.length;
   }

   @Override
   public final int read(byte[] buffer, int offset, int count) throws IOException {
      // (offset | count) is negative when either value is negative, so one test covers both.
      if ((offset | count) < 0 || count > buffer.length - offset) {
         throw new ArrayIndexOutOfBoundsException();
      }
      if (this.remaining <= 0) {
         return -1;
      } else {
         // Reads are capped at the element's end: with 10 bytes left and count 16, 10 bytes are
         // copied, 10 is returned, and the next call returns -1.
         if (count > this.remaining) {
            count = this.remaining;
         }
         int start = this.position;
         QueueFile file = this.queueFile;
         file.ringRead(start, buffer, offset, count);
         this.position = file.wrapPosition(this.position + count);
         this.remaining -= count;
         return count;
      }
   }

   @Override
   public final int read() throws IOException {
      QueueFile file = this.queueFile;
      RandomAccessFile localRandomAccessFile = file.raf;
      if (this.remaining == 0) {
         return -1;
      }
      // The single-byte path seeks the raw file itself, relying on position having been wrapped on
      // every earlier advance.
      localRandomAccessFile.seek(this.position);
      int b = localRandomAccessFile.read();
      this.position = file.wrapPosition(this.position + 1);
      --this.remaining;
      return b;
   }
}
