/*
 * Immutable value holding a token with its expiration and creation timestamps, with equality,
 * hashing and a readable string over all three fields.
 */
package unnamed;

public final class InstallationTokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InstallationTokenResult)) {
            return false;
        }
        InstallationTokenResult installationTokenResult = (InstallationTokenResult) obj;
        // The token must be non-null, because equals and hashCode call its methods; the two
        // timestamps must match exactly.
        return this.token.equals(installationTokenResult.token) && this.tokenExpirationTimestamp == installationTokenResult.tokenExpirationTimestamp && this.tokenCreationTimestamp == installationTokenResult.tokenCreationTimestamp;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by xoring its high and low halves and mixed in with the
        // constant 1000003. Example: token hash h, expiration 5 and creation 0 give
        // ((h^1000003)*1000003 ^ 5)*1000003 ^ 0.
        int hashCode = this.token.hashCode() ^ 1000003;
        long expiration = this.tokenExpirationTimestamp;
        int i = ((hashCode * 1000003) ^ ((int) (expiration ^ (expiration >>> 32)))) * 1000003;
        long creation = this.tokenCreationTimestamp;
        return ((int) (creation ^ (creation >>> 32))) ^ i;
    }

    @Override
    public final String toString() {
        // Example output: InstallationTokenResult{token=t, tokenExpirationTimestamp=5,
        // tokenCreationTimestamp=0}, with the creation time and the closing brace appended by the
        // helper.
        return Strings.appendLongClosing(new StringBuilder("InstallationTokenResult{token=").append(this.token)
                .append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp)
                .append(", tokenCreationTimestamp="), this.tokenCreationTimestamp, "}");
    }
}
