/*
 * Holds nineteen run settings as a Gson-mapped, serializable object whose @SerializedName keys
 * match the keys writeSelf writes. Both constructors use the same defaults: every boolean false
 * except skipAnalysis and showBatteryGraph, which are true; every int 0; client null; the other
 * strings empty. The deserializing constructor takes an argument only where its bit in seenFields
 * is set. writeSelf leaves out any field still at its default, so an omitted field reads back as
 * the same value. equals and hashCode both cover all 19 fields.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Options implements Serializable {
    @SerializedName("is_blocking")
    private final boolean isBlocking;
    @SerializedName("stop_on_failure")
    private boolean stopOnFailure;
    /**
     * client is the only string whose default is null rather than empty. writeSelf checks it with
     * != null, while the other strings are compared with the empty string.
     */
    @SerializedName("client")
    private String client;
    @SerializedName("execution_type")
    private final String executionType;
    @SerializedName("is_manual")
    private boolean isManual;
    @SerializedName("phone_number")
    private final String phoneNumber;
    @SerializedName("touch_pattern_type")
    private int touchPatternType;
    @SerializedName("level_drop")
    private int levelDrop;
    @SerializedName("failure_level")
    private int failureLevel;
    @SerializedName("data_save_interval")
    private int dataSaveInterval;
    @SerializedName("min_battery_level")
    private int minBatteryLevel;
    @SerializedName("cpu_load")
    private final String cpuLoad;
    /**
     * skipAnalysis and showBatteryGraph default to true, so writeSelf writes them only when they
     * are false.
     */
    @SerializedName("skipanalysis")
    private boolean skipAnalysis;
    @SerializedName("allow_charger")
    private boolean allowCharger;
    @SerializedName("show_battery_graph")
    private boolean showBatteryGraph;
    /**
     * The four grade limits are also read by grade number through getGradeLimit.
     */
    @SerializedName("grade_2_limit")
    private int grade2Limit;
    @SerializedName("grade_3_limit")
    private int grade3Limit;
    @SerializedName("grade_4_limit")
    private int grade4Limit;
    @SerializedName("grade_5_limit")
    private int grade5Limit;

    // Used when deserializing: each bit of seenFields marks a field that was present in the input.
    public Options(int seenFields, boolean isBlocking, boolean stopOnFailure, String client, String executionType,
            boolean isManual, String phoneNumber, int touchPatternType, int levelDrop, int failureLevel,
            int dataSaveInterval, int minBatteryLevel, String cpuLoad, boolean skipAnalysis, boolean allowCharger,
            boolean showBatteryGraph, int grade2Limit, int grade3Limit, int grade4Limit, int grade5Limit) {
        // The bits follow the parameter order, from 1 for isBlocking, doubling up to 0x40000 for
        // grade5Limit. For example, seenFields 0x1081 keeps the given isBlocking, levelDrop and
        // skipAnalysis and puts every other field at its default. So a JSON object holding only
        // those three keys gives that instance.
        if ((seenFields & 1) == 0) {
            this.isBlocking = false;
        } else {
            this.isBlocking = isBlocking;
        }
        if ((seenFields & 2) == 0) {
            this.stopOnFailure = false;
        } else {
            this.stopOnFailure = stopOnFailure;
        }
        if ((seenFields & 4) == 0) {
            this.client = null;
        } else {
            this.client = client;
        }
        if ((seenFields & 8) == 0) {
            // A missing execution_type becomes the empty string, not null, and so do phone_number
            // and cpu_load below. These fields are null only if the input itself supplied null
            // with the bit set.
            this.executionType = "";
        } else {
            this.executionType = executionType;
        }
        if ((seenFields & 0x10) == 0) {
            this.isManual = false;
        } else {
            this.isManual = isManual;
        }
        if ((seenFields & 0x20) == 0) {
            this.phoneNumber = "";
        } else {
            this.phoneNumber = phoneNumber;
        }
        if ((seenFields & 0x40) == 0) {
            this.touchPatternType = 0;
        } else {
            this.touchPatternType = touchPatternType;
        }
        if ((seenFields & 0x80) == 0) {
            this.levelDrop = 0;
        } else {
            this.levelDrop = levelDrop;
        }
        if ((seenFields & 0x100) == 0) {
            this.failureLevel = 0;
        } else {
            this.failureLevel = failureLevel;
        }
        if ((seenFields & 0x200) == 0) {
            this.dataSaveInterval = 0;
        } else {
            this.dataSaveInterval = dataSaveInterval;
        }
        if ((seenFields & 0x400) == 0) {
            this.minBatteryLevel = 0;
        } else {
            this.minBatteryLevel = minBatteryLevel;
        }
        if ((seenFields & 0x800) == 0) {
            this.cpuLoad = "";
        } else {
            this.cpuLoad = cpuLoad;
        }
        // The only two true defaults are here and at show_battery_graph. They must match
        // Options(int) and the negated checks in writeSelf, or an omitted key would read back
        // differently.
        if ((seenFields & 0x1000) == 0) {
            this.skipAnalysis = true;
        } else {
            this.skipAnalysis = skipAnalysis;
        }
        if ((seenFields & 0x2000) == 0) {
            this.allowCharger = false;
        } else {
            this.allowCharger = allowCharger;
        }
        if ((seenFields & 0x4000) == 0) {
            this.showBatteryGraph = true;
        } else {
            this.showBatteryGraph = showBatteryGraph;
        }
        if ((0x8000 & seenFields) == 0) {
            this.grade2Limit = 0;
        } else {
            this.grade2Limit = grade2Limit;
        }
        if ((0x10000 & seenFields) == 0) {
            this.grade3Limit = 0;
        } else {
            this.grade3Limit = grade3Limit;
        }
        if ((0x20000 & seenFields) == 0) {
            this.grade4Limit = 0;
        } else {
            this.grade4Limit = grade4Limit;
        }
        if ((seenFields & 0x40000) == 0) {
            this.grade5Limit = 0;
        } else {
            this.grade5Limit = grade5Limit;
        }
    }

    // Writes only the fields that differ from their defaults, unless descriptor (write defaults) is set.
    public static final void writeSelf(Options options, JsonObject encoder, boolean descriptor) {
        // With descriptor false, a fresh new Options() writes no property and the JsonObject stays
        // empty. Setting stopOnFailure to true and levelDrop to 5 adds only stop_on_failure and
        // level_drop. With descriptor true, all 19 keys are written in declaration order.
        if (descriptor || options.isBlocking) {
            encoder.addProperty("is_blocking", options.isBlocking);
        }
        if (descriptor || options.stopOnFailure) {
            encoder.addProperty("stop_on_failure", options.stopOnFailure);
        }
        if (descriptor || options.client != null) {
            // Reached with a null client only when descriptor is true; Gson then stores the value
            // as JSON null.
            encoder.addProperty("client", options.client);
        }
        if (descriptor || !Intrinsics.areEqual(options.executionType, "")) {
            encoder.addProperty("execution_type", options.executionType);
        }
        if (descriptor || options.isManual) {
            encoder.addProperty("is_manual", options.isManual);
        }
        if (descriptor || !Intrinsics.areEqual(options.phoneNumber, "")) {
            encoder.addProperty("phone_number", options.phoneNumber);
        }
        if (descriptor || options.touchPatternType != 0) {
            encoder.addProperty("touch_pattern_type", options.touchPatternType);
        }
        if (descriptor || options.levelDrop != 0) {
            encoder.addProperty("level_drop", options.levelDrop);
        }
        if (descriptor || options.failureLevel != 0) {
            encoder.addProperty("failure_level", options.failureLevel);
        }
        if (descriptor || options.dataSaveInterval != 0) {
            encoder.addProperty("data_save_interval", options.dataSaveInterval);
        }
        if (descriptor || options.minBatteryLevel != 0) {
            encoder.addProperty("min_battery_level", options.minBatteryLevel);
        }
        if (descriptor || !Intrinsics.areEqual(options.cpuLoad, "")) {
            encoder.addProperty("cpu_load", options.cpuLoad);
        }
        // skipAnalysis defaults to true, so the check is negated: only false differs from the
        // default.
        if (descriptor || !options.skipAnalysis) {
            encoder.addProperty("skipanalysis", options.skipAnalysis);
        }
        if (descriptor || options.allowCharger) {
            encoder.addProperty("allow_charger", options.allowCharger);
        }
        if (descriptor || !options.showBatteryGraph) {
            encoder.addProperty("show_battery_graph", options.showBatteryGraph);
        }
        if (descriptor || options.grade2Limit != 0) {
            encoder.addProperty("grade_2_limit", options.grade2Limit);
        }
        if (descriptor || options.grade3Limit != 0) {
            encoder.addProperty("grade_3_limit", options.grade3Limit);
        }
        if (descriptor || options.grade4Limit != 0) {
            encoder.addProperty("grade_4_limit", options.grade4Limit);
        }
        if (descriptor || options.grade5Limit != 0) {
            encoder.addProperty("grade_5_limit", options.grade5Limit);
        }
    }

    public final boolean getAllowCharger() {
        return allowCharger;
    }

    public final String getClient() {
        // Can return null, unlike the other string getters, until a client is set or read from
        // input.
        return client;
    }

    public final String getCpuLoad() {
        return cpuLoad;
    }

    public final int getDataSaveInterval() {
        return dataSaveInterval;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Options)) {
            return false;
        }
        Options other = (Options) o;
        // Compares all 19 fields in declaration order and returns false at the first one that
        // differs. The strings are compared through Intrinsics.areEqual.
        if (isBlocking != other.isBlocking) {
            return false;
        }
        if (stopOnFailure != other.stopOnFailure) {
            return false;
        }
        if (!Intrinsics.areEqual(client, other.client)) {
            return false;
        }
        if (!Intrinsics.areEqual(executionType, other.executionType)) {
            return false;
        }
        if (isManual != other.isManual) {
            return false;
        }
        if (!Intrinsics.areEqual(phoneNumber, other.phoneNumber)) {
            return false;
        }
        if (touchPatternType != other.touchPatternType) {
            return false;
        }
        if (levelDrop != other.levelDrop) {
            return false;
        }
        if (failureLevel != other.failureLevel) {
            return false;
        }
        if (dataSaveInterval != other.dataSaveInterval) {
            return false;
        }
        if (minBatteryLevel != other.minBatteryLevel) {
            return false;
        }
        if (!Intrinsics.areEqual(cpuLoad, other.cpuLoad)) {
            return false;
        }
        if (skipAnalysis != other.skipAnalysis) {
            return false;
        }
        if (allowCharger != other.allowCharger) {
            return false;
        }
        if (showBatteryGraph != other.showBatteryGraph) {
            return false;
        }
        if (grade2Limit != other.grade2Limit) {
            return false;
        }
        if (grade3Limit != other.grade3Limit) {
            return false;
        }
        if (grade4Limit != other.grade4Limit) {
            return false;
        }
        return grade5Limit == other.grade5Limit;
    }

    public final String getExecutionType() {
        return executionType;
    }

    public final int getFailureLevel() {
        return failureLevel;
    }

    public final int getGrade2Limit() {
        return grade2Limit;
    }

    @Override
    public final int hashCode() {
        // Folds the same 19 fields as equals, in declaration order, multiplying the running result
        // by 31 before each one. Booleans count as 1231 for true and 1237 for false, as
        // Boolean.hashCode does, and a null client counts as 0. Because the field set is the same
        // as in equals, equal instances get the same hash.
        int result = ((isBlocking ? 1231 : 1237) * 31 + (stopOnFailure ? 1231 : 1237)) * 31;
        String client = this.client;
        return ((((((DataClassHelpers.addStringHash((((((DataClassHelpers.addStringHash((DataClassHelpers.addStringHash((result + (client == null ? 0 : client.hashCode())) * 31, 31, executionType) + (isManual ? 1231 : 1237)) * 31,
                31, phoneNumber) + touchPatternType) * 31 + levelDrop) * 31 + failureLevel) * 31 + dataSaveInterval) * 31 + minBatteryLevel) * 31, 31, cpuLoad) + (skipAnalysis ? 1231 : 1237)) * 31
                + (allowCharger ? 1231 : 1237)) * 31 + (showBatteryGraph ? 1231 : 1237)) * 31 + grade2Limit) * 31 + grade3Limit) * 31 + grade4Limit) * 31 + grade5Limit;
    }

    public final int getGrade3Limit() {
        return grade3Limit;
    }

    public final int getGrade4Limit() {
        return grade4Limit;
    }

    public final int getGrade5Limit() {
        return grade5Limit;
    }

    public final int getGradeLimit(int testGrade) {
        // Maps grades 2 to 5 onto the matching limit field, so getGradeLimit(4) returns
        // grade4Limit. Any other grade, such as 1 or 6, returns 0, the same value an unset limit
        // has.
        switch (testGrade) {
            case 2:
                return grade2Limit;
            case 3:
                return grade3Limit;
            case 4:
                return grade4Limit;
            case 5:
                return grade5Limit;
            default:
                return 0;
        }
    }

    public final int getLevelDrop() {
        return levelDrop;
    }

    public final int getMinBatteryLevel() {
        return minBatteryLevel;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final boolean getShowBatteryGraph() {
        return showBatteryGraph;
    }

    public final boolean getSkipAnalysis() {
        return skipAnalysis;
    }

    public final boolean getStopOnFailure() {
        return stopOnFailure;
    }

    @Override
    public final String toString() {
        // Each helper call below continues this same builder, so the order of these statements is
        // the order of the text. Moving a call moves its label and value in the output.
        StringBuilder builder = new StringBuilder("Options(isBlocking=");
        builder.append(isBlocking);
        builder.append(", stopOnFailure=");
        builder.append(stopOnFailure);
        builder.append(", client=");
        DataClassHelpers.appendFields(builder, client, ", executionType=", executionType, ", isManual=");
        builder.append(isManual);
        builder.append(", phoneNumber=");
        builder.append(phoneNumber);
        builder.append(", touchPatternType=");
        DebugLog.appendIntPair(touchPatternType, levelDrop, ", levelDrop=", ", failureLevel=", builder);
        DebugLog.appendIntPair(failureLevel, dataSaveInterval, ", dataSaveInterval=", ", minBatteryLevel=", builder);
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
        builder.append(grade2Limit);
        builder.append(", grade3limit=");
        DebugLog.appendIntPair(grade3Limit, grade4Limit, ", grade4limit=", ", grade5limit=", builder);
        return DebugLog.appendIntAndClose(grade5Limit, ")", builder);
    }

    public final int getTouchPatternType() {
        return touchPatternType;
    }

    public final boolean isBlocking() {
        return isBlocking;
    }

    public final boolean isManual() {
        return isManual;
    }

    public final void setDefaultClient() {
        // After this call client is non-null, so writeSelf emits the client key even when
        // descriptor is false.
        client = "example_services_pos";
    }

    /**
     * levelDrop, like client, takes part in equals and hashCode. Changing it alters both, so an
     * instance should not be changed while it is a key in a hash-based collection.
     */
    public final void setLevelDrop(int levelDrop) {
        this.levelDrop = levelDrop;
    }

    // Creates options with all default values.
    public Options(int flags) {
        // These values are also the fallbacks of the deserializing constructor and the values
        // writeSelf leaves out. Changing one default means changing it in all three places.
        isBlocking = false;
        stopOnFailure = false;
        client = null;
        executionType = "";
        isManual = false;
        phoneNumber = "";
        touchPatternType = 0;
        levelDrop = 0;
        failureLevel = 0;
        dataSaveInterval = 0;
        minBatteryLevel = 0;
        cpuLoad = "";
        skipAnalysis = true;
        allowCharger = false;
        showBatteryGraph = true;
        grade2Limit = 0;
        grade3Limit = 0;
        grade4Limit = 0;
        grade5Limit = 0;
    }

    public Options() {
        // Delegates with 0, which gives the all-default instance from the writeSelf example.
        this(0);
    }
}
