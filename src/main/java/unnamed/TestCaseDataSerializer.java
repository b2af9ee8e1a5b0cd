/*
 * Serializes TestCaseData through one shared instance and a three-element descriptor: an int type,
 * an optional nullable format string, and a value. serialize hands the writing to
 * TestCaseData.write$Self between beginStructure and endStructure. deserialize reads elements in
 * the order the decoder reports them, records which ones it saw as bits, and passes that mask to
 * the TestCaseData constructor.
 */
package unnamed;

public final class TestCaseDataSerializer implements GeneratedSerializer {
    public static final TestCaseDataSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        TestCaseDataSerializer testCaseDataSerializer = new TestCaseDataSerializer();
        INSTANCE = testCaseDataSerializer;
        PluginGeneratedSerialDescriptor classDescriptorBuilder = new PluginGeneratedSerialDescriptor("com.syneto.helpermodule.model.status.TestCaseData", testCaseDataSerializer, 3);
        classDescriptorBuilder.addElement("type", false);
        // The true flag marks format as optional, so it may be missing from the input.
        classDescriptorBuilder.addElement("format", true);
        classDescriptorBuilder.addElement("value", false);
        descriptor = classDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        TestCaseData value = (TestCaseData) obj;
        // Calls a method on value, so a null argument fails here, before any output starts.
        value.getClass();
        SerialDescriptor serialDesc = descriptor;
        Encoder output = encoder.beginStructure(serialDesc);
        TestCaseData.write$Self(value, output, serialDesc);
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        Lazy[] serializers = TestCaseData.serializers;
        // Bits 1, 2 and 4 record that type, format and value were read; for example, the mask is 5
        // when format was absent.
        int seenElements = 0;
        boolean decoding = true;
        int type = 0;
        String format = null;
        ValuePayload payload = null;
        while (decoding) {
            int index = input.decodeElementIndex(serialDesc);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                type = input.decodeIntElement(serialDesc, 0);
                seenElements |= 1;
            } else if (index == 1) {
                format = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, format);
                seenElements |= 2;
            } else {
                if (index != 2) {
                    // Any index other than -1, 0, 1 or 2 goes to
                    // TaggedCallbacks.throwUnknownFieldIndex, and null is returned if that call
                    // comes back.
                    TaggedCallbacks.throwUnknownFieldIndex(index);
                    return null;
                }
                payload = (ValuePayload) input.decodeSerializableElement(serialDesc, 2, (KSerializer) serializers[2].getValue(), payload);
                seenElements |= 4;
            }
        }
        input.endStructure(serialDesc);
        return new TestCaseData(seenElements, type, format, payload);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = TestCaseData.serializers;
        // The order matches element indices 0, 1 and 2, with the format serializer wrapped by
        // DeviceHelper.getNullable.
        return new KSerializer[]{IntSerializer.INSTANCE, DeviceHelper.getNullable(StringSerializer.INSTANCE), (KSerializer) serializers[2].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
