package unnamed;

/** The device part of the security update request: its security patch date and hardware. */
public final class DeviceInfoBody {
    public final String securityPatchDate;
    public final String manufacturer;
    public final String model;
    public final String hwVersion;

    public DeviceInfoBody(String securityPatchDate, String manufacturer, String model, String hwVersion) {
        this.securityPatchDate = securityPatchDate;
        this.manufacturer = manufacturer;
        this.model = model;
        this.hwVersion = hwVersion;
    }
}
