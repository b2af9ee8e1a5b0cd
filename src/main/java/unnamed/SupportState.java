/*
 * Int-backed state whose equality and hash are the raw number, so two instances holding 1 are
 * equal and both hash to 1.
 */
package unnamed;

public final class SupportState {

    public final int state;

    public SupportState(int state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SupportState && this.state == ((SupportState)other).state;
    }

    @Override
    public final int hashCode() {
        return this.state;
    }

    @Override
    public final String toString() {
        String text;
        // Only 1 and 2 have names; 0, 3 or any other value prints UNKNOWN but still compares by
        // its own number.
        if (this.state == 1) {
            text = "SUPPORTED";
        } else if (this.state == 2) {
            text = "UNSUPPORTED";
        } else {
            text = "UNKNOWN";
        }

        return text;
    }
}
