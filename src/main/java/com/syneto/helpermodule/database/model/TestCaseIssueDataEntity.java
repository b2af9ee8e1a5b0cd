/*
 * Maps one test-case issue into an ObjectBox entity: issue id, severity, description and database
 * id as scalar fields, plus a to-many relation to TestCaseDataEntity. The conversion constructor
 * copies the scalars through the masked constructor. That call ends in the four-argument
 * constructor, which creates the relation. Only after that does the conversion constructor add one
 * TestCaseDataEntity per element of the source's issue data. equals, hashCode and toString use the
 * scalars only, never the relation.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.TestCaseData;
import unnamed.TestCaseIssueData;
import unnamed.TestCaseIssueDataInfo;

public final class TestCaseIssueDataEntity {
    /**
     * Transient, so it is not stored as a property; ObjectBox sets this field on entities that
     * have relations so they can resolve against the store.
     */
    transient BoxStore __boxStore;
    private long databaseId;
    private int issueId;
    private int severity;
    private String description;

    public ToMany<TestCaseDataEntity> issueData;

    public TestCaseIssueDataEntity(final TestCaseIssueData testCaseIssueData) {
        // Mask 8 has bit 8 set and bit 2 clear, so databaseId defaults to 0 while the source
        // severity is kept.
        this(
                testCaseIssueData.getIssueId(),
                testCaseIssueData.getSeverity(),
                testCaseIssueData.getDescription(),
                0L, 8, null
        );
        // The list is iterated as raw Objects and cast, so any element that is not a TestCaseData
        // throws ClassCastException. issueData already exists here because the delegated
        // constructor created it.
        for (Object o : testCaseIssueData.getIssueData()) {
            TestCaseData testCaseData = (TestCaseData) o;
            issueData.add(new TestCaseDataEntity(testCaseData));
        }
    }

    // Bits of mask mark the arguments that take their default value.
    public TestCaseIssueDataEntity(int issueId, int severity, String description, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 and 8 are checked; issueId and description always pass through unchanged.
        this(issueId, (mask & 2) != 0 ? 0 : severity, description, (mask & 8) != 0 ? 0L : databaseId);
    }

    public TestCaseIssueDataEntity(int issueId, int severity, String description, long databaseId) {
        issueData = new ToMany<>(this, TestCaseIssueDataInfo.ISSUE_DATA);
        this.issueId = issueId;
        this.severity = severity;
        this.description = description;
        this.databaseId = databaseId;
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestCaseIssueDataEntity)) {
            return false;
        }
        TestCaseIssueDataEntity entity = (TestCaseIssueDataEntity) o;
        if (issueId != entity.issueId) {
            return false;
        }
        if (severity != entity.severity) {
            return false;
        }
        if (!Intrinsics.areEqual(description, entity.description)) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = DebugLog2.hashStep((issueId * 31 + severity) * 31, 31, description);
        // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode
        // does.
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        return DebugLog2.newBuilder("TestCaseIssueDataEntity(issueId=", issueId, ", severity=", severity, ", description=")
                .append(description).append(", databaseId=").append(databaseId).append(")").toString();
    }
}
