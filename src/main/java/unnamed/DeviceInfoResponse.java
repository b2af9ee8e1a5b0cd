package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The phone as the PC's device database describes it.
 */
public final class DeviceInfoResponse {
    @SerializedName("info")
    private final JsonObject info;

    public DeviceInfoResponse(JsonObject info) {
        this.info = info;
    }

    public JsonObject getInfo() {
        return this.info;
    }
}
