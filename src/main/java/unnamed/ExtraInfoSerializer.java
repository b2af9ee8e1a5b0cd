/*
 * Converts ExtraInfo to and from an encoded structure of two elements, a float at index 0 and a
 * boolean at index 1, described by a descriptor built once in the static block. deserialize reads
 * element indices until -1 and records in a bit mask which elements arrived. serialize leaves the
 * field writing to ExtraInfo.writeSelf between beginStructure and endStructure.
 */
package unnamed;

public final class ExtraInfoSerializer implements GeneratedSerializer {
    
    public static final ExtraInfoSerializer INSTANCE = new ExtraInfoSerializer();
    
    private static final SerialDescriptor descriptor;
    
    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor var2 = this.getDescriptor();
        CompositeDecoder var3 = decoder.beginStructure(var2);

        // Absent elements keep these defaults, 0.0 and false; the mask tells ExtraInfo which ones
        // were really read.
        float performance = 0.0F;
        boolean keepGoing = true;
        int index = 0;

        boolean showGraph = false;

        while(keepGoing) {
            int elementIndex = var3.decodeElementIndex(var2);

            switch (elementIndex) {
                case -1 -> keepGoing = false;
                case 0 -> {
                    performance = var3.decodeFloatElement(var2, 0);
                    // Mask bits: 1 for the float, 2 for the boolean; reading both gives 3, reading
                    // only showGraph gives 2.
                    index |= 1;
                }
                case 1 -> {
                    showGraph = var3.decodeBooleanElement(var2, 1);
                    index |= 2;
                }
                default -> {
                    TaggedCallbacks.throwUnknownFieldIndex(elementIndex);
                    return null;
                }
            }
        }

        var3.endStructure(var2);


        return new ExtraInfo(index,performance,showGraph);
    }

    @Override
    public Serializer[] childSerializers() {
        // Order must match the descriptor: float serializer for element 0, boolean serializer for
        // element 1.
        return new Serializer[]{FloatSerializer.INSTANCE, BooleanSerializer.INSTANCE};
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        ExtraInfo extraInfo = (ExtraInfo) value;
        SerialDescriptor var3 = this.getDescriptor();
        Encoder var4 = encoder.beginStructure(var3);
        ExtraInfo.writeSelf(extraInfo, var4, var3);
        var4.endStructure(var3);
    }

    static {
        ClassDescriptorBuilder var1 = new ClassDescriptorBuilder("com.syneto.helpermodule.model.status.ExtraInfo", INSTANCE, 2);
        var1.addElement("batteryPerformancePercentage", false);
        var1.addElement("showGraph", true);
        descriptor = var1;
    }
}
