/*
 * Gson-serializable record of one test-case issue: an issue id, a severity code, a description and
 * a list of related TestCaseData. The mask constructor builds an instance from decoded fields. It
 * requires the id and description and fills in defaults when severity or the list is missing.
 * write$Self$Jammer writes the fields back to a JsonObject and leaves out those defaults unless
 * told otherwise. The other constructors take ErrorCode and Severity objects and store their
 * numeric values, and copyWithDescription produces a changed copy, since every field is final.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TestCaseIssueData implements Serializable {

    @SerializedName("description")
    private final String description;

    @SerializedName("issue_data")
    private final List<TestCaseData> issueData;

    @SerializedName("issue_id")
    private final int issueId;

    @SerializedName("severity")
    private final int severity;

    /**
     * seenMask marks which fields were present: 1 is issue_id, 2 is severity, 4 is description and
     * 8 is issue_data. Bits 1 and 4 are required, so seenMask 5 yields severity 0 and a new empty
     * list, while 15 keeps all four arguments.
     */
    public TestCaseIssueData(int seenMask, int issueId, int severity, String description, List list) {
        if (5 != (seenMask & 5)) {
            throw new IllegalArgumentException("Fields 'issue_id' and 'description' are required for type TestCaseIssueData");
        }
        this.issueId = issueId;
        if ((seenMask & 2) == 0) {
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

    /**
     * Keeps the id, the severity and the very same list instance, replacing only the description;
     * getClass throws if the source list is null.
     */
    public static TestCaseIssueData copyWithDescription(TestCaseIssueData testCaseIssueData, String description) {
        int issueId = testCaseIssueData.issueId;
        int severity = testCaseIssueData.severity;
        List<TestCaseData> list = testCaseIssueData.issueData;
        list.getClass();
        return new TestCaseIssueData(issueId, severity, description, list);
    }

    public static final void write$Self$Jammer(TestCaseIssueData testCaseIssueData, JsonObject encoder, boolean descriptor) {
        // issue_id and description are written in every case; the list goes in as a Gson tree.
        encoder.addProperty("issue_id", testCaseIssueData.issueId);
        // Default values (severity 0, empty list) are written only when descriptor is true.
        // Otherwise they come back through the defaults in the constructor above.
        if (descriptor || testCaseIssueData.severity != 0) {
            encoder.addProperty("severity", testCaseIssueData.severity);
        }
        encoder.addProperty("description", testCaseIssueData.description);
        // An empty list equals a fresh ArrayList under List equality, so an empty issue list is
        // left out.
        if (descriptor || !Intrinsics.areEqual(testCaseIssueData.issueData, new ArrayList())) {
            encoder.add("issue_data", JsonUtil.gson.toJsonTree(testCaseIssueData.issueData));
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
        // Maps the stored numeric code back to a Severity through
        // ImplementationFactory.findSeverity.
        return ImplementationFactory.findSeverity(this.severity);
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
        // Compares all four fields, the list element by element.
        if (this.issueId != testCaseIssueData.issueId || this.severity != testCaseIssueData.severity || !Intrinsics.areEqual(this.description, testCaseIssueData.description) || !Intrinsics.areEqual(this.issueData, testCaseIssueData.issueData)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // hashStep combines severity, id and description, then the list hash is added, so
        // issueData must be non-null here.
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
     * Only the description is checked for null; the list is stored as given, without copying.
     */
    public TestCaseIssueData(int issueId, int severity, String description, List<TestCaseData> list) {
        description.getClass();
        this.issueId = issueId;
        this.severity = severity;
        this.description = description;
        this.issueData = list;
    }

    public TestCaseIssueData(ErrorCode errorCode, Severity severity, String description, TestCaseData testCaseData) {
        // The single TestCaseData is wrapped in an immutable one-element list, so this instance's
        // issue list cannot be changed.
        this(errorCode.value, severity.value, description, java.util.Collections.singletonList(testCaseData));
    }

    public TestCaseIssueData(ErrorCode errorCode, Severity severity, String description) {
        // Starts with a new, empty and mutable issue list.
        this(errorCode.value, severity.value, description, new ArrayList());
    }
}
