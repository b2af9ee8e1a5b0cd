/*
 * Writes any Number to an encoder as a single byte and reads one byte back as a boxed Byte. Both
 * directions share one instance and one primitive descriptor named kotlin.Byte of kind BYTE.
 */
package unnamed;

public final class ByteSerializer implements Serializer {

    public static final  ByteSerializer instance;
    public static final  PrimitiveDescriptor descriptor;
    @Override
    public void serialize(Encoder encoder, Object obj) {

        Number number = (Number) obj;

        // byteValue keeps only the low eight bits, so an Integer 300 is written as 44.
        byte byteValue = number.byteValue();
        encoder.encodeByte(byteValue);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        byte decodeByte = decoder.decodeByte();
        return Byte.valueOf(decodeByte);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {

        ByteSerializer byteSerializer = new ByteSerializer();
        instance = byteSerializer;
        descriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.BYTE);
    }
}
