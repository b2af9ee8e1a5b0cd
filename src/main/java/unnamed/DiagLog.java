package unnamed;

/** The app's logger {@link Logger2} under another name, with one-letter level names. */
public final class DiagLog extends Logger2 {

    public static void w(String tag, String method, String message) {
        warn(tag, method, message);
    }

    public static void e(String tag, String method, String message, Throwable throwable) {
        error(tag, method, message, throwable);
    }
}
