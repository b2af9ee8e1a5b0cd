/*
 * Immutable triple of startup timestamps, with value equality over all three fields and a toString
 * that lists them.
 */
package unnamed;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StartupTime)) return false;
        StartupTime that = (StartupTime) o;
        return this.epochMillis == that.epochMillis
                && this.elapsedRealtime == that.elapsedRealtime
                && this.uptimeMillis == that.uptimeMillis;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its halves, then mixed in field order by XOR and
        // multiply with 1000003, so equal objects always hash equally. Example: epochMillis 1
        // contributes 1 before the next multiply.
        int h = 1 * 1000003;
        h ^= (int) ((epochMillis >>> 32) ^ epochMillis);
        h *= 1000003;
        h ^= (int) ((elapsedRealtime >>> 32) ^ elapsedRealtime);
        h *= 1000003;
        h ^= (int) ((uptimeMillis >>> 32) ^ uptimeMillis);
        return h;
    }

    @Override
    public final String toString() {
        return "StartupTime{"
                + "epochMillis=" + epochMillis
                + ", elapsedRealtime=" + elapsedRealtime
                + ", uptimeMillis=" + uptimeMillis
                + "}";
    }
}
