/*
 * Serializer for TestCaseDataValue, following kotlinx.serialization's generated-serializer
 * pattern. A static descriptor lists five optional elements at indices 0 to 4: status, timestamp,
 * resultSourceValue, duration and issues. serialize opens a structure, lets
 * TestCaseDataValue.writeSelf write the fields, and closes it. deserialize reads elements in any
 * order and passes the values, with a bitmask of which ones were present, to the constructor. The
 * index order in the descriptor, the decode switch and childSerializers must stay the same.
 */
package unnamed;

import java.util.List;

public final class TestCaseDataValueSerializer implements GeneratedSerializer {
    public static final TestCaseDataValueSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is created before the descriptor, because the descriptor takes the serializer
        // as an argument.
        TestCaseDataValueSerializer serializer = new TestCaseDataValueSerializer();
        INSTANCE = serializer;

        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor(
                "com.syneto.helpermodule.model.status.TestCaseDataValue",
                serializer,
                5
        );

        pluginDescriptor.addElement("status", true);
        pluginDescriptor.addElement("timestamp", true);
        pluginDescriptor.addElement("resultSourceValue", true);
        pluginDescriptor.addElement("duration", true);
        pluginDescriptor.addElement("issues", true);

        descriptor = pluginDescriptor;
    }

    @Override
    public final void serialize(g93 encoder, Object value) {
        TestCaseDataValue data = (TestCaseDataValue) value;
        SerialDescriptor desc = descriptor;
        g93 output = encoder.a(desc);
        TestCaseDataValue.writeSelf(data, output, desc);
        output.w(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Bit i is set when element i is read, so absent fields can be told apart from ones
        // decoded as 0 or null. E.g. a payload with only status and duration gives 0x1 | 0x8 =
        // 0x9.
        int fieldsSeenFlags = 0;
        Lazy[] childSerializers = TestCaseDataValue.childSerializers;

        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);

        boolean decoding = true;

        int status = 0;
        String timestamp = null;
        int resultSourceValue = 0;
        int duration = 0;
        List issues = null;

        while (decoding) {
            int index = input.decodeElementIndex(desc);

            switch (index) {
                // -1 is CompositeDecoder.DECODE_DONE: the structure has no more elements.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    status = input.decodeIntElement(desc, 0);
                    fieldsSeenFlags |= 0x1;
                    break;
                case 1:
                    timestamp = input.decodeStringElement(desc, 1);
                    fieldsSeenFlags |= 0x2;
                    break;
                case 2:
                    resultSourceValue = input.decodeIntElement(desc, 2);
                    fieldsSeenFlags |= 0x4;
                    break;
                case 3:
                    duration = input.decodeIntElement(desc, 3);
                    fieldsSeenFlags |= 0x8;
                    break;
                case 4:
                    KSerializer issuesSerializer = (KSerializer) childSerializers[4].getValue();
                    // The current issues value is passed in as the previous value, so a repeated
                    // issues element is decoded with it at hand.
                    issues = (List) input.decodeSerializableElement(desc, 4, issuesSerializer, issues);
                    fieldsSeenFlags |= 0x10;
                    break;
                default:
                    // Any index outside 0 to 4 is reported as an unknown field; the null return is
                    // reached only if that call returns.
                    TaggedCallbacks.throwUnknownField(index);
                    return null;
            }
        }

        input.endStructure(desc);

        return new TestCaseDataValue(fieldsSeenFlags, status, timestamp, resultSourceValue, duration, issues);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The issues serializer comes from a lazily built array shared with TestCaseDataValue, and
        // getValue builds it on first use.
        Lazy[] childSerializers = TestCaseDataValue.childSerializers;
        return new KSerializer[] {
                IntSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                IntSerializer.INSTANCE,
                IntSerializer.INSTANCE,
                (KSerializer) childSerializers[4].getValue()
        };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
