package unnamed;

/**
 * Debug logging through {@link Logger2}, plus small text helpers that several classes share:
 * builders for toString texts.
 */
public final class DebugLog extends Logger2 {

    /** Logs {@code label + value} for the method. */
    public static void logBoolean(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logFlag(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logValue(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logValues(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logWithValue(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    /** Logs {@code label + value} for the method. */
    public static void logInt(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logValue(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logCount(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logLabeled(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logVolume(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void t(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** Returns a builder holding the five texts in order. */
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatToBuilder(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    /** Appends the three texts to the builder. */
    public static void appendAll(StringBuilder builder, String a, String b, String c) {
        builder.append(a).append(b).append(c);
    }

    /** Appends {@code first, label, second, nextLabel} to the builder. */
    public static void appendIntPair(int first, int second, String label, String nextLabel, StringBuilder builder) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendInts(int first, int second, String label, String nextLabel, StringBuilder builder) {
        appendIntPair(first, second, label, nextLabel, builder);
    }

    public static void appendPair(int first, int second, String label, String nextLabel, StringBuilder builder) {
        appendIntPair(first, second, label, nextLabel, builder);
    }

    /** Appends the value and the closing text and returns the builder's text. */
    public static String appendIntAndClose(int value, String closing, StringBuilder builder) {
        return builder.append(value).append(closing).toString();
    }
}
