package unnamed;

public final class StatusCodeProvider implements Command {

    public final int code;

    public StatusCodeProvider(int code) {
        this.code = code;
    }

    @Override
    public final int execute(ByteReader byteReader, TlvWriter tlvWriter) {
        // Every code, including 0, returns the same status, and the reader and writer are ignored.
        switch (this.code) {
            case 0:
                return -2146435053;
            default:
                return -2146435053;
        }
    }
}
