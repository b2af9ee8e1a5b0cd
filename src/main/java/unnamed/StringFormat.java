package unnamed;

/** Text joining for toString, log and protocol texts. */
public final class StringFormat {

    public static String prefixed(int value, String label) {
        return label + value;
    }

    public static String formatWithId(int value, String label) {
        return label + value;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Appends {@code a, b, c, d} to the builder and returns its text. */
    public static String finish(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** Appends the number and the closing text and returns the builder's text. */
    public static String appendField(StringBuilder builder, long value, String closing) {
        return builder.append(value).append(closing).toString();
    }
}
