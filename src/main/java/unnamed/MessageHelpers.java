package unnamed;

/** Throws IllegalStateException for a value that the code cannot work with. */
public final class MessageHelpers {

    /** Throws with {@code label + text}; the number is only the expected message size. */
    public static void reportText(String label, int capacity, String text) {
        throw new IllegalStateException(label + text);
    }

    /** Throws with {@code before + value + after}. */
    public static void reportValue(String before, Object value, String after) {
        throw new IllegalStateException(before + value + after);
    }
}
