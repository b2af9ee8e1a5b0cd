/*
 * A stored record of a battery performance percentage and a show-graph flag, with a databaseId for
 * the store. It can be built directly or copied from an ExtraInfo, and a copy always starts with
 * id 0L. equals and hashCode cover all three fields.
 */
package com.syneto.helpermodule.database.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ExtraInfo;
import unnamed.Strings;

public final class ExtraInfoEntity {
    private float batteryPerformancePercentage;
    private boolean showGraph;
    private long databaseId;

    public ExtraInfoEntity(float batteryPerformancePercentage, boolean showGraph, long databaseId) {
        this.batteryPerformancePercentage = batteryPerformancePercentage;
        this.showGraph = showGraph;
        this.databaseId = databaseId;
    }

    public ExtraInfoEntity(ExtraInfo extraInfo) {
        this(extraInfo.getBatteryPerformancePercentage(), extraInfo.isShowGraph(), 0L);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ExtraInfoEntity(float batteryPerformancePercentage, boolean showGraph, long databaseId, int mask,
                           DefaultConstructorMarker marker) {
        // Bit 2 resets showGraph to false and bit 4 resets databaseId to 0L, while
        // batteryPerformancePercentage always passes through, whatever bit 1 holds.
        this(batteryPerformancePercentage, (mask & 2) != 0 ? false : showGraph, (mask & 4) != 0 ? 0L : databaseId);
    }

    public final long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExtraInfoEntity)) {
            return false;
        }
        ExtraInfoEntity other = (ExtraInfoEntity) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the floatToIntBits values used in hashCode.
        if (Float.compare(batteryPerformancePercentage, other.batteryPerformancePercentage) != 0) {
            return false;
        }
        if (showGraph != other.showGraph) {
            return false;
        }
        return databaseId == other.databaseId;
    }

    @Override
    public final int hashCode() {
        // The float's bits times 31, plus 1231 or 1237 for the flag, times 31; databaseId is then
        // folded in the same way as Long.hashCode.
        int result = (Float.floatToIntBits(batteryPerformancePercentage) * 31 + (showGraph ? 1231 : 1237)) * 31;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        return Strings.appendToString(new StringBuilder("ExtraInfoEntity(batteryPerformancePercentage=")
                .append(batteryPerformancePercentage).append(", showGraph=").append(showGraph)
                .append(", databaseId="), databaseId, ")");
    }
}
