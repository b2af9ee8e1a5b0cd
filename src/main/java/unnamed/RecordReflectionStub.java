/*
 * bt variant for runtimes without record support. E reports false for every class, while m, o and
 * u each throw UnsupportedOperationException whatever class is passed.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecordReflectionStub extends bt {
    @Override
    public final boolean E(Class recordType) {
        return false;
    }

    @Override
    public final Method m(Class recordType, Field field) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor o(Class recordType) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final String[] u(Class recordType) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }
}
