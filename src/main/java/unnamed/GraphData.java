package unnamed;

public final class GraphData {

    /**
     * Fields are filled by name through the annotation and may be null.
     */
    @rz2("format")
    private String format;

    @rz2("value")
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
        return Objects2.equal(this.format, graphData.format) && Objects2.equal(this.value, graphData.value);
    }

    /**
     * Null fields hash as 0; with format null and value "a" the result is 0 * 31 + 97 = 97.
     */
    public final int hashCode() {
        String format = this.format;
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
