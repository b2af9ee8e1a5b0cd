/*
 * Execution outcome carrying an int reason code, with equality, hashing and text all based on that
 * code alone.
 */
package unnamed;

public final class ConstraintsNotMet extends ExecutionOutcome {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConstraintsNotMet) || this.reason != ((ConstraintsNotMet) o).reason) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The reason itself serves as the hash, so equal outcomes always hash alike, e.g. reason 3
        // hashes to 3.
        return this.reason;
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + this.reason + ')';
    }
}
