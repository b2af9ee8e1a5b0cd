package unnamed;

/** Builder steps of toString texts. */
public final class StringAppender {

    /** Appends {@code a, b, c, d} to the builder. */
    public static void appendPair(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }
}
