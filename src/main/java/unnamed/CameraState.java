/*
 * Immutable pairing of a nonzero type code with an optional StateError, with value equality over
 * both fields.
 */
package unnamed;

public final class CameraState {
    public final int type;
    public final StateError error;

    public CameraState(int type, StateError error) {
        // Zero is refused: it is reported through NullChecks.reportNull and construction aborts by
        // throwing.
        if (type == 0) {
            NullChecks.reportNull("Null type");
            throw null;
        }
        this.type = type;
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof CameraState) {
                CameraState other = (CameraState) o;
                if (DebugLog.enumEquals(type, other.type)) {
                    StateError otherError = other.error;
                    StateError error = this.error;
                    // A null error matches only another null error; otherwise StateError.equals
                    // decides.
                    if (error == null ? otherError == null : error.equals(otherError)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int h = (DebugLog.enumHashCode(type) ^ 0xf4243) * 1000003;
        StateError error = this.error;
        // The hash mixes both fields that equals compares, so equal states hash alike; a null
        // error contributes 0.
        return (error == null ? 0 : error.hashCode()) ^ h;
    }

    @Override
    public final String toString() {
        return "CameraState{type=" + DebugLog2.typeName(type) + ", error=" + error + "}";
    }
}
