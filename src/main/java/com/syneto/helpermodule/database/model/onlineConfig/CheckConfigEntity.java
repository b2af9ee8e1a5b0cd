/*
 * Stores one integer id together with its databaseId. Both fields go into equals, hashCode and
 * toString, and the masked and no-argument constructors default each to 0.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CheckConfigEntity {

    private long databaseId;

    /**
     * Transient, so Java serialization skips it; it also takes no part in equals, hashCode or
     * toString.
     */
    transient BoxStore __boxStore;

    private final int id;

    public CheckConfigEntity(int id, long databaseId) {
        this.id = id;
        this.databaseId = databaseId;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public CheckConfigEntity(int id, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Bit 1 zeroes id and bit 2 zeroes databaseId; mask 3 gives the same object as the
        // no-argument constructor.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0L : databaseId);
    }

    public CheckConfigEntity() {
        this(0, 0);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckConfigEntity)) return false;
        CheckConfigEntity that = (CheckConfigEntity) o;
        return id == that.id &&
                databaseId == that.databaseId;
    }

    @Override
    public int hashCode() {
        // Computed as id times 31 plus databaseId XORed with its upper 32 bits, as a long cast to
        // int; for example, id 2 and databaseId 5 give 62 + 5 = 67.
        return (int) (id * 31 +
                (databaseId ^ (databaseId >>> 32)));
    }

    @Override
    public String toString() {
        return "CheckConfigEntity(id=" + id +
                ", databaseId=" + databaseId +
                ")";
    }
}
