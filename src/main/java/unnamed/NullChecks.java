package unnamed;

import kotlin.UninitializedPropertyAccessException;

/** Throws for a missing value: a null argument or field, or a property read before it was set. */
public final class NullChecks {

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** A late-initialised property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
