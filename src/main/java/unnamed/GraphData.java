/*
 * Gson model holding a format string and a value string, read from the JSON keys format and value.
 * The class has no setters or constructor arguments, so Gson fills the fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class GraphData {

    @SerializedName("format")
    private String format;

    @SerializedName("value")
    private String value;

    public final String getFormat() {
        return this.format;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphData)) {
            return false;
        }
        GraphData graphData = (GraphData) obj;
        return Intrinsics.areEqual(this.format, graphData.format) && Intrinsics.areEqual(this.value, graphData.value);
    }

    public final int hashCode() {
        String format = this.format;
        // A null field hashes as 0; with format null and value "a", the result is 0*31 + 97 = 97.
        int hashCode = format == null ? 0 : format.hashCode();
        String value = this.value;
        return (hashCode * 31) + (value != null ? value.hashCode() : 0);
    }

    public final String toString() {
        String format = this.format;
        String value = this.value;
        return "GraphData(format=" + format + ", value=" + value + ")";
    }
}
