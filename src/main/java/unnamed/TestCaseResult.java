package unnamed;

/**
 * The result of one test case. The order is fixed: the result screens pick icon and colour by
 * ordinal (1 passed, 2 failed, 3 and 9 skipped, 4 canceled, 6 warning, 8 not supported). The code
 * sent to the PC in the "status" field is the ordinal.
 */
public enum TestCaseResult {
    TCR_UNEXECUTED,
    TCR_PASSED,
    TCR_FAILURE,
    TCR_SKIPPED,
    TCR_CANCELED,
    TCR_NOT_IMPLEMENTED,
    TCR_WARNING,
    TCR_SUCCESS,
    TCR_NOT_SUPPORTED_BY_THE_DEVICE,
    TCR_SKIPPED_BY_USER;

    /** The code the PC protocol uses for this result. */
    public final int code;

    TestCaseResult() {
        this.code = ordinal();
    }

    /** The result with this code, or TCR_UNEXECUTED for an unknown code. */
    public static TestCaseResult fromCode(int code) {
        for (TestCaseResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return TCR_UNEXECUTED;
    }
}
