package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Extra result data of the battery test: the battery's performance in percent and whether the PC
 * shows its graph.
 */
public final class ExtraInfo {
    @SerializedName("batteryPerformancePercentage")
    private final float batteryPerformancePercentage;
    @SerializedName("showGraph")
    private final boolean showGraph;

    /** Bit 1 of seen tells whether showGraph was given; without it the graph is not shown. */
    public ExtraInfo(int seen, float batteryPerformancePercentage, boolean showGraph) {
        this.batteryPerformancePercentage = batteryPerformancePercentage;
        this.showGraph = (seen & 2) != 0 && showGraph;
    }

    /** The battery's performance in percent. */
    public float getBatteryPerformancePercentage() {
        return this.batteryPerformancePercentage;
    }

    /** Whether the PC shows the battery graph. */
    public boolean isShowGraph() {
        return this.showGraph;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ExtraInfo)) {
            return false;
        }
        ExtraInfo that = (ExtraInfo) other;
        return Float.compare(this.batteryPerformancePercentage, that.batteryPerformancePercentage) == 0 && this.showGraph == that.showGraph;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.batteryPerformancePercentage) * 31 + Boolean.hashCode(this.showGraph);
    }
}
