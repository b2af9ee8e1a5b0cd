/*
 * Immutable pair of a primary and a secondary output configuration, compared and hashed by value.
 */
package unnamed;

public final class DualOutConfig {
    public final OutputConfig primaryOutConfig;
    public final OutputConfig secondaryOutConfig;

    public DualOutConfig(OutputConfig primaryOutConfig, OutputConfig secondaryOutConfig) {
        this.primaryOutConfig = primaryOutConfig;
        this.secondaryOutConfig = secondaryOutConfig;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof DualOutConfig) {
            DualOutConfig dualOutConfig = (DualOutConfig) other;
            // Equal only when both configurations match in the same roles; both must be non-null
            // for equals and hashCode.
            return this.primaryOutConfig.equals(dualOutConfig.primaryOutConfig) && this.secondaryOutConfig.equals(dualOutConfig.secondaryOutConfig);
        }
        return false;
    }

    public final int hashCode() {
        // Order matters in this fold, so swapping the primary and secondary configurations usually
        // changes the hash.
        return ((this.primaryOutConfig.hashCode() ^ 1000003) * 1000003) ^ this.secondaryOutConfig.hashCode();
    }

    public final String toString() {
        return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
    }
}
