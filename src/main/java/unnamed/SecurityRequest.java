package unnamed;

/** The body of the security update request: the device, its OS version and its region. */
public final class SecurityRequest {
    public final DeviceInfoBody device;
    public final PatchDateBody os;
    public final ProfileBody profile;

    public SecurityRequest(DeviceInfoBody device, PatchDateBody os, ProfileBody profile) {
        this.device = device;
        this.os = os;
        this.profile = profile;
    }
}
