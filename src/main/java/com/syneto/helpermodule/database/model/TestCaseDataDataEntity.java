/*
 * Stores an AttributeMap called json together with a string and a databaseId. An instance is built
 * empty or copied from a ValuePayload with id 0L. It is the target entity that TestCaseDataEntity
 * reaches through its value relation. equals and hashCode both cover json, string and databaseId.
 */
package com.syneto.helpermodule.database.model;

import unnamed.AttributeMap;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Strings;
import unnamed.Intrinsics;
import unnamed.ValuePayload;

public final class TestCaseDataDataEntity {
    private AttributeMap json;
    private final String string;
    private long databaseId;

    public TestCaseDataDataEntity(AttributeMap json, String string, long databaseId) {
        this.json = json;
        this.string = string;
        this.databaseId = databaseId;
    }

    public TestCaseDataDataEntity() {
        // Mask 7 sets bits 1, 2 and 4, so json and string become null and databaseId becomes 0L.
        this(null, null, 0L, 7, null);
    }

    public TestCaseDataDataEntity(ValuePayload valuePayload) {
        // Mask 4 only resets databaseId to 0L; json and string come from the payload as they are.
        this(valuePayload.json, valuePayload.string, 0L, 4, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public TestCaseDataDataEntity(AttributeMap json, String string, long databaseId, int mask,
                                  DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : json, (mask & 2) != 0 ? null : string, (mask & 4) != 0 ? 0L : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestCaseDataDataEntity)) {
            return false;
        }
        TestCaseDataDataEntity other = (TestCaseDataDataEntity) o;
        if (!Intrinsics.areEqual(json, other.json)) {
            return false;
        }
        if (!Intrinsics.areEqual(string, other.string)) {
            return false;
        }
        return databaseId == other.databaseId;
    }

    @Override
    public final int hashCode() {
        // A null json adds 0, and otherwise the hash comes from its members field; string is
        // folded in the same way before the databaseId term.
        int result = (json == null ? 0 : json.members.hashCode()) * 31;
        result = (result + (string != null ? string.hashCode() : 0)) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        return Strings.appendToString(new StringBuilder("TestCaseDataDataEntity(json=").append(json)
                .append(", string=").append(string).append(", databaseId="), databaseId, ")");
    }
}
