/*
 * Holds one test case configuration as an ObjectBox entity with a numeric id, a database id and a
 * to-one link to an OptionsEntity. The constructor taking TestCaseConfigData copies the id and
 * places a new OptionsEntity built from the data's options on the relation. The other constructors
 * take raw values only, and the mask constructor supplies defaults. equals, hashCode and toString
 * look at id and databaseId only, never at the options link.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.TestCaseConfigData;
import unnamed.TestCaseConfigTable;

public final class TestCaseConfigEntity {
    transient BoxStore __boxStore;

    private int id;

    public ToOne<OptionsEntity> options = new ToOne<>(this, TestCaseConfigTable.optionsForeignKey);

    private long databaseId;

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestCaseConfigEntity)) return false;

        TestCaseConfigEntity that = (TestCaseConfigEntity) o;

        if (id != that.id) return false;
        return databaseId == that.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = id;
        // Folds the 64-bit databaseId into an int by XOR of its high and low halves; for
        // databaseId 2^32 + 5 that is 1 ^ 5 = 4.
        result = 31 * result + (int) (databaseId ^ (databaseId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "TestCaseConfigEntity(id=" + id + ", databaseId=" + databaseId + ")";
    }

    public TestCaseConfigEntity(TestCaseConfigData testCaseConfigData) {
        super();

        // databaseId keeps its default 0 on this path.
        this.id = testCaseConfigData.getId();

        this.options.d(new OptionsEntity(testCaseConfigData.getOptions()));
    }

    public TestCaseConfigEntity(int id, long databaseId) {
        super();
        this.id = id;
        this.databaseId = databaseId;
    }

    public TestCaseConfigEntity() {
        this(0, 0);
    }

    // Each bit set in mask replaces the matching argument with its default value
    public TestCaseConfigEntity(int id, long databaseId, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0L : databaseId);
    }
}
