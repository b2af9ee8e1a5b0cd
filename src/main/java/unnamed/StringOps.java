package unnamed;

/** Text joining. */
public final class StringOps {

    public static String plus(String first, String second) {
        return first + second;
    }
}
