package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Searching, cutting, trimming and splitting of text with the rules of the Kotlin text functions:
 * optional case-insensitive matching, whitespace that includes the Unicode space characters, and
 * splits that keep empty parts. Where an argument named {@code defaults} is given, its bit 2 means
 * "search from the start" and its bit 4 "match case".
 */
public final class StringUtils {

    /** Index of {@code other} in {@code text} from {@code start}, or -1. */
    private static int find(String text, String other, int start, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(other, start);
        }
        for (int i = Math.max(start, 0); i <= text.length() - other.length(); i++) {
            if (text.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    /** True when {@code other} occurs in {@code text}. */
    public static boolean contains(String text, String other, boolean ignoreCase) {
        return find(text, other, 0, ignoreCase) >= 0;
    }

    public static boolean containsOptionalCase(String text, String other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean containsText(String text, String other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    public static boolean contains(String text, char c) {
        return text.indexOf(c) >= 0;
    }

    public static boolean startsWithOptionalCase(String text, String prefix, boolean ignoreCase) {
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }

    public static int indexOf(String text, char c, int start, int defaults) {
        return text.indexOf(c, (defaults & 2) != 0 ? 0 : start);
    }

    public static int indexOfText(String text, String other, int start, boolean ignoreCase, int defaults) {
        return find(text, other, (defaults & 2) != 0 ? 0 : start, (defaults & 4) == 0 && ignoreCase);
    }

    /** Index of the first {@code other} in {@code text}, or -1. */
    public static int indexOf(int defaults, String text, String other) {
        return text.indexOf(other);
    }

    /** Index of the last {@code other} in {@code text}, or -1. */
    public static int lastIndexOf(int defaults, String text, String other) {
        return text.lastIndexOf(other);
    }

    /** The first {@code count} characters, or the whole text when it is shorter. */
    public static String take(int count, String text) {
        return text.substring(0, Math.min(count, text.length()));
    }

    /** The text before {@code end}. */
    public static String substring(int end, String text) {
        return text.substring(0, end);
    }

    public static String substringTo(int end, String text) {
        return text.substring(0, end);
    }

    public static String prefix(int end, String text) {
        return text.substring(0, end);
    }

    /** Replaces every occurrence of {@code oldValue}. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.replace(oldValue, newValue);
        }
        return Pattern.compile(Pattern.quote(oldValue), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text).replaceAll(Matcher.quoteReplacement(newValue));
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** True when the text has only whitespace. */
    public static boolean isBlank(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trimBoth(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static String trim(String text) {
        return trimBoth(text).toString();
    }

    /** Splits at every occurrence of any delimiter; empty parts are kept. */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        int from = 0;
        while (true) {
            int best = -1;
            String found = null;
            for (String delimiter : delimiters) {
                int index = text.indexOf(delimiter, from);
                if (index >= 0 && (best < 0 || index < best)) {
                    best = index;
                    found = delimiter;
                }
            }
            if (best < 0) {
                parts.add(text.substring(from));
                return parts;
            }
            parts.add(text.substring(from, best));
            from = best + found.length();
        }
    }

    public static List<String> split(String text, char[] delimiters) {
        String[] texts = new String[delimiters.length];
        for (int i = 0; i < delimiters.length; i++) {
            texts[i] = String.valueOf(delimiters[i]);
        }
        return split(text, texts);
    }
}
