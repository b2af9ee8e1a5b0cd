package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

/**
 * Text joining shared by many classes: concatenations, builders for toString texts, the closing
 * step that appends the last parts and returns the text, and the steps of splitting on a pattern.
 */
public final class Strings {

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Returns {@code label + value}. */
    public static String concat(int value, String label) {
        return label + value;
    }

    public static String withNumber(int value, String label) {
        return label + value;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinPath(String first, String second) {
        return first + second;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinParts(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatAll(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** Returns {@code first + separator + rest}. */
    public static String joinWith(String separator, String first, StringBuilder rest) {
        return first + separator + rest;
    }

    /** Appends {@code value} and {@code closing} to the builder and returns its text. */
    public static String finish(String value, String closing, StringBuilder builder) {
        return builder.append(value).append(closing).toString();
    }

    public static String appendAll(String value, String closing, StringBuilder builder) {
        return finish(value, closing, builder);
    }

    public static String appendAndGet(String value, String closing, StringBuilder builder) {
        return finish(value, closing, builder);
    }

    public static String appendClosing(String value, String closing, StringBuilder builder) {
        return finish(value, closing, builder);
    }

    /** Appends {@code a, b, c, d} to the builder and returns its text. */
    public static String finish(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** Appends the number and the closing text to the builder and returns its text. */
    public static String appendToString(StringBuilder builder, long value, String closing) {
        return builder.append(value).append(closing).toString();
    }

    public static String appendLongClosing(StringBuilder builder, long value, String closing) {
        return appendToString(builder, value, closing);
    }

    /** Splitting on a pattern: adds the text before the current match and returns where the match ends. */
    public static int appendMatch(Matcher matcher, CharSequence input, int lastEnd, ArrayList parts) {
        parts.add(input.subSequence(lastEnd, matcher.start()).toString());
        return matcher.end();
    }

    /** Splitting on a pattern: adds the text after the last match. */
    public static void appendRemainder(int lastEnd, CharSequence input, ArrayList parts) {
        parts.add(input.subSequence(lastEnd, input.length()).toString());
    }

    /**
     * Returns the exception for an element found where the collection's type allows none, after
     * taking that element.
     */
    public static RuntimeException invalidElement(Iterator iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    public static RuntimeException unexpectedElement(Iterator iterator) {
        return invalidElement(iterator);
    }
}
