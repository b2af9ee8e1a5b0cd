/*
 * Supplies the shared Serializer instance used for camera state values.
 */
package unnamed;

public final class CameraStateSerializers {
    public final Serializer serializer() {
        return CameraStateSerializersSerializer.INSTANCE;
    }
}
