/*
 * Stores one solution for a test-case issue as a flat ObjectBox entity: issue id, description,
 * localization text, solution text and database id. The conversion constructor copies the four
 * values from a Solution and lets the masked constructor default databaseId to 0. equals, hashCode
 * and toString cover all five fields.
 */
package com.syneto.helpermodule.database.model;

import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.Solution;
import unnamed.Strings;

public final class TestCaseSolutionEntity {
    /**
     * 0 marks an object ObjectBox has not stored yet; put assigns the real id.
     */
    private long databaseId;
    private int issueId;
    private String description;
    private String localization;
    private String solution;

    public TestCaseSolutionEntity(final Solution solution) {
        // Mask 16 is bit 0x10, the only bit the masked constructor checks, so databaseId starts at
        // 0 whatever is passed.
        this(
                solution.getIssueId(),
                solution.getDescription(),
                solution.getLocalization(),
                solution.getSolution(),
                0L, 16, null
        );
    }

    // Bits of mask mark the arguments that take their default value.
    public TestCaseSolutionEntity(int issueId, String description, String localization, String solution, long databaseId, int mask, DefaultConstructorMarker marker) {
        this(issueId, description, localization, solution, (mask & 0x10) != 0 ? 0L : databaseId);
    }

    public TestCaseSolutionEntity(int issueId, String description, String localization, String solution, long databaseId) {
        this.issueId = issueId;
        this.description = description;
        this.localization = localization;
        this.solution = solution;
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
        if (!(o instanceof TestCaseSolutionEntity)) {
            return false;
        }
        TestCaseSolutionEntity entity = (TestCaseSolutionEntity) o;
        if (issueId != entity.issueId) {
            return false;
        }
        if (!Intrinsics.areEqual(description, entity.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(localization, entity.localization)) {
            return false;
        }
        if (!Intrinsics.areEqual(solution, entity.solution)) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        // Seeds with issueId * 31, then for each string adds its hash (0 for null) and multiplies
        // by 31, and finally adds databaseId folded by XOR of its halves. For example, issueId 2
        // with all strings null gives 62, 1922, 59582, then 1847042, plus the folded id.
        int result = issueId * 31;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        result = (result + (localization == null ? 0 : localization.hashCode())) * 31;
        result = (result + (solution != null ? solution.hashCode() : 0)) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TestCaseSolutionEntity(issueId=");
        builder.append(issueId);
        builder.append(", description=");
        builder.append(description);
        builder.append(", localization=");
        DebugLog2.appendStrings(builder, localization, ", solution=", solution, ", databaseId=");
        return Strings.finishWithLong(builder, databaseId, ")");
    }
}
