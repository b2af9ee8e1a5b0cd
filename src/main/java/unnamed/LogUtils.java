package unnamed;

/** Debug lines through {@link Logger2}: method entries, labelled values and exceptions. */
public final class LogUtils {

    /** Logs that a method was entered. */
    public static void log(String tag, String method) {
        Logger2.trace(tag, method);
    }

    public static void logDetail(String tag, String method, String message) {
        Logger2.debug(tag, method, message);
    }

    /** Logs {@code label + value}. */
    public static void logBoolean(String label, String tag, boolean value) {
        Logger2.debug(tag, label + value);
    }

    /** Logs {@code label + value} for the method. */
    public static void logResult(String label, String tag, String method, boolean value) {
        Logger2.debug(tag, method, label + value);
    }

    public static void logValue(String label, String tag, String method, boolean value) {
        Logger2.debug(tag, method, label + value);
    }

    /** Logs {@code before + value + after} for the method. */
    public static void logConcat(String before, String value, String after, String tag, String method) {
        Logger2.debug(tag, method, before + value + after);
    }

    /** Logs the exception after the builder's text. */
    public static void logException(Exception exception, StringBuilder text, String tag) {
        Logger2.error(tag, text.append(exception).toString());
    }
}
