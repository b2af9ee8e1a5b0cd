package unnamed;

/**
 * Each constant carries an explicit int code. The codes here run in declaration order, starting at
 * 0.
 */
public enum NetworkType {
    UNKNOWN(0),
    NONE(1),
    GSM(2),
    CDMA(3),
    BOTH(4);

    public static final ImplementationFactory BY_CODE = new ImplementationFactory(5);

    public final int code;

    NetworkType(int code) {
        this.code = code;
    }
}
