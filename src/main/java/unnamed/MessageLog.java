package unnamed;

/** The app's logger {@link Logger2} under another name. */
public final class MessageLog extends Logger2 {

    /** Logs {@code before + value + after} for the method. */
    public static void debug(String before, String value, String after, String tag, String method) {
        debug(tag, method, before + value + after);
    }
}
