package unnamed;

/** The profile part of the security update request: the device's region. */
public final class ProfileBody {
    public final String region;

    public ProfileBody(String region) {
        this.region = region;
    }
}
