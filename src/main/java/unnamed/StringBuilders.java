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

    /** Returns {@code label + first + next + second}. */
    public static String buildMessage(int first, String label, String next, int second) {
        return label + first + next + second;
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
}
