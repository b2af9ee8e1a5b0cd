/*
 * kotlinx.serialization serializer for TestCaseStatus with 22 elements. The static block builds
 * the descriptor, and its element order fixes the index each element uses everywhere else.
 * childSerializers lists one serializer per index. deserialize decodes elements in whatever order
 * the decoder reports them, records which ones arrived in a bitmask, and builds the object from
 * values plus mask. serialize wraps TestCaseStatus.write in begin/endStructure.
 */
package unnamed;

import java.util.ArrayList;

public final class TestCaseStatusSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block, so it is already set when the descriptor is
     * built with it.
     */
    public static final TestCaseStatusSerializer INSTANCE = new TestCaseStatusSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The count 22 must match the number of addElement calls; each element's position becomes
        // its index.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.syneto.helpermodule.model.status.TestCaseStatus", INSTANCE, 22);
        // The second argument, true, flags every element as optional, so input may omit any of
        // them.
        generatedDescriptor.addElement("caseId", true);
        generatedDescriptor.addElement("timestamp", true);
        generatedDescriptor.addElement("status", true);
        generatedDescriptor.addElement("resultMessage", true);
        generatedDescriptor.addElement("errorCodeValue", true);
        generatedDescriptor.addElement("errorMessage", true);
        generatedDescriptor.addElement("resultSourceValue", true);
        generatedDescriptor.addElement("estimatedDuration", true);
        generatedDescriptor.addElement("progress", true);
        generatedDescriptor.addElement("elapsedTime", true);
        generatedDescriptor.addElement("stopOnFailure", true);
        generatedDescriptor.addElement("options", true);
        generatedDescriptor.addElement("issues", true);
        generatedDescriptor.addElement("solutions", true);
        generatedDescriptor.addElement("data", true);
        generatedDescriptor.addElement("extraInfo", true);
        generatedDescriptor.addElement("testCase", true);
        generatedDescriptor.addElement("testCaseResult", true);
        generatedDescriptor.addElement("placeHolderResult", true);
        generatedDescriptor.addElement("resultSource", true);
        generatedDescriptor.addElement("errorCode", true);
        generatedDescriptor.addElement("layoutInfo", true);
        descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers;
        lazySerializers = TestCaseStatus.childSerializers;
        return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, TestOptionsSerializer.INSTANCE, (KSerializer) lazySerializers[12].getValue(), (KSerializer) lazySerializers[13].getValue(), (KSerializer) lazySerializers[14].getValue(), DeviceHelper.toSafeFlow(ExtraInfoSerializer.INSTANCE), (KSerializer) lazySerializers[16].getValue(), (KSerializer) lazySerializers[17].getValue(), (KSerializer) lazySerializers[18].getValue(), (KSerializer) lazySerializers[19].getValue(), (KSerializer) lazySerializers[20].getValue(), DeviceHelper.toSafeFlow(ExtraDataSerializerObject.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Lazy[] lazySerializers;
        SerialDescriptor serialDescriptor = descriptor;
        // Every element read goes through this composite decoder, which must be closed with
        // endStructure once the loop ends.
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        lazySerializers = TestCaseStatus.childSerializers;
        // Bit n of i is set when element n has been decoded; e.g. reading only caseId and status
        // gives i = 1 | 4 = 5.
        int i = 0;
        boolean z = true;
        // Each local keeps its zero, null or false start value when its element never appears, and
        // the constructor receives these alongside the mask.
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        String str = null;
        int i5 = 0;
        String str2 = null;
        int i6 = 0;
        String str3 = null;
        int i7 = 0;
        int i8 = 0;
        boolean z2 = false;
        Options options = null;
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        ArrayList arrayList3 = null;
        ExtraInfo extraInfo = null;
        TestCaseType testCaseType = null;
        TestCaseResult testCaseResult = null;
        TestCaseResult testCaseResult2 = null;
        ResultSource resultSource = null;
        DiagnosticStatus diagnosticStatus = null;
        CaseData caseData = null;
        while (z) {
            // The decoder reports the next present index in any order; -1 means no more elements.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            switch (decodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    i2 = beginStructure.decodeIntElement(serialDescriptor, 0);
                    i |= 1;
                    break;
                case 1:
                    str = beginStructure.decodeStringElement(serialDescriptor, 1);
                    i |= 2;
                    break;
                case 2:
                    i3 = beginStructure.decodeIntElement(serialDescriptor, 2);
                    i |= 4;
                    break;
                case 3:
                    str2 = beginStructure.decodeStringElement(serialDescriptor, 3);
                    i |= 8;
                    break;
                case 4:
                    i4 = beginStructure.decodeIntElement(serialDescriptor, 4);
                    i |= 16;
                    break;
                case 5:
                    str3 = beginStructure.decodeStringElement(serialDescriptor, 5);
                    i |= 32;
                    break;
                case 6:
                    i5 = beginStructure.decodeIntElement(serialDescriptor, 6);
                    i |= 64;
                    break;
                case 7:
                    i6 = beginStructure.decodeIntElement(serialDescriptor, 7);
                    i |= 128;
                    break;
                case 8:
                    i7 = beginStructure.decodeIntElement(serialDescriptor, 8);
                    i |= 256;
                    break;
                case 9:
                    i8 = beginStructure.decodeIntElement(serialDescriptor, 9);
                    i |= 512;
                    break;
                case 10:
                    z2 = beginStructure.decodeBooleanElement(serialDescriptor, 10);
                    i |= 1024;
                    break;
                case 11:
                    // The current value is passed as previousValue, which the decoder may use when
                    // the same element appears again.
                    options = (Options) beginStructure.decodeSerializableElement(serialDescriptor, 11, TestOptionsSerializer.INSTANCE, options);
                    i |= 2048;
                    break;
                case 12:
                    arrayList = (ArrayList) beginStructure.decodeSerializableElement(serialDescriptor, 12, (KSerializer) lazySerializers[12].getValue(), arrayList);
                    i |= 4096;
                    break;
                case 13:
                    arrayList2 = (ArrayList) beginStructure.decodeSerializableElement(serialDescriptor, 13, (KSerializer) lazySerializers[13].getValue(), arrayList2);
                    i |= 8192;
                    break;
                case 14:
                    arrayList3 = (ArrayList) beginStructure.decodeSerializableElement(serialDescriptor, 14, (KSerializer) lazySerializers[14].getValue(), arrayList3);
                    i |= 16384;
                    break;
                case 15:
                    // Indices 15 and 21 use the nullable decode call, so null input is accepted
                    // there while the other object elements use the non-null call.
                    extraInfo = (ExtraInfo) beginStructure.decodeNullableSerializableElement(serialDescriptor, 15, ExtraInfoSerializer.INSTANCE, extraInfo);
                    i |= 32768;
                    break;
                case 16:
                    testCaseType = (TestCaseType) beginStructure.decodeSerializableElement(serialDescriptor, 16, (KSerializer) lazySerializers[16].getValue(), testCaseType);
                    i |= 65536;
                    break;
                case 17:
                    testCaseResult = (TestCaseResult) beginStructure.decodeSerializableElement(serialDescriptor, 17, (KSerializer) lazySerializers[17].getValue(), testCaseResult);
                    i |= 131072;
                    break;
                case 18:
                    testCaseResult2 = (TestCaseResult) beginStructure.decodeSerializableElement(serialDescriptor, 18, (KSerializer) lazySerializers[18].getValue(), testCaseResult2);
                    i |= 262144;
                    break;
                case 19:
                    resultSource = (ResultSource) beginStructure.decodeSerializableElement(serialDescriptor, 19, (KSerializer) lazySerializers[19].getValue(), resultSource);
                    i |= 524288;
                    break;
                case 20:
                    diagnosticStatus = (DiagnosticStatus) beginStructure.decodeSerializableElement(serialDescriptor, 20, (KSerializer) lazySerializers[20].getValue(), diagnosticStatus);
                    i |= 1048576;
                    break;
                case 21:
                    caseData = (CaseData) beginStructure.decodeNullableSerializableElement(serialDescriptor, 21, ExtraDataSerializerObject.INSTANCE, caseData);
                    i |= 2097152;
                    break;
                default:
                    // Any index outside 0..21 goes to throwUnknownFieldIndex; the null return
                    // follows it.
                    TaggedCallbacks.throwUnknownFieldIndex(decodeElementIndex);
                    return null;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // The mask comes first, followed by the values in element-index order, matching the
        // descriptor.
        return new TestCaseStatus(i, i2, str, i3, str2, i4, str3, i5, i6, i7, i8, z2, options, arrayList, arrayList2, arrayList3, extraInfo, testCaseType, testCaseResult, testCaseResult2, resultSource, diagnosticStatus, caseData);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any object that is not a TestCaseStatus fails this cast with ClassCastException.
        TestCaseStatus testCaseStatus = (TestCaseStatus) obj;
        SerialDescriptor serialDescriptor = descriptor;
        Encoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Which fields are written, and how, is decided by TestCaseStatus.write, not here.
        TestCaseStatus.write(testCaseStatus, beginStructure, serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }
}
