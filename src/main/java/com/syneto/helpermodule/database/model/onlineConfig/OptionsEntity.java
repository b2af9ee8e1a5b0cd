/*
 * Holds one set of options (flags, numeric limits, text settings and four grade thresholds) as a
 * value object with a database id. It can be built field by field, from an Options object, or with
 * all defaults. The mask constructor is the hub: the no-argument and Options constructors both
 * route through it, and it substitutes defaults for flagged parameters before delegating to the
 * full constructor, which only assigns fields. equals, hashCode and toString all cover the same
 * twenty fields, databaseId included, so two entities with identical options but different ids are
 * not equal.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DebugLog;
import unnamed.DebugLog2;
import unnamed.Intrinsics;
import unnamed.Options;

public final class OptionsEntity {

    /**
     * Starts at 0 from both the no-argument and Options constructors; equals and hashCode include
     * it.
     */
    private long databaseId;

    private final boolean isBlocking;

    private boolean stopOnFailure;

    private String client;

    private final String executionType;

    private int touchPatternType;

    private boolean isManual;

    private final String phoneNumber;

    private int levelDrop;

    private int failureLevel;

    private int dataSaveInterval;

    private int minBatteryLevel;

    private final String cpuLoad;

    private boolean skipAnalysis;

    private boolean allowCharger;

    private boolean showBatteryGraph;

    private int grade2limit;

    private int grade3limit;

    private int grade4limit;

    private int grade5limit;

    // Each set bit of mask replaces the matching parameter with its default value.
    public OptionsEntity(boolean isBlocking, boolean stopOnFailure, String client, String executionType, int touchPatternType, boolean isManual, String phoneNumber, int levelDrop, int failureLevel, int dataSaveInterval, int minBatteryLevel, String cpuLoad, boolean skipAnalysis, boolean allowCharger, boolean showBatteryGraph, int grade2limit, int grade3limit, int grade4limit, int grade5limit, long databaseId, int mask, DefaultConstructorMarker marker) {
        // Boolean flags default to false except skipAnalysis, allowCharger and showBatteryGraph,
        // which default to true; executionType, phoneNumber and cpuLoad default to ""; client
        // defaults to null; numbers default to 0. Example: mask 0x1000 forces skipAnalysis to true
        // even when false is passed, while mask 0x4 turns client into null.
        this((mask & 1) != 0 ? false : isBlocking,
                (mask & 2) != 0 ? false : stopOnFailure,
                (mask & 4) != 0 ? null : client,
                (mask & 8) != 0 ? "" : executionType,
                (mask & 0x10) != 0 ? 0 : touchPatternType,
                (mask & 0x20) != 0 ? false : isManual,
                (mask & 0x40) != 0 ? "" : phoneNumber,
                (mask & 0x80) != 0 ? 0 : levelDrop,
                (mask & 0x100) != 0 ? 0 : failureLevel,
                (mask & 0x200) != 0 ? 0 : dataSaveInterval,
                (mask & 0x400) != 0 ? 0 : minBatteryLevel,
                (mask & 0x800) != 0 ? "" : cpuLoad,
                (mask & 0x1000) != 0 ? true : skipAnalysis,
                (mask & 0x2000) != 0 ? true : allowCharger,
                (mask & 0x4000) != 0 ? true : showBatteryGraph,
                (mask & 0x8000) != 0 ? 0 : grade2limit,
                (mask & 0x10000) != 0 ? 0 : grade3limit,
                (mask & 0x20000) != 0 ? 0 : grade4limit,
                (mask & 0x40000) != 0 ? 0 : grade5limit,
                (mask & 0x80000) != 0 ? 0L : databaseId);
    }

    /**
     * Assigns every argument as given with no checks, so null strings and negative numbers are
     * stored unchanged; every other constructor ends up here.
     */
    public OptionsEntity(boolean isBlocking, boolean stopOnFailure, String client, String executionType, int touchPatternType, boolean isManual, String phoneNumber, int levelDrop, int failureLevel, int dataSaveInterval, int minBatteryLevel, String cpuLoad, boolean skipAnalysis, boolean allowCharger, boolean showBatteryGraph, int grade2limit, int grade3limit, int grade4limit, int grade5limit, long databaseId) {
        this.isBlocking = isBlocking;
        this.stopOnFailure = stopOnFailure;
        this.client = client;
        this.executionType = executionType;
        this.touchPatternType = touchPatternType;
        this.isManual = isManual;
        this.phoneNumber = phoneNumber;
        this.levelDrop = levelDrop;
        this.failureLevel = failureLevel;
        this.dataSaveInterval = dataSaveInterval;
        this.minBatteryLevel = minBatteryLevel;
        this.cpuLoad = cpuLoad;
        this.skipAnalysis = skipAnalysis;
        this.allowCharger = allowCharger;
        this.showBatteryGraph = showBatteryGraph;
        this.grade2limit = grade2limit;
        this.grade3limit = grade3limit;
        this.grade4limit = grade4limit;
        this.grade5limit = grade5limit;
        this.databaseId = databaseId;
    }

    public OptionsEntity() {
        // 1048575 is 0xFFFFF, which sets all twenty default bits, so every argument passed here is
        // replaced: client stays null, executionType, phoneNumber and cpuLoad become "", and
        // skipAnalysis, allowCharger and showBatteryGraph become true.
        this(false, false, null, null, 0, false, null, 0, 0, 0, 0, null, false, false, false, 0, 0, 0, 0, 0L, 1048575, null);
    }

    public OptionsEntity(Options options) {
        // Mask 524288 is 0x80000, the databaseId bit only, so every option is copied exactly as
        // its getter returns it and the id is set to 0. options must not be null, and a null
        // string from a getter is kept rather than defaulted.
        this(options.isBlocking(), options.getStopOnFailure(), options.getClient(), options.getExecutionType(),
                options.getTouchPatternType(), options.isManual(), options.getPhoneNumber(), options.getLevelDrop(),
                options.getFailureLevel(), options.getDataSaveInterval(), options.getMinBatteryLevel(),
                options.getCpuLoad(), options.getSkipAnalysis(), options.getAllowCharger(),
                options.getShowBatteryGraph(), options.getGrade2Limit(), options.getGrade3Limit(),
                options.getGrade4Limit(), options.getGrade5Limit(), 0L, 524288, null);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        // Checks identity and type first, then compares fields in declaration order and stops at
        // the first difference; strings go through Intrinsics.areEqual, and databaseId is compared
        // last.
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionsEntity)) {
            return false;
        }
        OptionsEntity entity = (OptionsEntity) o;
        if (isBlocking != entity.isBlocking) {
            return false;
        }
        if (stopOnFailure != entity.stopOnFailure) {
            return false;
        }
        if (!Intrinsics.areEqual(client, entity.client)) {
            return false;
        }
        if (!Intrinsics.areEqual(executionType, entity.executionType)) {
            return false;
        }
        if (touchPatternType != entity.touchPatternType) {
            return false;
        }
        if (isManual != entity.isManual) {
            return false;
        }
        if (!Intrinsics.areEqual(phoneNumber, entity.phoneNumber)) {
            return false;
        }
        if (levelDrop != entity.levelDrop) {
            return false;
        }
        if (failureLevel != entity.failureLevel) {
            return false;
        }
        if (dataSaveInterval != entity.dataSaveInterval) {
            return false;
        }
        if (minBatteryLevel != entity.minBatteryLevel) {
            return false;
        }
        if (!Intrinsics.areEqual(cpuLoad, entity.cpuLoad)) {
            return false;
        }
        if (skipAnalysis != entity.skipAnalysis) {
            return false;
        }
        if (allowCharger != entity.allowCharger) {
            return false;
        }
        if (showBatteryGraph != entity.showBatteryGraph) {
            return false;
        }
        if (grade2limit != entity.grade2limit) {
            return false;
        }
        if (grade3limit != entity.grade3limit) {
            return false;
        }
        if (grade4limit != entity.grade4limit) {
            return false;
        }
        if (grade5limit != entity.grade5limit) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public int hashCode() {
        // Each boolean contributes 1231 for true and 1237 for false, the same values
        // Boolean.hashCode uses, and the running total is multiplied by 31 between fields.
        int result = ((isBlocking ? 1231 : 1237) * 31 + (stopOnFailure ? 1231 : 1237)) * 31;
        // client is null-checked inline and contributes 0 when null; executionType is passed to
        // DebugLog2.addHashCode together with the running value and the multiplier.
        result = DebugLog2.addHashCode((result + (client == null ? 0 : client.hashCode())) * 31, 31, executionType);
        result = (result + touchPatternType) * 31 + (isManual ? 1231 : 1237);
        result = DebugLog2.addHashCode(result * 31, 31, phoneNumber);
        result = (((result + levelDrop) * 31 + failureLevel) * 31 + dataSaveInterval) * 31 + minBatteryLevel;
        result = DebugLog2.addHashCode(result * 31, 31, cpuLoad);
        result = ((((((result + (skipAnalysis ? 1231 : 1237)) * 31 + (allowCharger ? 1231 : 1237)) * 31
                + (showBatteryGraph ? 1231 : 1237)) * 31 + grade2limit) * 31 + grade3limit) * 31 + grade4limit) * 31
                + grade5limit;
        result = result * 31;
        // Folds the 64-bit id into an int by XORing its high half into its low half: an id of 5
        // adds 5, while 4294967297 (2^32 + 1) XORs to 2^32, which casts to 0, the same as an id of
        // 0.
        return result + (int) (databaseId ^ (databaseId >>> 32));
    }

    @Override
    public String toString() {
        // Produces OptionsEntity(isBlocking=..., stopOnFailure=..., ..., databaseId=...) in
        // declaration order; the DebugLog and DebugLog2 helper calls are handed the labels and
        // values for the stretches in between, so a new field must be inserted with its label at
        // the matching point in this sequence.
        StringBuilder builder = new StringBuilder("OptionsEntity(isBlocking=");
        builder.append(isBlocking);
        builder.append(", stopOnFailure=");
        builder.append(stopOnFailure);
        builder.append(", client=");
        DebugLog2.appendStrings(builder, client, ", executionType=", executionType, ", touchPatternType=");
        builder.append(touchPatternType);
        builder.append(", isManual=");
        builder.append(isManual);
        builder.append(", phoneNumber=");
        builder.append(phoneNumber);
        builder.append(", levelDrop=");
        builder.append(levelDrop);
        builder.append(", failureLevel=");
        DebugLog.appendInts(failureLevel, dataSaveInterval, ", dataSaveInterval=", ", minBatteryLevel=", builder);
        builder.append(minBatteryLevel);
        builder.append(", cpuLoad=");
        builder.append(cpuLoad);
        builder.append(", skipAnalysis=");
        builder.append(skipAnalysis);
        builder.append(", allowCharger=");
        builder.append(allowCharger);
        builder.append(", showBatteryGraph=");
        builder.append(showBatteryGraph);
        builder.append(", grade2limit=");
        builder.append(grade2limit);
        builder.append(", grade3limit=");
        DebugLog.appendInts(grade3limit, grade4limit, ", grade4limit=", ", grade5limit=", builder);
        return builder.append(grade5limit).append(", databaseId=").append(databaseId).append(")").toString();
    }

}
