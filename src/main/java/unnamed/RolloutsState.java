/*
 * Value wrapper around a list of rollout assignments, with equality, hashing and printing all
 * delegated to the list.
 */
package unnamed;

import java.util.List;

public final class RolloutsState extends RolloutsStateBase {
    public final List rolloutAssignments;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RolloutsStateBase)) {
            return false;
        }
        // Two states are equal exactly when their lists hold equal elements in the same order.
        return this.rolloutAssignments.equals(((RolloutsState) obj).rolloutAssignments);
    }

    @Override
    public final int hashCode() {
        // The hash is the list's hash xored with 1000003; an empty list hashes to 1, giving 1 ^
        // 1000003 = 1000002.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + this.rolloutAssignments + "}";
    }

    public RolloutsState(List list) {
        this.rolloutAssignments = list;
    }
}
