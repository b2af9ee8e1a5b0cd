/*
 * Decides per type whether values are skipped when serializing or deserializing, and wraps such
 * types in an ExcludingValueAdapter. create asks excludeClass once per direction and returns null
 * when neither is excluded. Both strategy lists are the same immutable empty list, so the only
 * rule that can exclude anything is the anonymous or local class check on the deserialize side.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ClassExcluder implements ValueAdapterFactory, Cloneable {
    public static final ClassExcluder INSTANCE = new ClassExcluder();
    /**
     * The deserialization list is the same object as this one, so both directions share the empty
     * list.
     */
    public final List serializationStrategies = Collections.EMPTY_LIST;
    public final List deserializationStrategies = serializationStrategies;

    @Override
    public final Object clone() {
        try {
            return (ClassExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw here; the catch only
            // satisfies the checked exception.
            Assertions.fail(e);
            return null;
        }
    }

    @Override
    public final ValueAdapter create(JsonMapper gson, TypeDescriptor type) {
        Class<?> rawType = type.getRawType();
        final boolean skipSerialize = excludeClass(rawType, true);
        final boolean skipDeserialize = excludeClass(rawType, false);
        if (skipSerialize || skipDeserialize) {
            // Example: for an anonymous class, skipDeserialize is true and skipSerialize is false,
            // so only reading is excluded.
            return new ExcludingValueAdapter(this, skipDeserialize, skipSerialize, gson, type);
        }
        return null;
    }

    public final boolean excludeClass(Class<?> clazz, boolean serialize) {
        // Enums are exempt because an enum constant with a body is itself an anonymous class and
        // would otherwise be excluded.
        if (!serialize && !Enum.class.isAssignableFrom(clazz)) {
            CompatUtils compatUtils = CompatUtilsHolder.INSTANCE;
            // Anonymous and non-static local classes are never deserialized.
            if (!Modifier.isStatic(clazz.getModifiers()) && (clazz.isAnonymousClass() || clazz.isLocalClass())) {
                return true;
            }
        }
        List list = serialize ? this.serializationStrategies : this.deserializationStrategies;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            throw Strings.invalidElement(it);
        }
        return false;
    }
}
