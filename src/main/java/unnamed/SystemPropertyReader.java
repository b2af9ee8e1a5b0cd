package unnamed;

import java.lang.reflect.Method;

/** Reads android.os.SystemProperties by reflection; absent properties read as "". */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String get(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    /** The property as an int; absent or not a number reads as 0. */
    public static int getInt(String key) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The category's build date in seconds ("<category>.build.date.utc") where it is set, else the date read before. */
    public static long getBuildDate(long previous, String category) {
        try {
            return Long.parseLong(get(category + ".build.date.utc").trim());
        } catch (NumberFormatException e) {
            return previous;
        }
    }
}
