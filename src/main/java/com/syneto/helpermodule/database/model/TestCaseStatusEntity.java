/*
 * Represents the stored status of one test case. It holds case id, timestamp, status code, result
 * and error details, result source, estimated duration, progress, elapsed time and the
 * stop-on-failure flag, with ObjectBox relations to extra info, options, data, solutions and
 * issues. Every constructor ends in the twelve-argument one, which creates the five relations
 * before it sets any scalar. The TestCaseStatus constructor then fills those relations with child
 * entities built by their own conversion constructors, so a single call builds a tree of new
 * objects with databaseId 0. equals, hashCode and toString use the scalar fields only.
 */
package com.syneto.helpermodule.database.model;

import com.syneto.helpermodule.database.model.onlineConfig.OptionsEntity;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.DebugLog;
import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExtraInfo;
import unnamed.Intrinsics;
import unnamed.NullChecks;
import unnamed.Solution;
import unnamed.TestCaseData;
import unnamed.TestCaseIssueData;
import unnamed.TestCaseStatus;
import unnamed.TestCaseStatusEntityTableInfo;

public final class TestCaseStatusEntity {
    /**
     * Transient and kept out of the stored properties; ObjectBox sets it on entities that have
     * relations such as the ones below.
     */
    transient BoxStore __boxStore;

    private long databaseId;
    private int caseId;

    /**
     * When defaulted, this holds the current UTC time as formatted by formatCurrentTime, so it is
     * a string, not a number.
     */
    private String timestamp;

    private int status;

    private String resultMessage;

    private int errorCodeValue;

    private String errorMessage;

    private int resultSourceValue;

    private int estimatedDuration;

    private int progress;

    private int elapsedTime;

    private boolean stopOnFailure;

    public ToOne<ExtraInfoEntity> extraInfo;

    public ToMany<TestCaseDataEntity> data;

    public ToMany<TestCaseSolutionEntity> solutions;

    public ToMany<TestCaseIssueDataEntity> issues;

    public ToOne<OptionsEntity> options;

    public TestCaseStatusEntity() {
        // Mask 4095 is 0xFFF, all twelve bits, so each literal is replaced. caseId, status,
        // resultSourceValue, progress and elapsedTime become 0 and both messages become empty
        // strings. errorCodeValue becomes -1610612735, estimatedDuration -1, stopOnFailure false,
        // databaseId 0, and timestamp the current UTC time.
        this(0, null, 0, null,
                0, null, 0, 0, 0,
                0, false, 0L, 4095, null);
    }

    public TestCaseStatusEntity(final TestCaseStatus testCaseStatus) {
        // Mask 2048 is 0x800, which only replaces databaseId with 0. Every other value, including
        // a null timestamp, is taken from the source as is, and getDuration fills elapsedTime.
        this(
                testCaseStatus.getCaseId(),
                testCaseStatus.getTimestamp(),
                testCaseStatus.getStatus(),
                testCaseStatus.getResultMessage(),
                testCaseStatus.getErrorCodeValue(),
                testCaseStatus.getErrorMessage(),
                testCaseStatus.getResultSourceValue(),
                testCaseStatus.getEstimatedDuration(),
                testCaseStatus.getProgress(),
                testCaseStatus.getDuration(),
                testCaseStatus.getStopOnFailure(),
                0L, 2048, null
        );

        // The relation fields were assigned by the delegated constructor just before, so the
        // options branch runs and passes a new OptionsEntity built from the source's options.
        if (options != null) {
            options.d(new OptionsEntity(testCaseStatus.getOptions()));
        } else {
            NullChecks.throwNullPointer("options");
            throw null;
        }
        // Each issue becomes a TestCaseIssueDataEntity, whose constructor in turn converts its own
        // issue data into TestCaseDataEntity objects, so issues hold a nested tree. The raw
        // elements are cast, so a foreign element type throws ClassCastException.
        final ArrayList testCaseIssueDataList = testCaseStatus.getIssues();
        for (Object o : testCaseIssueDataList) {
            TestCaseIssueData testCaseIssueData = (TestCaseIssueData) o;
            if (issues != null) {
                issues.add(new TestCaseIssueDataEntity(testCaseIssueData));
            } else {
                NullChecks.throwNullPointer("issues");
                throw null;
            }
        }
        // Solutions and then test data are copied in list order, one entity per element; an empty
        // list leaves its relation empty.
        final ArrayList solutionList = testCaseStatus.getSolutions();
        for (Object o : solutionList) {
            Solution solution = (Solution) o;
            if (solutions != null) {
                solutions.add(new TestCaseSolutionEntity(solution));
            } else {
                NullChecks.throwNullPointer("solutions");
                throw null;
            }
        }
        ArrayList testCaseDataList = testCaseStatus.getData();
        for (Object o : testCaseDataList) {
            TestCaseData testCaseData = (TestCaseData) o;
            if (data != null) {
                data.add(new TestCaseDataEntity(testCaseData));
            } else {
                NullChecks.throwNullPointer("data");
                throw null;
            }
        }
        if (extraInfo != null) {
            // Extra info is optional: a null from the source is passed on as null instead of
            // building an ExtraInfoEntity.
            final ExtraInfo extraInfoParam = testCaseStatus.getExtraInfo();
            extraInfo.d(extraInfoParam != null ? new ExtraInfoEntity(extraInfoParam) : null);
        } else {
            NullChecks.throwNullPointer("extraInfo");
            throw null;
        }
    }

    // Bits of mask mark the arguments that take their default value.
    public TestCaseStatusEntity(int caseId, String timestamp, int status, String resultMessage,
                                int errorCodeValue, String errorMessage, int resultSourceValue,
                                int estimatedDuration, int progress, int elapsedTime, boolean stopOnFailure,
                                long databaseId, int mask, DefaultConstructorMarker marker) {
        // Timestamp is the only default computed at call time. With bit 2 set, formatCurrentTime
        // runs, so two entities built in different seconds differ in timestamp and therefore in
        // equals and hashCode.
        this((mask & 1) != 0 ? 0 : caseId,
                (mask & 2) != 0 ? formatCurrentTime() : timestamp,
                (mask & 4) != 0 ? 0 : status,
                (mask & 8) != 0 ? "" : resultMessage,
                (mask & 0x10) != 0 ? -1610612735 : errorCodeValue,
                (mask & 0x20) != 0 ? "" : errorMessage,
                (mask & 0x40) != 0 ? 0 : resultSourceValue,
                (mask & 0x80) != 0 ? -1 : estimatedDuration,
                (mask & 0x100) != 0 ? 0 : progress,
                (mask & 0x200) != 0 ? 0 : elapsedTime,
                (mask & 0x400) != 0 ? false : stopOnFailure,
                (mask & 0x800) != 0 ? 0L : databaseId);
    }

    public TestCaseStatusEntity(int caseId, final String timestamp, int status, final String resultMessage,
                                int errorCodeValue, final String errorMessage, int resultSourceValue,
                                int estimatedDuration, int progress, int elapsedTime, boolean stopOnFailure, long databaseId) {
        // Relations are created before the scalars and before any conversion code runs, because
        // the TestCaseStatus constructor adds to them right after delegating here.
        extraInfo = new ToOne<>(this, TestCaseStatusEntityTableInfo.EXTRA_INFO);
        data = new ToMany<>(this, TestCaseStatusEntityTableInfo.DATA);
        solutions = new ToMany<>(this, TestCaseStatusEntityTableInfo.SOLUTIONS);
        issues = new ToMany<>(this, TestCaseStatusEntityTableInfo.ISSUES);
        options = new ToOne<>(this, TestCaseStatusEntityTableInfo.OPTIONS);
        this.caseId = caseId;
        this.timestamp = timestamp;
        this.status = status;
        this.resultMessage = resultMessage;
        this.errorCodeValue = errorCodeValue;
        this.errorMessage = errorMessage;
        this.resultSourceValue = resultSourceValue;
        this.estimatedDuration = estimatedDuration;
        this.progress = progress;
        this.elapsedTime = elapsedTime;
        this.stopOnFailure = stopOnFailure;
        this.databaseId = databaseId;
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    /**
     * Relations are left out, so two entities with equal scalars but different issues, solutions
     * or data compare equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestCaseStatusEntity)) {
            return false;
        }
        TestCaseStatusEntity entity = (TestCaseStatusEntity) o;
        if (caseId != entity.caseId) {
            return false;
        }
        if (!Intrinsics.areEqual(timestamp, entity.timestamp)) {
            return false;
        }
        if (status != entity.status) {
            return false;
        }
        if (!Intrinsics.areEqual(resultMessage, entity.resultMessage)) {
            return false;
        }
        if (errorCodeValue != entity.errorCodeValue) {
            return false;
        }
        if (!Intrinsics.areEqual(errorMessage, entity.errorMessage)) {
            return false;
        }
        if (resultSourceValue != entity.resultSourceValue) {
            return false;
        }
        if (estimatedDuration != entity.estimatedDuration) {
            return false;
        }
        if (progress != entity.progress) {
            return false;
        }
        if (elapsedTime != entity.elapsedTime) {
            return false;
        }
        if (stopOnFailure != entity.stopOnFailure) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        // Chains the fields in declaration order, multiplying by 31 between them and routing each
        // string through DebugLog2.hashStep. The flag adds 1231 or 1237, and the folded databaseId
        // comes last.
        int result = (((((DebugLog2.hashStep((DebugLog2.hashStep((DebugLog2.hashStep(caseId * 31, 31, timestamp) + status)
                * 31, 31, resultMessage) + errorCodeValue) * 31, 31, errorMessage) + resultSourceValue) * 31
                + estimatedDuration) * 31 + progress) * 31 + elapsedTime) * 31 + (stopOnFailure ? 1231 : 1237)) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TestCaseStatusEntity(caseId=");
        builder.append(caseId);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append(", status=");
        builder.append(status);
        builder.append(", resultMessage=");
        builder.append(resultMessage);
        builder.append(", errorCodeValue=");
        builder.append(errorCodeValue);
        builder.append(", errorMessage=");
        builder.append(errorMessage);
        builder.append(", resultSourceValue=");
        DebugLog.appendIntPair(resultSourceValue, estimatedDuration, ", estimatedDuration=", ", progress=", builder);
        DebugLog.appendIntPair(progress, elapsedTime, ", elapsedTime=", ", stopOnFailure=", builder);
        return builder.append(stopOnFailure).append(", databaseId=").append(databaseId).append(")").toString();
    }

    /**
     * Builds a fresh SimpleDateFormat on each call, since that class keeps mutable state and is
     * not safe to share across threads.
     */
    private static String formatCurrentTime() {
        long currentTime = System.currentTimeMillis();
        // Locale.ENGLISH keeps the digits ASCII under any device locale, and the pattern's literal
        // Z suffix is only accurate because the zone is then set to UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(timeZone);
        Date date = new Date(currentTime);
        return simpleDateFormat.format(date);
    }
}
