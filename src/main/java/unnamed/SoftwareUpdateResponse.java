/*
 * Reply to a software update check holding a status code, a list of versions and an
 * update-available flag. With no constructor or setters, Gson fills the fields through their
 * SerializedName keys. equals, hashCode and toString cover all three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class SoftwareUpdateResponse {

    @SerializedName("status")
    private int status;
    @SerializedName("versions")
    private List<Object> versions;
    @SerializedName("update_available")
    private boolean updateAvailable;

    public final int getStatus() {
        return this.status;
    }

    public final boolean getUpdateAvailable() {
        return this.updateAvailable;
    }

    public final List getVersions() {
        return this.versions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SoftwareUpdateResponse)) {
            return false;
        } else if (this.status != ((SoftwareUpdateResponse) o).status) {
            return false;
        } else if (!Intrinsics.areEqual(this.versions, ((SoftwareUpdateResponse) o).versions)) {
            return false;
        } else if (this.updateAvailable != ((SoftwareUpdateResponse) o).updateAvailable) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int status = this.status;
        // If the versions key was missing from the reply, the list stays null and this call throws
        // NullPointerException.
        int versionsHash = this.versions.hashCode();
        int flagHash;
        if (this.updateAvailable) {
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Example:
            // status 2 with an empty list (hash 1) and true gives (1 + 62) * 31 + 1231 = 3184.
            flagHash = 1231;
        } else {
            flagHash = 1237;
        }

        return flagHash + ((versionsHash + status * 31) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SoftwareUpdateResponse(status=");
        sb.append(this.status);
        sb.append(", versions=");
        sb.append(this.versions);
        sb.append(", updateAvailable=");
        sb.append(this.updateAvailable);
        sb.append(')');
        return sb.toString();
    }
}
