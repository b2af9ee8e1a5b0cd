package unnamed;

/**
 * Maps an issue id sent by the battery grading service to its ErrorCode.
 */
public final class TestIssueCodes {

    /** The ErrorCode whose value is id, or null when none has it. */
    public static ErrorCode fromId(int id) {
        for (ErrorCode code : ErrorCode.values()) {
            if (code.value == id) {
                return code;
            }
        }
        return null;
    }
}
