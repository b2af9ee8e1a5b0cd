/*
 * Immutable value holding the outcome of an installation request: uri, fid, refresh token, auth
 * token and an int response code. equals and hashCode compare all five fields. Null fields match
 * only null, and a response code of 0 means no code. toString shows codes 1 and 2 by name and any
 * other code as "null".
 */
package unnamed;

public final class InstallationResponse
{
    public final AuthToken authToken;
    public final String fid;
    /**
     * 0 means no code; 1 prints as OK and 2 as BAD_CONFIG in toString.
     */
    public final int responseCode;
    public final String refreshToken;
    public final String uri;
    
    public InstallationResponse(final String uri, final String fid, final String refreshToken, final AuthToken authToken, final int responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o != this) {
            if (o instanceof InstallationResponse) {
                final InstallationResponse installationResponse = (InstallationResponse)o;
                // Each object field follows the same rule: two nulls match, one null does not,
                // otherwise equals() decides.
                if (this.uri == null) {
                    int n;
                    if (installationResponse.uri == null) {
                        n = 1;
                    }
                    else {
                        n = 0;
                    }
                    if (n == 0) {
                        return false;
                    }
                }
                else if (!this.uri.equals(installationResponse.uri)) {
                    return false;
                }
                Label_0238: {
                    if (this.fid == null) {
                        int n2;
                        if (installationResponse.fid == null) {
                            n2 = 1;
                        }
                        else {
                            n2 = 0;
                        }
                        if (n2 == 0) {
                            return false;
                        }
                    }
                    else if (!this.fid.equals(installationResponse.fid)) {
                        return false;
                    }
                    if (this.refreshToken == null) {
                        int n3;
                        if (installationResponse.refreshToken == null) {
                            n3 = 1;
                        }
                        else {
                            n3 = 0;
                        }
                        if (n3 == 0) {
                            return false;
                        }
                    }
                    else if (!this.refreshToken.equals(installationResponse.refreshToken)) {
                        return false;
                    }
                    if (this.authToken == null) {
                        int n4;
                        if (installationResponse.authToken == null) {
                            n4 = 1;
                        }
                        else {
                            n4 = 0;
                        }
                        if (n4 == 0) {
                            return false;
                        }
                    }
                    else if (!this.authToken.equals(installationResponse.authToken)) {
                        return false;
                    }
                    // Codes of 0 count as absent, so 0 matches only 0; for example 0 against 1
                    // reaches the break and returns false.
                    if (this.responseCode == 0) {
                        if (installationResponse.responseCode == 0) {
                            return true;
                        }
                        if (installationResponse.responseCode != 0) {
                            break Label_0238;
                        }
                    }
                    else if (DebugLog.sameCode(this.responseCode, installationResponse.responseCode)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int hashCode = 0;
        final String uri = this.uri;
        int hashCode2;
        if (uri == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = uri.hashCode();
        }
        // 0xF4243 is 1000003, used both as the seed and as the multiplier; each field's hash is
        // XORed into the running value and then multiplied, with int overflow wrapping.
        final int n = (hashCode2 ^ 0xF4243) * 1000003;
        int hashCode3;
        if (this.fid == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = this.fid.hashCode();
        }
        // The field order uri, fid, refreshToken, authToken must stay the same as in equals, or
        // equal objects could hash differently.
        final int n2 = (hashCode3 ^ n) * 1000003;
        int hashCode4;
        if (this.refreshToken == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = this.refreshToken.hashCode();
        }
        final int n3 = (hashCode4 ^ n2) * 1000003;
        int hashCode5;
        if (this.authToken == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = this.authToken.hashCode();
        }
        final int n4 = (hashCode5 ^ n3) * 1000003;
        // A code of 0 adds nothing; so with every field null and code 0 the result is 1000003
        // raised to the fifth power, wrapped to 32 bits.
        if (this.responseCode != 0) {
            hashCode = DebugLog.codeHash(this.responseCode);
        }
        return n4 ^ hashCode;
    }
    
    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder().append("InstallationResponse{uri=").append(this.uri).append(", fid=").append(this.fid).append(", refreshToken=").append(this.refreshToken).append(", authToken=").append(this.authToken).append(", responseCode=");
        String s;
        if (this.responseCode == 1) {
            s = "OK";
        }
        else if (this.responseCode == 2) {
            s = "BAD_CONFIG";
        }
        else {
            // Code 0 and any code other than 1 or 2 print as the text "null".
            s = "null";
        }
        return append.append(s).append("}").toString();
    }
}
