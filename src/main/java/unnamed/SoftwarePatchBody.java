package unnamed;

/** The OS part of the software update request: the OS version. */
public final class SoftwarePatchBody {
    public final String osVersion;

    public SoftwarePatchBody(String osVersion) {
        this.osVersion = osVersion;
    }
}
