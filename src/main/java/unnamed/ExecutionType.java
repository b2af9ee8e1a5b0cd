package unnamed;

/**
 * How a test case that can run on its own or with the user is run: measured automatically, judged
 * by the user, or not given (a mode string the options don't name).
 */
public enum ExecutionType {
    AUTOMATIC,
    MANUAL,
    UNKNOWN
}
