/*
 * Serialises UserIdentificationConfig, whose six fields are described once in the static block.
 * deserialize reads elements in whatever order the decoder reports them and sets one mask bit for
 * each element it sees. It then passes the mask and values to the UserIdentificationConfig
 * constructor. serialize opens a structure and leaves the field writing to
 * UserIdentificationConfig.writeSelf. Only type is marked as non-optional.
 */
package unnamed;

public final class UserIdentificationSerializer implements StructSerializer {
    public static final UserIdentificationSerializer INSTANCE = new UserIdentificationSerializer();
    private final static TypeDescriptor descriptor;


    public Serializer[] childSerializers() {
        // Entries follow element indices 0 to 5: type as plain text, then five serializers wrapped
        // by DeviceHelper.toSafeFlow.
        return new Serializer[]{(Serializer)TextSerializer.INSTANCE, (Serializer)DeviceHelper.toSafeFlow((Serializer)BoolSerializer.INSTANCE), (Serializer)DeviceHelper.toSafeFlow((Serializer)BoolSerializer.INSTANCE), (Serializer)DeviceHelper.toSafeFlow((Serializer)TextSerializer.INSTANCE), (Serializer)DeviceHelper.toSafeFlow((Serializer)BoolSerializer.INSTANCE), (Serializer)DeviceHelper.toSafeFlow((Serializer)PropertiesSerializer.INSTANCE)};
    }

    public Object deserialize(ValueDecoder decoder) {
        TypeDescriptor desc = this.getDescriptor();
        StructDecoder composite = decoder.beginStructure(desc);
        boolean reading = true;
        // Bit n is set when element n was read. For example, reading only type and optional gives
        // 1 | 16 = 17.
        int mask = 0;
        String type = null;
        Boolean requestUserId = null;
        Boolean requestMarketingConsent = null;
        String defaultCountryCode = null;
        Boolean optional = null;
        IdentificationProperties properties = null;

        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch(index) {
                // -1 means the decoder has no more elements.
                case -1:
                    reading = false;
                    break;
                case 0:
                    type = composite.decodeStringElement(desc, 0);
                    mask |= 1;
                    break;
                case 1:
                    // The value read so far is passed back to the decoder as the previous value
                    // for this element.
                    requestUserId = (Boolean)composite.decodeNullableSerializableElement(desc, 1, (Serializer)BoolSerializer.INSTANCE, requestUserId);
                    mask |= 2;
                    break;
                case 2:
                    requestMarketingConsent = (Boolean)composite.decodeNullableSerializableElement(desc, 2, (Serializer)BoolSerializer.INSTANCE, requestMarketingConsent);
                    mask |= 4;
                    break;
                case 3:
                    defaultCountryCode = (String)composite.decodeNullableSerializableElement(desc, 3, (Serializer)TextSerializer.INSTANCE, defaultCountryCode);
                    mask |= 8;
                    break;
                case 4:
                    optional = (Boolean)composite.decodeNullableSerializableElement(desc, 4, (Serializer)BoolSerializer.INSTANCE, optional);
                    mask |= 16;
                    break;
                case 5:
                    properties = (IdentificationProperties)composite.decodeNullableSerializableElement(desc, 5, (Serializer)PropertiesSerializer.INSTANCE, properties);
                    mask |= 32;
                    break;
                // For an index outside 0 to 5, unknownField is called; if it returns, deserialize
                // returns null without ending the structure.
                default:
                    SerializationErrors.unknownField(index);
                    return null;
            }
        }

        composite.endStructure(desc);
        return new UserIdentificationConfig(mask, type, requestUserId, requestMarketingConsent, defaultCountryCode, optional, properties);
    }

    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    public void serialize(ValueEncoder encoder, Object value) {
        UserIdentificationConfig self = (UserIdentificationConfig)value;
        TypeDescriptor serialDesc = this.getDescriptor();
        ValueEncoder composite = encoder.beginStructure(serialDesc);
        UserIdentificationConfig.writeSelf(self, composite, serialDesc);
        composite.endStructure(serialDesc);
    }

    static {
        // 6 is the element count. Elements get indices 0 to 5 in the order they are added, and
        // true marks an element as optional.
        ClassDescriptorBuilder descriptor2 = new ClassDescriptorBuilder("com.syneto.helpermodule.model.workflowConfig.UserIdentification", INSTANCE, 6);
        // Element names are the serialised names, in snake_case, not the Java variable names.
        descriptor2.addElement("type", false);
        descriptor2.addElement("request_user_id", true);
        descriptor2.addElement("request_marketing_consent", true);
        descriptor2.addElement("default_country_code", true);
        descriptor2.addElement("optional", true);
        descriptor2.addElement("properties", true);
        descriptor = (TypeDescriptor)descriptor2;

    }
}
