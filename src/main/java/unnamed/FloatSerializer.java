/*
 * Singleton serializer that writes and reads a value as a float primitive, with a primitive
 * descriptor whose serial name is kotlin.Float.
 */
package unnamed;

public final class FloatSerializer implements Serializer {
    public static final FloatSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed with floatValue, so a Double is written as its
        // nearest float; a non-Number fails with ClassCastException.
        encoder.encodeFloat(((Number) obj).floatValue());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeFloat();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        FloatSerializer instance = new FloatSerializer();
        INSTANCE = instance;
        descriptor = new PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT);
    }
}
