/*
 * Singleton serializer for unsigned bytes: encode unwraps the raw byte from UnsignedByte and
 * writes it through the descriptor-scoped encoder, and decode wraps the byte it reads back into a
 * new UnsignedByte.
 */
package unnamed;

public final class UByteSerializer implements Serializer {
    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final yp1 descriptor = Animation2.a(ht.a, "kotlin.UByte");

    public Object decode(vl0 decoder) {
        return new UnsignedByte(decoder.o(descriptor).y());
    }

    public void encode(g93 encoder, Object graph) {
        // Unchecked cast, so any other object throws ClassCastException.
        byte value = ((UnsignedByte) graph).value;
        encoder.i(descriptor).d(value);
    }

    public lz2 getDescriptor() {
        return descriptor;
    }
}
