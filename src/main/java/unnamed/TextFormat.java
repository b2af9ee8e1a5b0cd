package unnamed;

/** Text joining. */
public final class TextFormat {

    /** Returns {@code label + value}. */
    public static String append(int value, String label) {
        return label + value;
    }
}
