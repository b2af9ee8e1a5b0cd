/*
 * Converts LicenseConfigCredentials to and from the serialization framework's encoder and decoder,
 * using a four-element class descriptor built once in the static block. Writing brackets
 * LicenseConfigCredentials.writeSelf between beginStructure and endStructure. Reading loops over
 * element indexes until -1, collecting field values and a bitmask of which ones appeared, then
 * passes both to the constructor. childSerializers supplies per-element serializers in the same
 * order as the descriptor.
 */
package unnamed;

public final class LicenseConfigCredentialsSerializer implements GeneratedSerializer {
    public static final LicenseConfigCredentialsSerializer INSTANCE = new LicenseConfigCredentialsSerializer();
    private static final SerialDescriptor descriptor;

    static {
        ClassDescriptorBuilder builder = new ClassDescriptorBuilder("com.syneto.helpermodule.model.workflowConfig.LicenseConfigCredentials", INSTANCE, 4);
        // The order of these calls fixes indexes 0 to 3, which deserialize and childSerializers
        // both rely on.
        builder.addElement("key", false);
        builder.addElement("client_id", false);
        builder.addElement("product_id", true);
        builder.addElement("customer_id", true);
        descriptor = builder;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        LicenseConfigCredentials self = (LicenseConfigCredentials) value;
        self.getClass();
        SerialDescriptor desc = descriptor;
        Encoder encoderForSelf = encoder.beginStructure(desc);
        LicenseConfigCredentials.writeSelf(self, encoderForSelf, desc);
        encoderForSelf.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder input = decoder.beginStructure(desc);
        
        String key = null;
        String clientId = null;
        String productId = null;
        String customerId = null;
        
        // Bit n is set when element n is read, so reading only key and product_id gives 0x1 | 0x4
        // = 0x5, which the constructor receives with the values.
        int bitField = 0;
        boolean canDecode = true;
        
        while (canDecode) {
            int index = input.decodeElementIndex(desc);
            if (index == -1) {
                canDecode = false;
                continue;
            }
            
            if (index == 0) {
                key = input.decodeStringElement(desc, 0);
                bitField |= 0x1;
            } else if (index == 1) {
                clientId = input.decodeStringElement(desc, 1);
                bitField |= 0x2;
            } else if (index == 2) {
                // Elements 2 and 3 may decode to null, and the current value is passed in as the
                // previous one.
                productId = (String) input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, productId);
                bitField |= 0x4;
            } else if (index == 3) {
                customerId = (String) input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, customerId);
                bitField |= 0x8;
            } else {
                // Any index outside 0 to 3 goes to throwUnknownFieldIndex, and the null return is
                // reached only if that call returns.
                TaggedCallbacks.throwUnknownFieldIndex(index);
                return null;
            }
        }
        
        input.endStructure(desc);
        return new LicenseConfigCredentials(bitField, key, clientId, productId, customerId);
    }

    @Override
    public final Serializer[] childSerializers() {
        StringSerializer str = StringSerializer.INSTANCE;
        // The order matches descriptor indexes 0 to 3, and the last two wrap the string serializer
        // with toSafeFlow because those elements are decoded as nullable.
        return new Serializer[]{str, str, DeviceHelper.toSafeFlow(str), DeviceHelper.toSafeFlow(str)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
