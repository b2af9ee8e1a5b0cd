package unnamed;

import java.util.Locale;

/**
 * Debug lines made of a label and a value through {@link Logger2}, the step of generated hashCode
 * methods, lower-casing, and the failure of a call made in the wrong state.
 */
public final class ErrorLog {

    /** Logs {@code label + value}. */
    public static void log(String label, String tag, boolean value) {
        Logger2.debug(tag, label + value);
    }

    public static void logBoolean(String label, String tag, boolean value) {
        Logger2.debug(tag, label + value);
    }

    public static void logValue(String label, String tag, boolean value) {
        Logger2.debug(tag, label + value);
    }

    /** Logs {@code before + value + after} for the method. */
    public static void logMessage(String before, String value, String after, String tag, String method) {
        Logger2.debug(tag, method, before + value + after);
    }

    public static void logParts(String before, String value, String after, String tag, String method) {
        Logger2.debug(tag, method, before + value + after);
    }

    /** Logs the exception after the builder's text. */
    public static void logException(Exception exception, StringBuilder text, String tag) {
        Logger2.error(tag, text.append(exception).toString());
    }

    /** Logs a tag and message given as an argument array; see {@link DebugLog2#log(Object[], int, String)}. */
    public static void log(Object[] args, int count, String logger) {
        DebugLog2.log(args, count, logger);
    }

    /** {@code (hash + text.hashCode()) * multiplier}. */
    public static int combineHash(int hash, int multiplier, String text) {
        return DebugLog2.combineHash(hash, multiplier, text);
    }

    public static int hashCombine(int hash, int multiplier, String text) {
        return DebugLog2.combineHash(hash, multiplier, text);
    }

    /** Lower-cases the text by the rules of the locale. */
    public static String toLowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    /** A call made in a state that does not allow it. */
    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
