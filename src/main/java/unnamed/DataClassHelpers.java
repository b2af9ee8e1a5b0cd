package unnamed;

/** Steps of generated toString and hashCode methods. */
public final class DataClassHelpers {

    /** {@code (hash + text.hashCode()) * multiplier}. */
    public static int addStringHash(int hash, int multiplier, String text) {
        return DebugLog2.combineHash(hash, multiplier, text);
    }

    public static int hashStep(int hash, int multiplier, String text) {
        return DebugLog2.combineHash(hash, multiplier, text);
    }

    /** Appends {@code a, b, c, d} to the builder. */
    public static void appendFields(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** Returns a builder holding {@code a, first, b, second, c}. */
    public static StringBuilder startBuilder(String a, int first, String b, int second, String c) {
        return new StringBuilder(a).append(first).append(b).append(second).append(c);
    }
}
