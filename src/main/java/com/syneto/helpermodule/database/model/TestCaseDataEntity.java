/*
 * Stores a test case's type and format with a databaseId, and links to one TestCaseDataDataEntity
 * through the value relation. Building from a TestCaseData copies type and format, starts with id
 * 0L, and wraps getValue2() in a new related entity. equals, hashCode and toString use only type,
 * format and databaseId, never the related value.
 */
package com.syneto.helpermodule.database.model;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Strings;
import unnamed.Intrinsics;
import unnamed.TestCaseData;
import unnamed.TestCaseDataEntityInfo;

public final class TestCaseDataEntity {
    /**
     * This field is transient, so Java serialization and Gson skip this store reference.
     */
    transient BoxStore __boxStore;
    /**
     * Created at declaration, with this entity as owner and valueRelation as the relation
     * metadata.
     */
    public ToOne<TestCaseDataDataEntity> value = new ToOne<TestCaseDataDataEntity>(this, TestCaseDataEntityInfo.valueRelation);
    private int type;
    private String format;
    private long databaseId;

    public TestCaseDataEntity(TestCaseData testCaseData) {
        this(testCaseData.getType(), testCaseData.getFormat(), 0L, 4, null);
        // Field initializers run inside the delegated three-argument constructor, so value is
        // already set when this line passes it the new related entity.
        value.d(new TestCaseDataDataEntity(testCaseData.getValue2()));
    }

    public TestCaseDataEntity(int type, String format, long databaseId) {
        this.type = type;
        this.format = format;
        this.databaseId = databaseId;
    }

    public TestCaseDataEntity() {
        // Mask 7 resets all three fields: type to 0, format to null and databaseId to 0L.
        this(0, null, 0L, 7, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public TestCaseDataEntity(int type, String format, long databaseId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : type, (mask & 2) != 0 ? null : format, (mask & 4) != 0 ? 0L : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestCaseDataEntity)) {
            return false;
        }
        TestCaseDataEntity other = (TestCaseDataEntity) o;
        if (type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(format, other.format)) {
            return false;
        }
        return databaseId == other.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = type * 31;
        result = (result + (format == null ? 0 : format.hashCode())) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        return Strings.appendToString(new StringBuilder("TestCaseDataEntity(type=").append(type)
                .append(", format=").append(format).append(", databaseId="), databaseId, ")");
    }

}
