package unnamed;

/** The device part of the software update request: its build date, hardware and id. */
public final class SoftwareDeviceInfo {
    public final String currentVersion;
    public final String manufacturer;
    public final String model;
    public final String hwVersion;
    public final String deviceId;

    public SoftwareDeviceInfo(String currentVersion, String manufacturer, String model, String hwVersion, String deviceId) {
        this.currentVersion = currentVersion;
        this.manufacturer = manufacturer;
        this.model = model;
        this.hwVersion = hwVersion;
        this.deviceId = deviceId;
    }
}
