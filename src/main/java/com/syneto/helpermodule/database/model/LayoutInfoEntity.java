/*
 * Stores four nullable strings and a nullable Boolean plus a databaseId. An instance is built
 * empty, built from a CaseData with id 0L, or filled directly. Every default is null, so
 * isSeparating keeps three states: true, false and unset. equals and hashCode cover all six fields
 * and treat null as an ordinary value.
 */
package com.syneto.helpermodule.database.model;

import unnamed.CaseData;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog;
import unnamed.Intrinsics;
import unnamed.DebugLog2;

public final class LayoutInfoEntity {
    private String screenResolution;
    private String state;
    private String orientation;
    private String occlusionType;
    private Boolean isSeparating;
    private long databaseId;

    public LayoutInfoEntity(String screenResolution, String state, String orientation, String occlusionType,
                            Boolean isSeparating, long databaseId) {
        this.screenResolution = screenResolution;
        this.state = state;
        this.orientation = orientation;
        this.occlusionType = occlusionType;
        this.isSeparating = isSeparating;
        this.databaseId = databaseId;
    }
    public LayoutInfoEntity() {
        // Mask 63 sets all six bits, giving null for every field and 0L for databaseId.
        this(null, null, null, null, null, 0L, 63, null);
    }
    public LayoutInfoEntity(CaseData caseData) {
        // Mask 32 (0x20) forces databaseId to 0L, and the five CaseData fields pass through as
        // given, nulls included.
        this(caseData.screenResolution, caseData.state, caseData.orientation, caseData.occlusionType,
                caseData.isSeparating, 0L, 32, null);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public LayoutInfoEntity(String screenResolution, String state, String orientation, String occlusionType,
                            Boolean isSeparating, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for screenResolution up to 0x20 for databaseId.
        this((mask & 1) != 0 ? null : screenResolution, (mask & 2) != 0 ? null : state,
                (mask & 4) != 0 ? null : orientation, (mask & 8) != 0 ? null : occlusionType,
                (mask & 0x10) != 0 ? null : isSeparating, (mask & 0x20) != 0 ? 0L : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LayoutInfoEntity)) {
            return false;
        }
        LayoutInfoEntity other = (LayoutInfoEntity) o;
        if (!Intrinsics.areEqual(screenResolution, other.screenResolution)) {
            return false;
        }
        if (!Intrinsics.areEqual(state, other.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(orientation, other.orientation)) {
            return false;
        }
        if (!Intrinsics.areEqual(occlusionType, other.occlusionType)) {
            return false;
        }
        if (!Intrinsics.areEqual(isSeparating, other.isSeparating)) {
            return false;
        }
        return databaseId == other.databaseId;
    }

    @Override
    public final int hashCode() {
        // A null field adds 0, and each step multiplies the running sum by 31 before the next
        // field, so an all-null entity with databaseId 0 hashes to 0.
        int result = (screenResolution == null ? 0 : screenResolution.hashCode()) * 31;
        result = (result + (state == null ? 0 : state.hashCode())) * 31;
        result = (result + (orientation == null ? 0 : orientation.hashCode())) * 31;
        result = (result + (occlusionType == null ? 0 : occlusionType.hashCode())) * 31;
        result = (result + (isSeparating != null ? isSeparating.hashCode() : 0)) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        // newBuilder receives the opening label through the orientation label, appendFields
        // carries on from orientation to the isSeparating label, and the plain appends finish the
        // text.
        StringBuilder builder = DebugLog.newBuilder("LayoutInfoEntity(screenResolution=", screenResolution,
                ", state=", state, ", orientation=");
        DebugLog2.appendFields(builder, orientation, ", occlusionType=", occlusionType, ", isSeparating=");
        return builder.append(isSeparating).append(", databaseId=").append(databaseId).append(")").toString();
    }
}
