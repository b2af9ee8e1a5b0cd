package unnamed;

/** Text joining. */
public final class Texts {

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** Returns {@code before + value + after}. */
    public static String surround(String before, int value, char after) {
        return before + value + after;
    }
}
