/*
 * Caches reflective field handles by class and name behind one lock, so each field is looked up
 * and made accessible only once.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class FieldCache {
    public static final FieldCache INSTANCE = new FieldCache();
    public final HashMap fieldsByClass = new HashMap();

    public final synchronized Field findCachedField(Class<?> clazz, String str) {
        Map map;
        Field field;
        map = (Map) this.fieldsByClass.get(clazz);
        if (map == null) {
            map = new HashMap();
            this.fieldsByClass.put(clazz, map);
        }
        field = (Field) map.get(str);
        if (field == null) {
            try {
                // getDeclaredField sees only fields declared on this exact class, not inherited
                // ones. A miss is not cached, so every later call for that name retries and throws
                // again.
                field = clazz.getDeclaredField(str);
                field.setAccessible(true);
                map.put(str, field);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }
        return field;
    }
}
