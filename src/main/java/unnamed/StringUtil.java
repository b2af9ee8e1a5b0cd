package unnamed;

/** Text joining and searching; see {@link StringUtils}. */
public final class StringUtil {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** True when {@code other} occurs in {@code text}. */
    public static boolean contains(String text, String other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }
}
