package unnamed;

/**
 * Serializes kotlinx JsonPrimitive values, and works only with JSON encoders and decoders. Writing
 * sends NullValue to the null serializer and every other primitive to the literal serializer.
 * Reading decodes a whole JSON element and rejects anything that is not a primitive. The static
 * initializer creates one shared instance and a STRING-kind descriptor.
 */
public final class JsonPrimitiveSerializer implements Serializer {
    public static final JsonPrimitiveSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    static {
        INSTANCE = new JsonPrimitiveSerializer();
        descriptor = ActivityTracker2.primitiveDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING, new SerialDescriptor[0]);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonPrimitive primitive = (JsonPrimitive)value;
        primitive.getClass();
        DeviceHelper.requireJsonEncoder(encoder);
        if(primitive instanceof NullValue) {
            encoder.encodeSerializableValue(JsonNullSerializer.INSTANCE, NullValue.INSTANCE);
            return;
        }
        // Any primitive that is not NullValue is cast to JsonLiteral, so another JsonPrimitive
        // subtype fails with ClassCastException.
        encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, ((JsonLiteral)primitive));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonDecoder jsonDecoder = DeviceHelper.asJsonDecoder(decoder);
        JsonElement element = jsonDecoder.decodeJsonElement();
        if(!(element instanceof JsonPrimitive)) {
            String s = "Unexpected JSON element, expected JsonPrimitive, had " + ReflectionHelper.kotlinClassOf(element.getClass());
            // The input text is attached to the error only when includeInputInErrors is set;
            // otherwise null is passed.
            String input = jsonDecoder.getJson().configuration.includeInputInErrors ? AbstractTask.minify(-1, element.toString()).toString() : null;
            throw new ExceptionWithDetail(AbstractTask.errorMessage(-1, s, null, null, input));
        }
        return (JsonPrimitive)element;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return JsonPrimitiveSerializer.descriptor;
    }
}
