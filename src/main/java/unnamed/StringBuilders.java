package unnamed;

/** Builders for toString and log texts, and debug lines made of a label and a value. */
public final class StringBuilders {

    /** Logs {@code label + value} for the method. */
    public static void logBoolean(String label, String tag, String method, boolean value) {
        Logger2.debug(tag, method, label + value);
    }

    public static void logInt(int value, String label, String tag, String method) {
        Logger2.debug(tag, method, label + value);
    }

    /** Returns {@code label + value}. */
    public static String concatInt(int value, String label) {
        return label + value;
    }

    /** Returns {@code label + first + next + second}. */
    public static String buildMessage(int first, String label, String next, int second) {
        return label + first + next + second;
    }

    public static String formatPair(int first, String label, String next, int second) {
        return buildMessage(first, label, next, second);
    }

    /** Returns a builder holding the three texts. */
    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Returns a builder holding the five texts. */
    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Returns a builder holding {@code a, first, b, second, c}. */
    public static StringBuilder of(String a, int first, String b, int second, String c) {
        return new StringBuilder(a).append(first).append(b).append(second).append(c);
    }

    /** Appends {@code first, label, second, nextLabel} to the builder. */
    public static void appendPair(int first, int second, String label, String nextLabel, StringBuilder builder) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    /** Appends the value and the closing text and returns the builder's text. */
    public static String appendToString(int value, String closing, StringBuilder builder) {
        return builder.append(value).append(closing).toString();
    }

    public static String appendAndBuild(StringBuilder builder, long value, String closing) {
        return builder.append(value).append(closing).toString();
    }
}
