package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The test data of a battery grade request: the battery state at the start, the samples taken
 * during the stress run and the state at the end.
 */
public final class GraphRequestData {
    @SerializedName("start_info")
    public final JsonObject startInfo;
    @SerializedName("battery_values")
    public final JsonArray batteryValues;
    @SerializedName("end_info")
    public final JsonObject endInfo;

    public GraphRequestData(JsonObject startInfo, JsonArray batteryValues, JsonObject endInfo) {
        this.startInfo = startInfo;
        this.batteryValues = batteryValues;
        this.endInfo = endInfo;
    }
}
