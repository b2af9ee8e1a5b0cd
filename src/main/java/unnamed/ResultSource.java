package unnamed;

/**
 * Who decided a test case result: the service itself or the user on the test screen. The code sent
 * to the PC as "result_source" is the ordinal.
 */
public enum ResultSource {
    SERVICE,
    USER;

    public final int code;

    ResultSource() {
        this.code = ordinal();
    }

    /** The source with this code, or SERVICE for an unknown code. */
    public static ResultSource fromCode(int code) {
        for (ResultSource source : values()) {
            if (source.code == code) {
                return source;
            }
        }
        return SERVICE;
    }
}
