package unnamed;

public final class TestCaseData {

    @JsonKey("type")
    private int type;

    @JsonKey("format")
    private String format;

    @JsonKey("value")
    private ValuePayload value2;

    // Used by the generated deserializer: bits 0 and 2 of seen are required, bit 1 marks the optional format.
    public TestCaseData(int seen, int type, String format, ValuePayload value2) {
        // Bits 0 and 2 (mask 5) must both be set. For example, seen = 3 gives 3 & 5 = 1, which
        // throws, while seen = 5 passes and leaves format null.
        if (5 != (seen & 5)) {
            SerializationChecks.throwMissingFieldException(seen, 5, TestCaseDataSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.type = type;
        // Without bit 1 the format argument is ignored, so format stays null.
        if ((seen & 2) == 0) {
            this.format = null;
        } else {
            this.format = format;
        }
        this.value2 = value2;
    }

    public TestCaseData(int type, String format, ValuePayload value2) {
        this.type = type;
        this.format = format;
        this.value2 = value2;
    }

    public TestCaseData(ResultType type, AttributeMap attributes) {
        // Builds the JSON-format case from the type's id and the given attributes.
        this(type.id, "application/json", new ValuePayload(attributes, null, 2));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TestCaseData)) return false;

        TestCaseData that = (TestCaseData) other;
        return this.type == that.type
                && Objects2.equal(this.format, that.format)
                && Objects2.equal(this.value2, that.value2);
    }

    @Override
    public int hashCode() {
        int result = this.type;
        result = 31 * result + (this.format == null ? 0 : this.format.hashCode());
        // Hashes the same three fields equals compares, so equal objects get equal hashes.
        result = 31 * result + this.value2.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TestCaseData(type=" + this.type + ", format=" + this.format + ", value=" + this.value2 + ")";
    }

    public final int getType() { return this.type; }
    public final String getFormat() { return this.format; }
    public final ValuePayload getValue2() { return this.value2; }

    public static final void write(TestCaseData data, ElementEncoder encoder, SerialDescriptor desc) {
        encoder.encodeInt(0, data.type, desc);
        // A null format is skipped unless the descriptor asks for defaults. Slot indexes 0, 1 and
        // 2 must match the deserializer's seen bits.
        if (encoder.shouldEncodeDefault(desc) || data.format != null) {
            encoder.encodeNullable(desc, 1, StringSerializer.INSTANCE, data.format);
        }
        encoder.encodeSerializable(desc, 2, (ValueSerializer) serializers[2].getValue(), data.value2);
    }

    public static final AttachmentFactory Companion = new AttachmentFactory();

    public static final LazyValue[] serializers;

    static {
        // Only the value slot needs a lazy serializer. With PUBLICATION, concurrent first reads
        // may each run the initializer, and the first published result wins.
        serializers = new LazyValue[] {
                null,
                null,
                CoroutineUtils.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyIndexedInitializer(12))
        };
    }
}
