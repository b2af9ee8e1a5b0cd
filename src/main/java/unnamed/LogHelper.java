package unnamed;

/** Debug lines through {@link Logger2}, and a builder for a log text. */
public final class LogHelper {

    /** Logs {@code before + value + after} for the method. */
    public static void logConcat(String before, String value, String after, String tag, String method) {
        Logger2.debug(tag, method, before + value + after);
    }

    public static void logJoined(String before, String value, String after, String tag, String method) {
        Logger2.debug(tag, method, before + value + after);
    }

    /** Logs {@code label + value}. */
    public static void logFlag(String label, String tag, boolean value) {
        Logger2.debug(tag, label + value);
    }

    public static void logValue(int value, String label, String tag, String method) {
        Logger2.debug(tag, method, label + value);
    }

    /** Logs the exception after the builder's text. */
    public static void logException(Exception exception, StringBuilder text, String tag) {
        Logger2.error(tag, text.append(exception).toString());
    }

    /** Returns a builder holding {@code a, first, b, second, c}. */
    public static StringBuilder concat(String a, int first, String b, int second, String c) {
        return new StringBuilder(a).append(first).append(b).append(second).append(c);
    }
}
