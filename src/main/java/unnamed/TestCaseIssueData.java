package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue record: id, severity, description and attached test data, serialized under the keys shown.
 */
public final class TestCaseIssueData implements Serializable {
    public static final TestCaseIssueDataCompanion Companion = new TestCaseIssueDataCompanion();
    public static final zv1[] $childSerializers;

    @SerialKey("description")
    private final String description;

    @SerialKey("issue_data")
    private final List<TestCaseData> issueData;

    @SerialKey("issue_id")
    private final int issueId;

    @SerialKey("severity")
    private final int severity;

    static {
        SerializerFactory serializerFactory = new SerializerFactory(15);
        // Only issue_data, at index 3, has a child serializer, created lazily on first use.
        $childSerializers = new zv1[]{null, null, null, CoroutineUtils.createLazy(LazyMode.PUBLICATION, serializerFactory)};
    }

    /**
     * Deserialization constructor: bit n of seenMask means field n was present. Mask 5 (bits 0 and
     * 2) makes issue_id and description required; for example 0b1101 passes and 0b0110 fails.
     */
    public TestCaseIssueData(int seenMask, int issueId, int severity, String description, List list) {
        if (5 != (seenMask & 5)) {
            SystemProperties.throwMissingFields(seenMask, 5, TestCaseIssueDataSerializer.INSTANCE.descriptor());
            throw null;
        }
        this.issueId = issueId;
        // A missing severity becomes 0, and a missing issue_data becomes a new empty list.
        if ((seenMask & 2) == 0) {
            Severity.Companion.getClass();
            this.severity = 0;
        } else {
            this.severity = severity;
        }
        this.description = description;
        if ((seenMask & 8) == 0) {
            this.issueData = new ArrayList();
        } else {
            this.issueData = list;
        }
    }

    public static TestCaseIssueData copyWithDescription(TestCaseIssueData testCaseIssueData, String description) {
        int issueId = testCaseIssueData.issueId;
        int severity = testCaseIssueData.severity;
        List<TestCaseData> list = testCaseIssueData.issueData;
        // The list must be non-null. The copy shares the same list instance, not a copy.
        list.getClass();
        return new TestCaseIssueData(issueId, severity, description, list);
    }

    public static final void write$Self$Jammer(TestCaseIssueData testCaseIssueData, g93 encoder, lz2 descriptor) {
        encoder.l(0, testCaseIssueData.issueId, descriptor);
        // Default values (severity 0, empty list) are written only when encoder.x is true.
        // Otherwise they come back through the defaults in the constructor above.
        if (encoder.x(descriptor) || testCaseIssueData.severity != 0) {
            encoder.l(1, testCaseIssueData.severity, descriptor);
        }
        encoder.v(descriptor, 2, testCaseIssueData.description);
        if (encoder.x(descriptor) || !ObjectUtils.equal(testCaseIssueData.issueData, new ArrayList())) {
            encoder.r(descriptor, 3, (Serializer) $childSerializers[3].getValue(), testCaseIssueData.issueData);
        }
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<TestCaseData> getIssueData() {
        return this.issueData;
    }

    public final int getIssueId() {
        return this.issueId;
    }

    public final Severity getSeverityLevel() {
        Severity.Companion.getClass();
        return SeverityUtils.fromValue(this.severity);
    }

    public final int getSeverity() {
        return this.severity;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestCaseIssueData)) {
            return false;
        }
        TestCaseIssueData testCaseIssueData = (TestCaseIssueData) other;
        if (this.issueId != testCaseIssueData.issueId || this.severity != testCaseIssueData.severity || !ObjectUtils.equal(this.description, testCaseIssueData.description) || !ObjectUtils.equal(this.issueData, testCaseIssueData.issueData)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mixes fields in declaration order with multiplier 31, matching the fields equals
        // compares.
        int hash = DataClassHelpers.hashStep((this.severity + (this.issueId * 31)) * 31, 31, this.description);
        return this.issueData.hashCode() + hash;
    }

    public String toString() {
        int issueId = this.issueId;
        int severity = this.severity;
        String description = this.description;
        List<TestCaseData> list = this.issueData;
        StringBuilder builder = DataClassHelpers.startBuilder("TestCaseIssueData(issueId=", issueId, ", severity=", severity, ", description=");
        builder.append(description);
        builder.append(", issueData=");
        builder.append(list);
        builder.append(")");
        return builder.toString();
    }

    /**
     * description must be non-null. The list is not checked here, but hashCode dereferences it.
     */
    public TestCaseIssueData(int issueId, int severity, String description, List<TestCaseData> list) {
        description.getClass();
        this.issueId = issueId;
        this.severity = severity;
        this.description = description;
        this.issueData = list;
    }

    public TestCaseIssueData(ErrorCode errorCode, Severity severity, String description, TestCaseData testCaseData) {
        this(errorCode.value, severity.value, description, DeviceUtils.toSingletonList(testCaseData));
    }

    public TestCaseIssueData(ErrorCode errorCode, Severity severity, String description) {
        this(errorCode.value, severity.value, description, new ArrayList());
    }
}
