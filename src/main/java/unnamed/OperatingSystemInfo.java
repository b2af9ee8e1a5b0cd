/*
 * Value object describing an operating system by platform code, version, build version and
 * jailbreak flag; toString, equals and hashCode all derive from these four fields.
 */
package unnamed;

public final class OperatingSystemInfo extends OperatingSystemBase {
    public final String buildVersion;
    public final boolean jailbroken;
    public final int platform;
    public final String version;

    public OperatingSystemInfo(String version2, String buildVersion2, int platform2, boolean jailbroken2) {
        this.platform = platform2;
        this.version = version2;
        this.buildVersion = buildVersion2;
        this.jailbroken = jailbroken2;
    }

    @Override
    public final String toString() {
        return "OperatingSystem{platform=" + this.platform + ", version=" + this.version + ", buildVersion=" + this.buildVersion + ", jailbroken=" + this.jailbroken + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OperatingSystemBase)) {
            return false;
        }
        OperatingSystemInfo that = (OperatingSystemInfo) ((OperatingSystemBase) o);
        // version and buildVersion are dereferenced without null checks, so both must be non-null
        // for equals and hashCode to work.
        if (this.platform == that.platform && this.version.equals(that.version) && this.buildVersion.equals(that.buildVersion) && this.jailbroken == that.jailbroken) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in turn: XOR it into the running value, then multiply by 1000003.
        // The boolean adds 1231 for true or 1237 for false, the same constants Boolean.hashCode
        // uses.
        int h = ((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode();
        return ((h * 1000003) ^ (this.jailbroken ? 1231 : 1237));
    }
}
