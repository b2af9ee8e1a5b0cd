/*
 * Holds the display data for one test case row as an entity without relations: icon ids, name, set
 * and case ids, result ids and result message. Every constructor funnels into the ten-argument
 * one. The no-argument form and the TestCaseType form both go through the masked constructor,
 * which replaces each argument whose bit is set with its default. equals, hashCode and toString
 * cover all ten fields.
 */
package com.syneto.helpermodule.database.model;

import unnamed.DebugLog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.TestCaseType;

public final class TestCaseItemRowEntity {
    private long databaseId;
    private boolean displayProgress;
    /**
     * Final, like testName, so it is fixed once the constructor has run.
     */
    private final int testIconResourceID;
    private int resultIconResourceID;
    private final String testName;
    /**
     * Boxed so that null can stand for an unset id; the masked constructor defaults both testSetId
     * and testCaseId to null.
     */
    private Integer testSetId;
    private Integer testCaseId;
    private int testSetResultId;
    private int testCaseResultId;
    private String resultMessage;

    public TestCaseItemRowEntity() {
        // Mask 1023 is 0x3FF, all ten bits, so every literal here is replaced: false, 0, 0, null,
        // null, null, 6, 5, null and 0L.
        this(false, 0, 0, null, null, null, 0, 0, null, 0L, 1023, null);
    }

    // Bits of mask mark the arguments that take their default value.
    public TestCaseItemRowEntity(boolean displayProgress, int testIconResourceID, int resultIconResourceID, String testName, Integer testSetId, Integer testCaseId, int testSetResultId, int testCaseResultId, String resultMessage, long databaseId, int mask, DefaultConstructorMarker marker) {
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

    public TestCaseItemRowEntity(boolean displayProgress, int testIconResourceID, int resultIconResourceID, String testName, Integer testSetId, Integer testCaseId, int testSetResultId, int testCaseResultId, String resultMessage, long databaseId) {
        this.displayProgress = displayProgress;
        this.testIconResourceID = testIconResourceID;
        this.resultIconResourceID = resultIconResourceID;
        this.testName = testName;
        this.testSetId = testSetId;
        this.testCaseId = testCaseId;
        this.testSetResultId = testSetResultId;
        this.testCaseResultId = testCaseResultId;
        this.resultMessage = resultMessage;
        this.databaseId = databaseId;
    }

    /**
     * testCaseType must not be null, since its id field is read directly.
     */
    public TestCaseItemRowEntity(TestCaseType testCaseType, String testName, String resultMessage, int testIconResourceID) {
        // Mask 725 is 0x2D5, which sets bits 1, 4, 0x10, 0x40, 0x80 and 0x200. So only
        // testIconResourceID, testName, testCaseId and resultMessage are kept. The zeros given for
        // the two result ids become 6 and 5. displayProgress, resultIconResourceID, testSetId and
        // databaseId get false, 0, null and 0.
        this(false, testIconResourceID, 0, testName, null, Integer.valueOf(testCaseType.id), 0, 0, resultMessage, 0L, 725, null);
    }

    public final long getDatabaseId() {
        return this.databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestCaseItemRowEntity)) {
            return false;
        }
        TestCaseItemRowEntity entity = (TestCaseItemRowEntity) o;
        if (displayProgress != entity.displayProgress) {
            return false;
        }
        if (testIconResourceID != entity.testIconResourceID) {
            return false;
        }
        if (resultIconResourceID != entity.resultIconResourceID) {
            return false;
        }
        if (!Intrinsics.areEqual(testName, entity.testName)) {
            return false;
        }
        if (!Intrinsics.areEqual(testSetId, entity.testSetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(testCaseId, entity.testCaseId)) {
            return false;
        }
        if (testSetResultId != entity.testSetResultId) {
            return false;
        }
        if (testCaseResultId != entity.testCaseResultId) {
            return false;
        }
        if (!Intrinsics.areEqual(resultMessage, entity.resultMessage)) {
            return false;
        }
        // Every field, databaseId included, takes part, so two otherwise identical rows with
        // different databaseId values are unequal.
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        // Starts from 1231 or 1237 for the flag, the values Boolean.hashCode uses, and multiplies
        // by 31 between fields. Null strings and ids add 0, matching the null-tolerant comparisons
        // in equals.
        int result = (((displayProgress ? 1231 : 1237) * 31 + testIconResourceID) * 31 + resultIconResourceID) * 31;
        result = (result + (testName == null ? 0 : testName.hashCode())) * 31;
        result = (result + (testSetId == null ? 0 : testSetId.hashCode())) * 31;
        result = (((result + (testCaseId == null ? 0 : testCaseId.hashCode())) * 31 + testSetResultId) * 31
                + testCaseResultId) * 31;
        result = (result + (resultMessage != null ? resultMessage.hashCode() : 0)) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TestCaseItemRowEntity(displayProgress=");
        builder.append(displayProgress);
        builder.append(", testIconResourceID=");
        builder.append(testIconResourceID);
        builder.append(", resultIconResourceID=");
        builder.append(resultIconResourceID);
        builder.append(", testName=");
        builder.append(testName);
        builder.append(", testSetId=");
        builder.append(testSetId);
        builder.append(", testCaseId=");
        builder.append(testCaseId);
        builder.append(", testSetResultId=");
        DebugLog.appendIntPair(testSetResultId, testCaseResultId, ", testCaseResultId=", ", resultMessage=", builder);
        return builder.append(resultMessage).append(", databaseId=").append(databaseId).append(")").toString();
    }
}
