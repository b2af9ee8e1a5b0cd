/*
 * Hands out the shared ObjectSerializer singleton whenever a serializer is requested.
 */
package unnamed;

public final class SerializerCompanion {
    public final Serializer serializer() {
        return ObjectSerializer.INSTANCE;
    }
}
