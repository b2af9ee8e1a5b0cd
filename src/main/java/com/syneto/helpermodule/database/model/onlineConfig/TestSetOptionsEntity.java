/*
 * Stores the options of one test set as an ObjectBox entity: the set number, a sort flag, a client
 * string, a database id and a to-many list of test case configurations. The constructor taking
 * TestSetOptions copies sortById and client and sets databaseId to 0. It then fills cases with one
 * new TestCaseConfigEntity per case, in the order the data lists them. Equality and hashing cover
 * the four scalar fields but not the cases list.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.TestCaseConfigData;
import unnamed.TestSetOptions;
import unnamed.TestSetOptionsEntityInfo;

public final class TestSetOptionsEntity {
    transient BoxStore __boxStore;

    private final int testSet;

    private final boolean sortById;

    private String client;

    private long databaseId;

    public ToMany<TestCaseConfigEntity> cases = new ToMany<>(this, TestSetOptionsEntityInfo.TABLE_INFO);

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TestSetOptionsEntity)) return false;

        TestSetOptionsEntity that = (TestSetOptionsEntity) o;

        if (testSet != that.testSet) return false;
        if (sortById != that.sortById) return false;
        if (!Intrinsics.areEqual(client, that.client)) return false;
        return databaseId == that.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = testSet;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (sortById ? 1231 : 1237);
        result = 31 * result + (client == null ? 0 : client.hashCode());
        result = 31 * result + (int) (databaseId ^ (databaseId >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "TestSetOptionsEntity(testSet=" + testSet + ", sortById=" + sortById + ", client=" + client + ", databaseId=" + databaseId + ")";
    }

    public TestSetOptionsEntity(int testSet, boolean sortById, String client, long databaseId) {
        super();
        this.testSet = testSet;
        this.sortById = sortById;
        this.client = client;
        this.databaseId = databaseId;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public TestSetOptionsEntity(int testSet, boolean sortById, String client, long databaseId, int mask, DefaultConstructorMarker constructorMarker) {
        // Bit 1 is never tested, so testSet always comes from the argument; for mask 12, client
        // becomes null and databaseId 0 while sortById is kept.
        this(testSet, (mask & 2) != 0 ? false : sortById, (mask & 4) != 0 ? null : client, (mask & 8) != 0 ? 0L : databaseId);
    }

    public TestSetOptionsEntity(int testSet, TestSetOptions testSetOptions) {
        this(testSet, testSetOptions.getSortById(), testSetOptions.getClient(), 0);

        // An empty case list leaves cases empty; each entity added here is new and carries
        // databaseId 0.
        for (final TestCaseConfigData testCaseConfigData : testSetOptions.getCases()) {
            this.cases.add(new TestCaseConfigEntity(testCaseConfigData));
        }
    }
}
