/*
 * Returns the shared ExtraInfoSerializer instance on every serializer() call.
 */
package unnamed;

public final class ValueSerializerHolder {
    public final Serializer serializer() {
        return ExtraInfoSerializer.INSTANCE;
    }
}
