/*
 * Holds one row of a test set listing: the test's name and icon, the test set and test case ids it
 * belongs to, two result ids, a result icon and message, a progress flag and the storage id
 * databaseId. Every constructor ends in the ten-argument one, and the masked, device-type and
 * no-argument forms fill in defaults. Rows are stored and read through TestSetItemRowEntityCursor.
 * equals, hashCode and toString cover all ten fields, so two rows are equal only when their
 * databaseId also matches.
 */
package com.syneto.helpermodule.database.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DeviceType;
import unnamed.Intrinsics;

public final class TestSetItemRowEntity {

    /**
     * Part of equality and hashing like every other field, so two rows with identical content but
     * different ids are not equal; every convenience constructor sets it to 0.
     */
    private long databaseId;

    private boolean displayProgress;

    private final int testIconResourceID;
    private final String testName;

    /**
     * Nullable, unlike the primitive fields: null is the default in every shorter constructor,
     * hashCode counts null as 0, and equals compares these through Intrinsics.areEqual rather than
     * ==.
     */
    private Integer testSetId;
    private Integer testCaseId;

    /**
     * The masked, device-type and no-argument constructors all default testSetResultId to 6 and
     * testCaseResultId to 5; keep these values in step across the three if one changes.
     */
    private int testSetResultId;
    private int testCaseResultId;

    private int resultIconResourceID;

    private String resultMessage;

    public TestSetItemRowEntity(
            boolean displayProgress, int testIconResourceID, int resultIconResourceID,
            String testName, Integer testSetId, Integer testCaseId,
            int testSetResultId, int testCaseResultId,
            String resultMessage, long databaseId) {
        this.databaseId = databaseId;
        this.displayProgress = displayProgress;
        this.testIconResourceID = testIconResourceID;
        this.testName = testName;
        this.testSetId = testSetId;
        this.testCaseId = testCaseId;
        this.testSetResultId = testSetResultId;
        this.testCaseResultId = testCaseResultId;
        this.resultIconResourceID = resultIconResourceID;
        this.resultMessage = resultMessage;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TestSetItemRowEntity(
            boolean displayProgress, int testIconResourceID, int resultIconResourceID,
            String testName, Integer testSetId, Integer testCaseId,
            int testSetResultId, int testCaseResultId,
            String resultMessage, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 0xC0 sets bits 0x40 and 0x80, so testSetResultId becomes 6 and
        // testCaseResultId becomes 5, while the other eight arguments pass through unchanged;
        // marker is never read.
        this((mask & 1) != 0 ? false : displayProgress,
                (mask & 2) != 0 ? 0 : testIconResourceID,
                (mask & 4) != 0 ? 0 : resultIconResourceID,
                (mask & 8) != 0 ? null : testName,
                (mask & 0x10) != 0 ? null : testSetId,
                (mask & 0x20) != 0 ? null : testCaseId,
                (mask & 0x40) != 0 ? 6 : testSetResultId,
                (mask & 0x80) != 0 ? 5 : testCaseResultId,
                (mask & 0x100) != 0 ? null : resultMessage,
                (mask & 0x200) != 0 ? 0L : databaseId);
    }

    /**
     * deviceType.id becomes testSetId, taskName the test name and taskDescription the result
     * message; testCaseId stays null and the result ids take 6 and 5. deviceType must be non-null
     * because its id is read.
     */
    public TestSetItemRowEntity(DeviceType deviceType, String taskName, String taskDescription) {
        this(false, 0, 0, taskName, deviceType.id,
                null, 6, 5, taskDescription, 0);
    }

    /**
     * Gives the same row as the masked constructor with mask 0x3FF, where all ten bits are set and
     * every argument is replaced by its default.
     */
    public TestSetItemRowEntity() {
        this(false, 0, 0, null, null,
                null, 6, 5, null, 0);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestSetItemRowEntity)) return false;
        TestSetItemRowEntity that = (TestSetItemRowEntity) o;
        // Compares the primitive fields with == and the String and Integer fields with
        // Intrinsics.areEqual, in constructor-argument order; the first mismatch ends the check.
        return databaseId == that.databaseId &&
                displayProgress == that.displayProgress &&
                testIconResourceID == that.testIconResourceID &&
                resultIconResourceID == that.resultIconResourceID &&
                Intrinsics.areEqual(testName, that.testName) &&
                Intrinsics.areEqual(testSetId, that.testSetId) &&
                Intrinsics.areEqual(testCaseId, that.testCaseId) &&
                testSetResultId == that.testSetResultId &&
                testCaseResultId == that.testCaseResultId &&
                Intrinsics.areEqual(resultMessage, that.resultMessage);
    }

    @Override
    public int hashCode() {
        // Starts from 1231 for true or 1237 for false, as Boolean.hashCode does, then multiplies
        // by 31 and adds each field in constructor order, with null fields adding 0. The
        // databaseId term is XORed with its own upper 32 bits, which makes the whole sum a long;
        // the cast keeps only its low 32 bits.
        return (int) ((((((((((
                displayProgress ? 1231 : 1237) * 31 +
                        testIconResourceID) * 31 +
                resultIconResourceID) * 31 +
                (testName != null ? testName.hashCode() : 0)) * 31 +
                (testSetId != null ? testSetId.hashCode() : 0)) * 31 +
                (testCaseId != null ? testCaseId.hashCode() : 0)) * 31 +
                testSetResultId) * 31 +
                testCaseResultId) * 31 +
                (resultMessage != null ? resultMessage.hashCode() : 0)) * 31 +
                (databaseId ^ (databaseId >>> 32)));
    }

    @Override
    public String toString() {
        // Lists fields in constructor-argument order rather than declaration order, so databaseId
        // comes last even though it is declared first.
        return "TestSetItemRowEntity(" +
                "displayProgress=" + displayProgress +
                ", testIconResourceID=" + testIconResourceID +
                ", resultIconResourceID=" + resultIconResourceID +
                ", testName=" + testName +
                ", testSetId=" + testSetId +
                ", testCaseId=" + testCaseId +
                ", testSetResultId=" + testSetResultId +
                ", testCaseResultId=" + testCaseResultId +
                ", resultMessage=" + resultMessage +
                ", databaseId=" + databaseId +
                ")";
    }
}
