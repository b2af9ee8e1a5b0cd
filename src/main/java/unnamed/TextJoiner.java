package unnamed;

/** Text joining. */
public final class TextJoiner {

    /** Returns {@code before + value + after}. */
    public static String join(String before, int value, char after) {
        return before + value + after;
    }
}
