/*
 * Returns the shared WelcomePropertiesSerializer instance on every serializer() call.
 */
package unnamed;

public final class KeySerializerHolder {
    public final Serializer serializer() {
        return WelcomePropertiesSerializer.INSTANCE;
    }
}
