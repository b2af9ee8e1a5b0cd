/*
 * Holds one test set configuration as an ObjectBox entity with a fixed id, a database id and an
 * optional to-one link to a TestSetOptionsEntity. When built from a TestSetConfigData, it links
 * options only if the data carries them. It passes the set's id along as the options' testSet
 * value, and that options entity in turn builds one TestCaseConfigEntity per case. Equality,
 * hashing and text form use id and databaseId only.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.TestSetConfigData;
import unnamed.TestSetConfigTable;
import unnamed.TestSetOptions;

public final class TestSetConfigEntity {
    transient BoxStore __boxStore;

    private final int id;

    public ToOne<TestSetOptionsEntity> options = new ToOne<>(this, TestSetConfigTable.optionsForeignKey);

    private long databaseId;

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestSetConfigEntity)) return false;

        TestSetConfigEntity that = (TestSetConfigEntity) o;

        if (id != that.id) return false;
        return databaseId == that.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = id;
        result = 31 * result + (int) (databaseId ^ (databaseId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "TestSetConfigEntity(id=" + id + ", databaseId=" + databaseId + ")";
    }

    public TestSetConfigEntity(int id, long databaseId) {
        super();
        this.id = id;
        this.databaseId = databaseId;
    }

    public TestSetConfigEntity(TestSetConfigData testSetConfigData) {
        super();

        this.id = testSetConfigData.getId();

        // Optional field
        final TestSetOptions testSetOptions = testSetConfigData.getTestSetOptions();

        // Without options the relation stays empty; either way only id is taken from the data and
        // databaseId stays 0.
        if (testSetOptions != null) {
            this.options.d(new TestSetOptionsEntity(testSetConfigData.getId(), testSetOptions));
        }
    }

    public TestSetConfigEntity() {
        this(0, 0);
    }

    // Each bit set in mask replaces the matching argument with its default value
    public TestSetConfigEntity(int id, long databaseId, int mask, DefaultConstructorMarker constructorMarker) {
        // Example: mask 2 keeps id and forces databaseId to 0, while mask 3 gives the same result
        // as the no-argument constructor.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0L : databaseId);
    }
}
