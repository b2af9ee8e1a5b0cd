package unnamed;

import android.util.Log;
import java.util.Locale;

/**
 * Logging through {@link Logger2} and {@link Log}, plus helpers that several classes share: the hash
 * step of generated hashCode methods, toString builders and lower-casing.
 */
public final class DebugLog2 extends Logger2 {

    public static void logError(Object[] args, int count, String logger) {
        print(Log.ERROR, args, count, logger);
    }

    private static void print(int priority, Object[] args, int count, String logger) {
        Throwable throwable = count > 1 && args[count - 1] instanceof Throwable ? (Throwable) args[count - 1] : null;
        int end = throwable != null ? count - 1 : count;
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < end; i++) {
            if (i > 1) {
                message.append(' ');
            }
            message.append(args[i]);
        }
        if (throwable != null) {
            message.append('\n').append(Log.getStackTraceString(throwable));
        }
        Log.println(priority, count > 0 ? String.valueOf(args[0]) : logger, message.toString());
    }

    /** Logs {@code before + value + after} for the method. */
    public static void info(String before, String value, String after, String tag, String method) {
        info(tag, method, before + value + after);
    }

    public static void log(String before, String value, String after, String tag, String method) {
        debug(tag, method, before + value + after);
    }

    public static void logConcat(String before, String value, String after, String tag, String method) {
        debug(tag, method, before + value + after);
    }

    public static void logFormat(String before, String value, String after, String tag, String method) {
        debug(tag, method, before + value + after);
    }

    public static void logJoined(String before, String value, String after, String tag, String method) {
        debug(tag, method, before + value + after);
    }

    public static void logTestStart(String before, String value, String after, String tag, String method) {
        debug(tag, method, before + value + after);
    }

    /** Logs {@code label + value} for the method. */
    public static void logBoolean(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logInt(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    /** Logs {@code label + value}. */
    public static void logBoolean(String label, String tag, boolean value) {
        debug(tag, label + value);
    }

    public static void logFlag(String label, String tag, boolean value) {
        debug(tag, label + value);
    }

    public static void logValue(String label, String tag, boolean value) {
        debug(tag, label + value);
    }

    public static void v(String label, String tag, boolean value) {
        trace(tag, label + value);
    }

    /** Logs the exception after the builder's text. */
    public static void logException(Exception exception, StringBuilder text, String tag) {
        error(tag, text.append(exception).toString());
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** Appends {@code a, b, c, d} to the builder. */
    public static void append(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static void appendFields(StringBuilder builder, String a, String b, String c, String d) {
        append(builder, a, b, c, d);
    }

    public static void appendStrings(StringBuilder builder, String a, String b, String c, String d) {
        append(builder, a, b, c, d);
    }

    /** One step of a generated hashCode: {@code (hash + text.hashCode()) * multiplier}. */
    public static int combineHash(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }

    public static int addHashCode(int hash, int multiplier, String text) {
        return combineHash(hash, multiplier, text);
    }

    /** Lower-cases the text by the rules of the locale. */
    public static String lowercase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }

    public static String toLowerCase(Locale locale, String text, Locale unused) {
        return text.toLowerCase(locale);
    }
}
