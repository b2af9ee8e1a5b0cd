/*
 * Moves a JsonArrayWrapper between two JSON models by going through text. Encode prints the
 * wrapper and reparses it as a JsonTreeElement for the encoder; decode prints the decoder's
 * element and parses it back with JsonUtil.CODEC. Each direction accepts only the JSON-specific
 * encoder or decoder type and throws InvalidInputException otherwise. The descriptor declares the
 * value as a primitive string kind named GsonJsonArray.
 */
package unnamed;

public final class GsonJsonArraySerializer implements Serializer {

    public static final GsonJsonArraySerializer INSTANCE;
    public static final PrimitiveDescriptor DESCRIPTOR;

    static {
        INSTANCE = new GsonJsonArraySerializer();
        DESCRIPTOR = ActivityTracker2.primitiveDescriptor("GsonJsonArray", PrimitiveKinds.STRING);
    }

    @Override
    public final void encode(JsonOutputEncoder encoder, Object value) {
        // The value must be a JsonArrayWrapper; any other type fails this cast.
        GsonTreeElement element = (JsonArrayWrapper) value;
        if (!(encoder instanceof JsonOutputEncoder)) {
            encoder = null;
        }

        if (encoder != null) {
            JsonFormat format = JsonUtil.FORMAT;
            String text = element.toString();
            encoder.encodeJsonElement((JsonTreeElement) format.decodeFromString(Builtins.JSON_ELEMENT, text));
        } else {
            throw new InvalidInputException("Expected JsonEncoder");
        }
    }

    @Override
    public final Object decode(ValueDecoder decoder) {
        JsonInputDecoder jsonDecoder;
        if (decoder instanceof JsonInputDecoder) {
            jsonDecoder = (JsonInputDecoder) decoder;
        } else {
            jsonDecoder = null;
        }

        if (jsonDecoder != null) {
            JsonTreeElement element = jsonDecoder.decodeJsonElement();
            // The element is turned into text and read back as a JsonArrayWrapper, so each decode
            // costs one print and one parse.
            Object result = JsonUtil.CODEC.decodeFromString(JsonArrayWrapper.class, element.toString());
            return (JsonArrayWrapper) result;
        } else {
            throw new InvalidInputException("Expected JsonDecoder");
        }
    }

    @Override
    public final ValueDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
