package unnamed;

/**
 * One part of an MMS message: its content type and location (file name), and either its bytes or,
 * when the store loads part data lazily, its part id and size for command 51 to stream.
 */
public final class MmsPart {
    public String contentType;
    public String contentLocation;
    public byte[] data;
    public int partId = -1;
    public long partSize = -1L;
}
