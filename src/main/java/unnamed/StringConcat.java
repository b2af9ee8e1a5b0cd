package unnamed;

/** Text joining. */
public final class StringConcat {

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String of(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** Returns {@code label + value}. */
    public static String concatInt(int value, String label) {
        return label + value;
    }

    /** Appends {@code value} and {@code closing} to the builder and returns its text. */
    public static String appendAll(String value, String closing, StringBuilder builder) {
        return builder.append(value).append(closing).toString();
    }
}
