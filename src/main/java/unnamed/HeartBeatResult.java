/*
 * Value pairing a user agent string with a list of used dates, with equals, hashCode and toString
 * over both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class HeartBeatResult {
    public final String userAgent;
    public final ArrayList usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        // A null userAgent is rejected at construction; usedDates is stored as given without a
        // check.
        if (userAgent == null) {
            NullChecks.throwNullPointer("Null userAgent");
            throw null;
        }
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof HeartBeatResult) {
            HeartBeatResult that = (HeartBeatResult) o;
            return userAgent.equals(that.userAgent) && usedDates.equals(that.usedDates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes userAgent's hash with 1000003 by XOR and multiply, then XORs in the list's hash.
        int h = (userAgent.hashCode() ^ 1000003) * 1000003;
        return usedDates.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + userAgent + ", usedDates=" + usedDates + "}";
    }
}
