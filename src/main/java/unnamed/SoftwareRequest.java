package unnamed;

/** The body of the software update request: the device, its OS version and its region. */
public final class SoftwareRequest {
    public final SoftwareDeviceInfo device;
    public final SoftwarePatchBody os;
    public final ModelInfo profile;

    public SoftwareRequest(SoftwareDeviceInfo device, SoftwarePatchBody os, ModelInfo profile) {
        this.device = device;
        this.os = os;
        this.profile = profile;
    }
}
