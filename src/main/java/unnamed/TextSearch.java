package unnamed;

/** Text searching; see {@link StringUtils}. */
public final class TextSearch {

    /** True when {@code other} occurs in {@code text}. */
    public static boolean contains(String text, String other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }
}
