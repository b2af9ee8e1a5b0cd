/*
 * Value object holding a list of files and an orgId, with equality, hashing and text form all
 * based on those two fields.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends AbstractFilesPayload {
       public final List files;
       public final String orgId;

   public FilesPayload(List files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof AbstractFilesPayload) {
            FilesPayload payload = (FilesPayload) other;
            // orgId may be null: two null ids compare equal, while a null and a non-null id do
            // not. files is compared with equals, so it must not be null.
            if (this.files.equals(payload.files) && (this.orgId == null ? payload.orgId == null : this.orgId.equals(payload.orgId))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash is (files hash XOR 1000003) times 1000003, then XOR the orgId hash; a null
        // orgId adds 0, leaving only the files part. The multiplication wraps on int overflow.
        int hash = (this.files.hashCode() ^ 1000003) * 1000003;
        int orgIdHash;
        if (this.orgId == null) {
            orgIdHash = 0;
        } else {
            orgIdHash = this.orgId.hashCode();
        }

        return hash ^ orgIdHash;
    }

    @Override
    public String toString() {
        return "FilesPayload{files=" + this.files + ", orgId=" + this.orgId + "}";
    }
}
