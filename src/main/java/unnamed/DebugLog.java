package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Debug logging through {@link Logger2}, plus small text, map and state helpers that several
 * classes share: builders for toString texts, one-entry property maps, and the int codes that
 * stand for enum values (the value is the ordinal plus one, 0 for none).
 */
public final class DebugLog extends Logger2 {

    /** Logs {@code label + value} for the method. */
    public static void logBoolean(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logFlag(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logValue(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logValues(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    public static void logWithValue(String label, String tag, String method, boolean value) {
        debug(tag, method, label + value);
    }

    /** Logs {@code label + value} for the method. */
    public static void logInt(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logValue(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logCount(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logLabeled(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void logVolume(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    public static void t(int value, String label, String tag, String method) {
        debug(tag, method, label + value);
    }

    /** Logs a tag and message given as an argument array; see {@link DebugLog2#log(Object[], int, String)}. */
    public static void log(Object[] args, int count, String logger) {
        DebugLog2.log(args, count, logger);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** Returns a builder holding the five texts in order. */
    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatToBuilder(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder start(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    public static StringBuilder begin(String a, String b, String c, String d, String e) {
        return concat(a, b, c, d, e);
    }

    /** Appends the three texts to the builder. */
    public static void appendAll(StringBuilder builder, String a, String b, String c) {
        builder.append(a).append(b).append(c);
    }

    /** Appends {@code first, label, second, nextLabel} to the builder. */
    public static void appendIntPair(int first, int second, String label, String nextLabel, StringBuilder builder) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendInts(int first, int second, String label, String nextLabel, StringBuilder builder) {
        appendIntPair(first, second, label, nextLabel, builder);
    }

    public static void appendPair(int first, int second, String label, String nextLabel, StringBuilder builder) {
        appendIntPair(first, second, label, nextLabel, builder);
    }

    /** Appends the value and the closing text and returns the builder's text. */
    public static String appendIntAndClose(int value, String closing, StringBuilder builder) {
        return builder.append(value).append(closing).toString();
    }

    public static String appendIntClosing(int value, String closing, StringBuilder builder) {
        return appendIntAndClose(value, closing, builder);
    }

    /** Returns a new map holding one entry. */
    public static HashMap singleEntryMap(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap mapOf(Object key, Object value) {
        return singleEntryMap(key, value);
    }

    public static HashMap hashMapOf(Object key, Object value) {
        return singleEntryMap(key, value);
    }

    public static HashMap newPropertyMap(Object key, Object value) {
        return singleEntryMap(key, value);
    }

    /** Returns an unmodifiable copy of the map. */
    public static Map toUnmodifiableMap(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static Map toImmutable(HashMap map) {
        return toUnmodifiableMap(map);
    }

    public static Map unmodifiableCopy(HashMap map) {
        return toUnmodifiableMap(map);
    }

    public static Map unmodifiableMap(HashMap map) {
        return toUnmodifiableMap(map);
    }

    /** Returns the ordinal of the enum value that the code stands for. */
    public static int ordinal(int code) {
        return code - 1;
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }

    public static int stateIndex(int code) {
        return code - 1;
    }

    public static int getState(int code) {
        return code - 1;
    }

    /** Returns the log type number of a heartbeat code: none 0, SDK 1, global 2, both 3. */
    public static int logTypeCode(int code) {
        return code - 1;
    }

    public static boolean enumEquals(int code, int other) {
        return code == other;
    }

    public static boolean sameCode(int code, int other) {
        return code == other;
    }

    public static int enumHashCode(int code) {
        return Integer.hashCode(code);
    }

    public static int codeHash(int code) {
        return Integer.hashCode(code);
    }
}
