/*
 * Returns the shared DeviceInfoSerializer instance as this type's serializer.
 */
package unnamed;

public final class DeviceInfoCompanion {
    public final Serializer serializer() {
        return DeviceInfoSerializer.INSTANCE;
    }
}
