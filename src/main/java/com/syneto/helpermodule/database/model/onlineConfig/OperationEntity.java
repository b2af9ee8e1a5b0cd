/*
 * Stores an operation entry's type and connection id, with a ToOne link to an
 * OperationConfigurationEntity. The OperationEntry constructor builds that linked entity from the
 * entry's configuration. equals, hashCode and toString use only type, connectionId and databaseId.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

import unnamed.DebugLog;
import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;
import unnamed.OperationEntry;
import unnamed.OperationMapping;
import unnamed.Strings;

public final class OperationEntity {
    transient BoxStore __boxStore;

    private long databaseId;

    /**
     * Must be non-null, because hashCode calls type.hashCode() directly; the mask default is "".
     */
    private final String type;

    private String connectionId;

    public ToOne<OperationConfigurationEntity> configuration = new ToOne(
            this,
            OperationMapping.configuration
    );

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OperationEntity)) {
            return false;
        }
        OperationEntity entity = (OperationEntity) o;
        if (!Intrinsics.areEqual(type, entity.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(connectionId, entity.connectionId)) {
            return false;
        }
        // The configuration relation is not compared, so entities with the same scalars but
        // different configs are equal.
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        int result = DebugLog2.combineHash(type.hashCode() * 31, 31, connectionId);
        long databaseId = this.databaseId;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        String type = this.type;
        String connectionId = this.connectionId;
        long databaseId = this.databaseId;
        return Strings.finishWith(DebugLog.startBuilder("OperationEntity(type=", type, ", connectionId=", connectionId,
                ", databaseId="), databaseId, ")");
    }

    public OperationEntity(String type, String connectionId, long databaseId) {
        this.type = type;
        this.connectionId = connectionId;
        this.databaseId = databaseId;
    }
    
    public OperationEntity(OperationEntry operationEntry) {
        this(operationEntry.getType(), operationEntry.getConnectionId(), 0L);
        // A new OperationConfigurationEntity is built on each call, so its databaseId is 0 and
        // ObjectBox treats it as a new object.
        this.configuration.d(new OperationConfigurationEntity(operationEntry.getConfiguration()));
    }

    // Each set bit of defaultsMask replaces the matching parameter with its default value
    public OperationEntity(String type, String connectionId, long databaseId, int defaultsMask,
            DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? "" : type, (defaultsMask & 2) != 0 ? "" : connectionId,
                (defaultsMask & 4) != 0 ? 0L : databaseId);
    }

    public OperationEntity() {
        // Mask 7 sets all three bits, giving type "", connectionId "" and databaseId 0.
        this(null, null, 0L, 7, null);
    }
}
