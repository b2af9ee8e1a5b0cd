/*
 * Serializes the JSON null value. Encoding writes a null, and decoding accepts only a null and
 * yields the shared NullValue instance.
 */
package unnamed;

public final class JsonNullSerializer implements KSerializer {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    public static final BuiltDescriptor descriptor = ActivityTracker2.buildDescriptor("kotlinx.serialization.json.JsonNull", SerialKindValues.NULL_KIND, new SerialDescriptor[0]);

    /**
     * In serialize, the cast fails with ClassCastException for anything but a NullValue, and
     * getClass throws NullPointerException for a null argument.
     */
    @Override // unnamed.KSerializer
    public final void serialize(CompositeEncoder compositeEncoder, Object obj) {
        ((NullValue) obj).getClass();
        Preconditions2.checkEncoder(compositeEncoder);
        compositeEncoder.encodeNull();
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Preconditions2.checkDecoder(decoder);
        // A true result means the next value is not null, which is reported as an error instead of
        // being decoded.
        if (decoder.decodeNotNullMark()) {
            throw new ExceptionWithDetail(CameraCharacteristicsUtil.formatError(-1, "Expected 'null' literal", null, null, null));
        }
        return NullValue.INSTANCE;
    }

    @Override // unnamed.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
