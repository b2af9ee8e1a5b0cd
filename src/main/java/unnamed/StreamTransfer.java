package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The chunk stream of the file commands, sent after a reply header whose length is -1: chunks of
 * int length (of what follows), byte type, data. Type 1 carries data, type 2 ends the stream,
 * types 3 and 4 end it with an int error code.
 */
public final class StreamTransfer {
    public static final byte CHUNK_DATA = 1;
    public static final byte CHUNK_END = 2;
    public static final byte CHUNK_ERROR = 3;
    public static final byte CHUNK_ABORT = 4;
    /** Result: the stream broke off or held an unknown chunk. */
    public static final int E_BAD_STREAM = -2146435052;
    /** Result: the file does not fit in the free space. */
    public static final int E_DISK_FULL = -2146434048;
    /** Result: reading the source failed. */
    public static final int E_READ_FAILED = -2146434038;

    private static final int CHUNK_SIZE = 64 * 1024;

    private StreamTransfer() {
    }

    /**
     * Sends length bytes of source (all of it when length is negative) to the PC as data chunks and
     * an end chunk; a read error ends the stream with an error chunk. The PC sends nothing during
     * the transfer, so in and transactionId are not read here.
     */
    public static void transferFile(DataInputStream in, int transactionId, InputStream source, DataOutputStream out, long length) throws IOException {
        byte[] buffer = new byte[CHUNK_SIZE];
        long left = length < 0 ? Long.MAX_VALUE : length;
        while (left > 0) {
            int read;
            try {
                read = source.read(buffer, 0, (int) Math.min(buffer.length, left));
            } catch (IOException e) {
                out.writeInt(5);
                out.writeByte(CHUNK_ERROR);
                out.writeInt(E_READ_FAILED);
                out.flush();
                return;
            }
            if (read < 0) {
                break;
            }
            out.writeInt(read + 1);
            out.writeByte(CHUNK_DATA);
            out.write(buffer, 0, read);
            left -= read;
        }
        out.writeInt(1);
        out.writeByte(CHUNK_END);
        out.flush();
    }

    /**
     * Reads the PC's chunks into target until the end chunk. Returns 0, the PC's error code, or an
     * error when more than available bytes arrive (the rest of the stream is still read, so the
     * next request starts where it should).
     */
    public static int receiveFile(DataInputStream in, int transactionId, OutputStream target, long available) throws IOException {
        long received = 0L;
        int result = 0;
        byte[] buffer = new byte[CHUNK_SIZE];
        while (true) {
            int length = in.readInt();
            if (length < 1) {
                return E_BAD_STREAM;
            }
            byte type = in.readByte();
            int dataLength = length - 1;
            if (type == CHUNK_END) {
                in.skipBytes(dataLength);
                return result;
            }
            if (type == CHUNK_ERROR || type == CHUNK_ABORT) {
                int code = dataLength >= 4 ? in.readInt() : E_BAD_STREAM;
                in.skipBytes(Math.max(0, dataLength - 4));
                return code;
            }
            if (type != CHUNK_DATA) {
                return E_BAD_STREAM;
            }
            received += dataLength;
            if (received > available) {
                result = E_DISK_FULL;
            }
            while (dataLength > 0) {
                int read = in.read(buffer, 0, Math.min(buffer.length, dataLength));
                if (read < 0) {
                    return E_BAD_STREAM;
                }
                if (result == 0) {
                    target.write(buffer, 0, read);
                }
                dataLength -= read;
            }
        }
    }
}
