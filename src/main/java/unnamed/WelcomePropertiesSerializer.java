/*
 * Converts WelcomeConfig to and from an encoded structure of six string elements described by a
 * descriptor built once in the static block. The first three are required strings. The last three
 * are nullable, so childSerializers wraps them with DeviceHelper.toSafeFlow and deserialize reads
 * them through decodeNullableSerializableElement. deserialize loops over element indices until -1,
 * builds a bit mask of the elements read and passes it to WelcomeConfig. serialize hands the
 * writing to WelcomeConfig.writeSelf.
 */
package unnamed;

public final class WelcomePropertiesSerializer implements GeneratedSerializer {

    public static final WelcomePropertiesSerializer INSTANCE = new WelcomePropertiesSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor var4 = getDescriptor();
        CompositeDecoder decoder2 = decoder.beginStructure(var4);
        boolean keepGoing = true;
        int index = 0;
        // Elements missing from the input stay null; the mask lets WelcomeConfig tell them apart
        // from values actually read.
        String title = null;
        String message = null;
        String termsOfServiceUrl = null;
        String termsOfServiceTitle = null;
        String image = null;
        String actionStart = null;

        while (keepGoing) {
            int decodeElementIndex = decoder2.decodeElementIndex(var4);
            switch (decodeElementIndex) {
                case -1:
                    keepGoing = false;
                    continue;
                case 0:
                    title = decoder2.decodeStringElement(var4, 0);
                    // Bits 1, 2, 4, 8, 16 and 32 follow element order; reading only title and
                    // image gives 1 | 16 = 17, and reading all six gives 63.
                    index |= 1;
                    continue;
                case 1:
                    message = decoder2.decodeStringElement(var4, 1);
                    index |= 2;
                    continue;
                case 2:
                    termsOfServiceUrl = decoder2.decodeStringElement(var4, 2);
                    index |= 4;
                    continue;
                case 3:
                    // The value read so far, null at first, is passed in as the previous value for
                    // this element.
                    termsOfServiceTitle = (String) decoder2.decodeNullableSerializableElement(var4, 3, StringSerializer.INSTANCE, termsOfServiceTitle);
                    index |= 8;
                    continue;
                case 4:
                    image = (String) decoder2.decodeNullableSerializableElement(var4, 4, StringSerializer.INSTANCE, image);
                    index |= 16;
                    continue;
                case 5:
                    actionStart = (String) decoder2.decodeNullableSerializableElement(var4, 5, StringSerializer.INSTANCE, actionStart);
                    index |= 32;
                    continue;
                default:
                    TaggedCallbacks.throwUnknownFieldIndex(decodeElementIndex);
                    return null;
            }
        }

        decoder2.endStructure(var4);
        // The mask is the sixth argument, between image and actionStart, not the last.
        return new WelcomeConfig(title, message, termsOfServiceUrl, termsOfServiceTitle, image, index, actionStart);
    }

    @Override
    public Serializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Order must match the element indices 0 to 5 in the descriptor.
        return new Serializer[]{stringSerializer, stringSerializer, stringSerializer, DeviceHelper.toSafeFlow(stringSerializer), DeviceHelper.toSafeFlow(stringSerializer), DeviceHelper.toSafeFlow(stringSerializer)};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        WelcomeConfig properties = (WelcomeConfig) value;
        SerialDescriptor var4 = getDescriptor();
        Encoder output = encoder.beginStructure(var4);
        WelcomeConfig.writeSelf(properties, output, var4);
        output.endStructure(var4);
    }

    static {
        // The count 6 must equal the number of addElement calls below.
        ClassDescriptorBuilder var1 = new ClassDescriptorBuilder("com.syneto.helpermodule.model.workflowConfig.WelcomeProperties", INSTANCE, 6);
        var1.addElement("title", false);
        var1.addElement("message", false);
        var1.addElement("terms_of_service_url", false);
        var1.addElement("terms_of_service_title", true);
        var1.addElement("image", true);
        var1.addElement("action_start", true);
        descriptor = var1;
    }
}
