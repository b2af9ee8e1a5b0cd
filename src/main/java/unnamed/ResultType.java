package unnamed;

/**
 * The kind of data attached to a test case result: a JSON object or a file. The id is the "type"
 * the PC reads.
 */
public enum ResultType {
    RESULT_JSON,
    EXTERNAL_FILE;

    public final int id;

    ResultType() {
        this.id = ordinal();
    }
}
