/*
 * Adapts char arrays to the element-wise ArrayAdapter2 serializer, using CharValueSerializer for
 * single elements. Encoding walks the first i chars, emitting each index and then its value.
 * Decoding appends each char to a CharArrayBuilder. toBuilder wraps an existing array so that
 * decoding can keep appending after its contents.
 */
package unnamed;

public final class CharArrayCoder extends ArrayAdapter2 {
    public static final CharArrayCoder INSTANCE = new CharArrayCoder(CharValueSerializer.INSTANCE);
    @Override
    public final int collectionSize(Object o) {
        return ((char[])o).length;
    }
    @Override
    public final void readElement(ElementDecoder cd, int index, Object obj) {
        char value = cd.decodeCharElement(descriptor, index);
        // Room is ensured before writing at position, which then advances by one; e.g. position 3
        // stores the char at index 3 and becomes 4.
        ArrayBuilder.ensureRoom((CharArrayBuilder)obj);
        CharArrayBuilder builder = (CharArrayBuilder)obj;
        int j = builder.position;
        builder.position = j + 1;
        builder.buffer[j] = value;
    }
    @Override
    public final Object toBuilder(Object obj) {
        char[] chars = (char[]) obj;
        CharArrayBuilder builder = new CharArrayBuilder();
        builder.buffer = chars;
        int length = chars.length;
        // position starts at the array's length, so decoded elements land after the existing ones.
        builder.position = length;
        builder.ensureCapacity(10);
        return builder;
    }
    @Override
    public final Object empty() {
        return new char[0];
    }
    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int i) {
        char[] chars = (char[])obj;
        for(int index = 0; index<i; ++index){
            char value = chars[index];
            encoder.encodeElement(descriptor, index);
            encoder.encodeChar(value);
        }
    }
    public CharArrayCoder(Serializer serializer){
        super(serializer);
    }
}
