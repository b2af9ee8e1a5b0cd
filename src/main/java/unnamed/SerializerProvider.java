/*
 * Hands out the shared UserIdentificationSerializer; each call returns the same instance.
 */
package unnamed;

public final class SerializerProvider {
    public final KSerializer serializer() {
        return UserIdentificationSerializer.INSTANCE;
    }
}
