/*
 * An immutable record of application metadata made of six strings, compared and hashed by value.
 * equals and hashCode use all six fields. identifier and version are compared and hashed directly,
 * so both must be non-null or those methods throw NullPointerException. The other four fields may
 * be null, and a null matches only another null. toString writes every field in the form
 * Application{...} and always includes a literal organization=null entry, which has no backing
 * field.
 */
package unnamed;

public final class AppData extends AppInfo {
    public final String identifier;
    public final String version;
    public final String displayVersion;
    public final String installationUuid;
    public final String developmentPlatform;
    public final String developmentPlatformVersion;

    public AppData(String identifier, String version, String displayVersion, String installationUuid, String developmentPlatform, String developmentPlatformVersion) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        AppData appData;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppInfo)) {
            return false;
        }
        if (this.identifier.equals((appData = (AppData) ((AppInfo) obj)).identifier) && this.version.equals(appData.version)) {
            String str = this.displayVersion;
            String str2 = appData.displayVersion;
            if ((str == null ? str2 == null : str.equals(str2))) {
                String str3 = this.installationUuid;
                String str4 = appData.installationUuid;
                if ((str3 == null ? str4 == null : str3.equals(str4))) {
                    String str5 = this.developmentPlatform;
                    String str6 = appData.developmentPlatform;
                    if ((str5 == null ? str6 == null : str5.equals(str6))) {
                        String str7 = this.developmentPlatformVersion;
                        String str8 = appData.developmentPlatformVersion;
                        return str7 == null ? str8 == null : str7.equals(str8);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The factor -721379959 is 1000003 × 1000003 wrapped to 32 bits. One multiplication by it
        // does two 1000003 rounds with a zero mixed in between, and XOR with zero changes nothing.
        int hashCode = (((((this.identifier.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ (this.displayVersion == null ? 0 : this.displayVersion.hashCode())) * (-721379959);
        String str = this.installationUuid;
        int hashCode2 = (((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003) ^ (this.developmentPlatform == null ? 0 : this.developmentPlatform.hashCode())) * 1000003;
        String str2 = this.developmentPlatformVersion;
        return hashCode2 ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Application{identifier=");
        sb.append(this.identifier);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", displayVersion=");
        sb.append(this.displayVersion);
        // The organization part is fixed text, so every result reports null there whatever the
        // object holds.
        sb.append(", organization=null, installationUuid=");
        sb.append(this.installationUuid);
        sb.append(", developmentPlatform=");
        sb.append(this.developmentPlatform);
        sb.append(", developmentPlatformVersion=");
        return StringFormat.finish(this.developmentPlatformVersion, "}", sb);
    }
}
