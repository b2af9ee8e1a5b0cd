package unnamed;

/**
 * Maps a severity id sent by the battery grading service to its Severity.
 */
public final class IssueSeverityCodes {

    /** The Severity whose id is id, or null when none has it. */
    public static Severity fromId(int id) {
        for (Severity severity : Severity.values()) {
            if (severity.id == id) {
                return severity;
            }
        }
        return null;
    }
}
