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
}
