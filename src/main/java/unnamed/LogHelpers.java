package unnamed;

/** Debug lines made of a label and one value, and the text of an out-of-range limit. */
public final class LogHelpers {

    /** Logs {@code label + value} for the method. */
    public static void logBoolean(String label, String tag, String method, boolean value) {
        Logger2.debug(tag, method, label + value);
    }

    /** Logs {@code label + value} for the method. */
    public static void logFlag(String label, String tag, String method, boolean value) {
        Logger2.debug(tag, method, label + value);
    }

    /** Logs {@code label + value} for the method. */
    public static void logInt(int value, String label, String tag, String method) {
        Logger2.debug(tag, method, label + value);
    }

    /** Returns {@code before + index + after + value}, e.g. "Invalid value for 'grade_3_limit': 120". */
    public static String join(int index, String before, String after, int value) {
        return before + index + after + value;
    }
}
