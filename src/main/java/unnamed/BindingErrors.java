package unnamed;

/** The failure of a view binding whose layout lacks a required view. */
public final class BindingErrors {

    public static void report(String message) {
        throw new NullPointerException(message);
    }
}
