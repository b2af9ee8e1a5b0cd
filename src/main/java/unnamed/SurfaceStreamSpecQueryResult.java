/*
 * Value holder for a stream-spec query: two ordered maps plus a maximum supported frame rate,
 * compared and hashed by content.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SurfaceStreamSpecQueryResult {
    public final LinkedHashMap useCaseStreamSpecs;
    public final LinkedHashMap attachedSurfaceStreamSpecs;
    public final int maxSupportedFrameRate;

    public SurfaceStreamSpecQueryResult(LinkedHashMap useCaseStreamSpecs, LinkedHashMap attachedSurfaceStreamSpecs, int maxSupportedFrameRate) {
        // The maps are stored by reference, so changing them later changes equality and hash.
        this.useCaseStreamSpecs = useCaseStreamSpecs;
        this.attachedSurfaceStreamSpecs = attachedSurfaceStreamSpecs;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean differs;
        if (this != obj) {
            if (obj instanceof SurfaceStreamSpecQueryResult) {
                SurfaceStreamSpecQueryResult other = (SurfaceStreamSpecQueryResult) obj;
                // Map equality ignores insertion order, so results with the same entries in a
                // different order are equal.
                if (!this.useCaseStreamSpecs.equals(other.useCaseStreamSpecs) || !this.attachedSurfaceStreamSpecs.equals(other.attachedSurfaceStreamSpecs) || this.maxSupportedFrameRate != other.maxSupportedFrameRate) {
                    differs = true;
                } else {
                    differs = false;
                }
                if (!differs) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with multiplier 31; with two empty maps (hash 0) and rate 30
        // the result is 30.
        return ((this.attachedSurfaceStreamSpecs.hashCode() + (this.useCaseStreamSpecs.hashCode() * 31)) * 31) + this.maxSupportedFrameRate;
    }

    @Override
    public final String toString() {
        return "SurfaceStreamSpecQueryResult(useCaseStreamSpecs=" + this.useCaseStreamSpecs + ", attachedSurfaceStreamSpecs=" + this.attachedSurfaceStreamSpecs + ", maxSupportedFrameRate=" + this.maxSupportedFrameRate + ")";
    }
}
