package unnamed;

/** Throws the exception that a failed check or requirement stands for. */
public final class AudioLogger {

    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }
}
