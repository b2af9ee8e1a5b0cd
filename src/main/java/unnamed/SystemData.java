/*
 * Value object describing the device's operating system, each field tagged with a JSON name. The
 * os, tid and fid fields are fixed at construction and the other four come from the caller, so two
 * instances are equal exactly when those four agree. equals, hashCode and toString all walk the
 * seven fields in declaration order.
 */
package unnamed;

public final class SystemData {

    @JsonName("os")
    private final String os;
    @JsonName("tid")
    private final String tid;
    @JsonName("fid")
    private final String fid;
    @JsonName("osName")
    private final String osName;
    @JsonName("osVersion")
    private final String osVersion;
    @JsonName("manufacturer")
    private final String manufacturer;
    @JsonName("systemId")
    private final String systemId;

    /**
     * Arguments are stored as given; equals treats two null fields as matching, and hashCode
     * counts a null field as 0.
     */
    public SystemData(String osName, String osVersion, String manufacturer, String systemId) {
        this.os = "Android";
        this.tid = "TID_PLACEHOLDER";
        this.fid = "FID_PLACEHOLDER";
        this.osName = osName;
        this.osVersion = osVersion;
        this.manufacturer = manufacturer;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object other) {
        // The same object is equal at once; otherwise the other must be a SystemData with all
        // seven fields equal.
        if (this != other) {
            if (other instanceof SystemData) {
                SystemData that = (SystemData)other;
                if (Objects2.equal(this.os, that.os)
                        && Objects2.equal(this.tid, that.tid)
                        && Objects2.equal(this.fid, that.fid)
                        && Objects2.equal(this.osName, that.osName)
                        && Objects2.equal(this.osVersion, that.osVersion)
                        && Objects2.equal(this.manufacturer, that.manufacturer)
                        && Objects2.equal(this.systemId, that.systemId)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Each field contributes 0 when null and its String hash otherwise.
        String value = this.os;
        int systemIdHash = 0;
        int osHash;
        if (value == null) {
            osHash = 0;
        } else {
            osHash = value.hashCode();
        }

        value = this.tid;
        int tidHash;
        if (value == null) {
            tidHash = 0;
        } else {
            tidHash = value.hashCode();
        }

        value = this.fid;
        int fidHash;
        if (value == null) {
            fidHash = 0;
        } else {
            fidHash = value.hashCode();
        }

        value = this.osName;
        int osNameHash;
        if (value == null) {
            osNameHash = 0;
        } else {
            osNameHash = value.hashCode();
        }

        value = this.osVersion;
        int osVersionHash;
        if (value == null) {
            osVersionHash = 0;
        } else {
            osVersionHash = value.hashCode();
        }

        value = this.manufacturer;
        int manufacturerHash;
        if (value == null) {
            manufacturerHash = 0;
        } else {
            manufacturerHash = value.hashCode();
        }

        value = this.systemId;
        if (value != null) {
            systemIdHash = value.hashCode();
        }

        // Seven-term polynomial in 31 with os as the highest term. If every hash is 0 except
        // systemId's 5, the result is 5; os's hash of 1 alone gives 31^6 = 887503681. Overflow
        // wraps silently.
        return ((((((osHash * 31 + tidHash) * 31 + fidHash) * 31 + osNameHash) * 31 + osVersionHash) * 31 + manufacturerHash) * 31) + systemIdHash;
    }

    @Override
    public final String toString() {
        String os = this.os;
        String tid = this.tid;
        String fid = this.fid;
        String osName = this.osName;
        String osVersion = this.osVersion;
        String manufacturer = this.manufacturer;
        String systemId = this.systemId;
        // Output has the form SystemData(os=..., tid=..., fid=..., osName=..., osVersion=...,
        // manufacturer=..., systemId=...), and each helper call appends a value followed by the
        // next label.
        StringBuilder builder = DebugLog.builderOf("SystemData(os=", os, ", tid=", tid, ", fid=");
        DebugLog2.appendPairs(builder, fid, ", osName=", osName, ", osVersion=");
        DebugLog2.appendPairs(builder, osVersion, ", manufacturer=", manufacturer, ", systemId=");
        return Strings.finish(systemId, ")", builder);
    }
}
