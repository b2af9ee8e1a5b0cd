/*
 * Holds the status of one test set run (its id, an error code and message, progress and duration)
 * together with the storage id databaseId, read and written through TestSetStatusEntityCursor. The
 * RequestRecord constructor copies the five status values from a record, and the masked and
 * no-argument constructors supply defaults. All three end in the six-argument constructor. equals,
 * hashCode and toString cover all six fields.
 */
package com.syneto.helpermodule.database.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.RequestRecord;

public final class TestSetStatusEntity {

    private long databaseId;

    private int testSetId;

    /**
     * Defaults to -1610612735 in both the masked and the no-argument constructors; keep the two in
     * step if this default changes.
     */
    private int error;

    /**
     * Defaults to the empty string rather than null, although hashCode still treats null as 0.
     */
    private String errorMessage;

    private int progress;

    private int duration;

    public TestSetStatusEntity(int testSetId, int error, String errorMessage,
                               int progress, int duration, long databaseId) {
        this.databaseId = databaseId;
        this.testSetId = testSetId;
        this.error = error;
        this.errorMessage = errorMessage;
        this.progress = progress;
        this.duration = duration;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TestSetStatusEntity(int testSetId, int error, String errorMessage,
                               int progress, int duration, long databaseId,
                               int mask, DefaultConstructorMarker marker) {
        // Example: mask 0x06 sets bits 2 and 4, so error becomes -1610612735 and errorMessage
        // becomes "", while testSetId, progress, duration and databaseId pass through unchanged.
        this((mask & 1) != 0 ? 0 : testSetId,
                (mask & 2) != 0 ? -1610612735 : error,
                (mask & 4) != 0 ? "" : errorMessage,
                (mask & 8) != 0 ? 0 : progress,
                (mask & 0x10) != 0 ? 0 : duration,
                (mask & 0x20) != 0 ? 0L : databaseId);
    }

    /**
     * Reads five getters from requestRecord, which must therefore be non-null; databaseId starts
     * at 0.
     */
    public TestSetStatusEntity(RequestRecord requestRecord) {
        this(requestRecord.getTestSetId(), requestRecord.getError(),
                requestRecord.getErrorMessage(), requestRecord.getProgress(),
                requestRecord.getDuration(), 0);
    }

    public TestSetStatusEntity() {
        this(0, -1610612735,
                "", 0, 0, 0);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestSetStatusEntity)) return false;
        TestSetStatusEntity that = (TestSetStatusEntity) o;
        return databaseId == that.databaseId &&
                testSetId == that.testSetId &&
                error == that.error &&
                Intrinsics.areEqual(errorMessage, that.errorMessage) &&
                progress == that.progress &&
                duration == that.duration;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 and adds each field in turn: testSetId, error, errorMessage (0 when
        // null), progress, duration. databaseId XORed with its upper 32 bits comes last, and the
        // long sum is cast down to its low 32 bits.
        return (int) (((((((
                testSetId * 31 +
                        error) * 31 +
                (errorMessage != null ? errorMessage.hashCode() : 0)) * 31 +
                progress) * 31 +
                duration) * 31 +
                (databaseId ^ (databaseId >>> 32)))));
    }

    @Override
    public String toString() {
        return "TestSetStatusEntity(" +
                "testSetId=" + testSetId +
                ", error=" + error +
                ", errorMessage=" + errorMessage +
                ", progress=" + progress +
                ", duration=" + duration +
                ", databaseId=" + databaseId +
                ")";
    }
}
