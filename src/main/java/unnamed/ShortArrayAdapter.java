/*
 * Adapts short arrays to an element-wise serializer. Encoding writes each short with its index,
 * decoding appends shorts into a GrowableShortArray, and toBuilder turns an existing array into
 * such a builder.
 */
package unnamed;

public final class ShortArrayAdapter extends ArrayAdapter2 {
    public static final ShortArrayAdapter INSTANCE = new ShortArrayAdapter(ShortValueSerializer.INSTANCE);

    public ShortArrayAdapter(ValueSerializer primitiveSerializer) {
        super(primitiveSerializer);
    }

    @Override
    public final int sizeOf(Object object) {
        short[] tArray = (short[]) object;
        return tArray.length;
    }

    @Override
    public final Object createDefault() {
        return new short[0];
    }

    @Override
    public final void writeTo(ElementEncoder encoder, Object object, int i) {
        short[] array = (short[]) object;
        // Only the first i elements are written, so i may be smaller than the array length; each
        // one is preceded by beginElement with its index.
        for (int i2 = 0; i2 < i; i2++) {
            short value = array[i2];
            encoder.beginElement(descriptor, i2);
            encoder.writeShort(value);
        }
    }

    @Override
    public final void writeElement(ElementDecoder compositeDecoder, int i, Object object) {
        GrowableShortArray tArray = (GrowableShortArray) object;
        short value = compositeDecoder.readShort(this.descriptor, i);
        // Make room for one more element before appending
        PrimitiveArrayBuffer.ensureCapacityDefault(tArray);
        // The post-increment stores the value at the old count and then advances count.
        tArray.data[tArray.count++] = value;
    }

    @Override
    public final Object toBuilder(Object occurrenceArr) {
        short[] occurrenceArr2 = (short[]) occurrenceArr;
        GrowableShortArray builder = new GrowableShortArray();
        builder.data = occurrenceArr2;
        // count starts at the array length so decoded shorts append after the existing ones; for
        // example, a 3-element array receives its next short at data[3].
        builder.count = occurrenceArr2.length;
        builder.ensureCapacity(10);
        return builder;
    }
}
