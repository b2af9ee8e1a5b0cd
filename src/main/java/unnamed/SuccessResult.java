/*
 * Holds two maps as a success state, with equality, hash and text all derived from both maps.
 */
package unnamed;

import java.util.Map;

public final class SuccessResult implements SuccessState {

    public final Map deferred;
    public final Map outputSurfaceMap;

    public SuccessResult(Map deferred, Map outputSurfaceMap) {
        this.deferred = deferred;
        this.outputSurfaceMap = outputSurfaceMap;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof SuccessResult)) {
                return false;
            }

            SuccessResult other = (SuccessResult) object;

            // Compares map contents rather than identity; a null map in this instance throws
            // NullPointerException here.
            if (!this.deferred.equals(other.deferred) || !this.outputSurfaceMap.equals(other.outputSurfaceMap)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * deferred hash + output map hash, so instances that are equal under equals
        // share a hash.
        return this.outputSurfaceMap.hashCode() + (this.deferred.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Success(deferred=" + this.deferred + ", outputSurfaceMap=" + this.outputSurfaceMap + ")";
    }
}
