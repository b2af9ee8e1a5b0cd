package unnamed;

/** Text checks; see {@link StringUtils}. */
public final class StringChecks {

    public static boolean isBlank(String text) {
        return StringUtils.isBlank(text);
    }
}
