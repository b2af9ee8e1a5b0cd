/*
 * Stores a key and an id string with their databaseId. equals, hashCode and toString cover all
 * three fields, and the masked constructor can only default databaseId.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;

public final class CredentialsEntity {

    private long databaseId;

    private final String key;

    private final String id;

    public CredentialsEntity(String key, String id, long databaseId) {
        this.key = key;
        this.id = id;
        this.databaseId = databaseId;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public CredentialsEntity(String key, String id, long databaseId, int mask,
                             DefaultConstructorMarker marker) {
        // Only bit 4 is read, and it zeroes databaseId; key and id always pass through as given.
        this(key, id, (mask & 4) != 0 ? 0L : databaseId);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CredentialsEntity)) return false;
        CredentialsEntity that = (CredentialsEntity) o;
        return Intrinsics.areEqual(key, that.key) &&
                Intrinsics.areEqual(id, that.id) &&
                databaseId == that.databaseId;
    }

    @Override
    public int hashCode() {
        // Computed as key times 961 plus id times 31 plus databaseId XORed with its upper 32 bits,
        // as a long cast to int. Both strings are dereferenced, so they must be non-null to hash.
        return (int) (key.hashCode() * 31 * 31 +
                id.hashCode() * 31 +
                (databaseId ^ (databaseId >>> 32)));
    }

    @Override
    public String toString() {
        return "CredentialsEntity(key=" + key +
                ", id=" + id +
                ", databaseId=" + databaseId +
                ")";
    }
}
