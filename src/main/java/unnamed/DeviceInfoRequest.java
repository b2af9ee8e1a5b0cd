package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The device-info JSON the PC sends when it starts a session (request 10):
 * {"device_info": {"info": {...}}}, what the PC's device database knows of this phone.
 */
public final class DeviceInfoRequest {
    @SerializedName("device_info")
    private final DeviceInfoResponse deviceInfo;

    public DeviceInfoRequest(DeviceInfoResponse deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfoResponse getDeviceInfo() {
        return this.deviceInfo;
    }
}
