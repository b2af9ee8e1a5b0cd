package unnamed;

/** Steps of generated toString and hashCode methods. */
public final class ObjectHelpers {

    /** Appends {@code a, b, c, d} to the builder. */
    public static void appendParts(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** {@code (hash + text.hashCode()) * multiplier}. */
    public static int hashStep(int hash, int multiplier, String text) {
        return DebugLog2.combineHash(hash, multiplier, text);
    }
}
