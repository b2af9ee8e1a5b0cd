package unnamed;

/** The OS part of the security update request: the OS version. */
public final class PatchDateBody {
    public final String osVersion;

    public PatchDateBody(String osVersion) {
        this.osVersion = osVersion;
    }
}
