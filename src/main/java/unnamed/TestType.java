package unnamed;

/**
 * How a test case or test set runs: by itself or with the user. The id is what the PC reads.
 */
public enum TestType {
    TT_UNDEFINED,
    TT_AUTOMATIC,
    TT_INTERACTIVE;

    /** The id the PC protocol uses for this run mode. */
    public final int id;

    TestType() {
        this.id = ordinal();
    }
}
