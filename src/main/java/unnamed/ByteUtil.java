package unnamed;

/**
 * Switch for the diagnostic "LogCat" lines that the hook and accessibility detection helpers
 * (TestImageResolver.isHookDetected, WipeProgress, TestReceiver) write. Off by default, so
 * those helpers stay silent unless a caller turns it on.
 */
public final class ByteUtil {
    public static boolean loggingEnabled;

    private ByteUtil() {
    }
}
