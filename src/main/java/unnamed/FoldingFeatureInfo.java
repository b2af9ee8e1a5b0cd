/*
 * Describes a folding feature of a window as a bounds rectangle plus a type and a state, and
 * validates the bounds at construction. Equality needs the exact same class, equal bounds, and the
 * identical type and state objects.
 */
package unnamed;

public final class FoldingFeatureInfo {

    public final FoldingConstant state;
    public final FoldingConstant type;
    public final WindowBounds bounds;

    public FoldingFeatureInfo(WindowBounds bounds, FoldingConstant type, FoldingConstant state) {
        this.bounds = bounds;
        this.type = type;
        this.state = state;

        // A rectangle is rejected only when both width and height are 0, so a zero-width strip
        // with some height passes.
        if (bounds.width() == 0 && bounds.height() == 0) {
            Requirements.fail("Bounds must be non zero");
            throw null;
        }

        // The rectangle must touch the left edge or the top edge: left 0 with top 200 passes,
        // while left 100 with top 200 fails.
        if (bounds.left != 0 && bounds.top != 0) {
            Requirements.fail("Bounding rectangle must start at the top or left window edge for folding features");
            throw null;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class<?> otherClass = other != null ? other.getClass() : null;
        if (FoldingFeatureInfo.class.equals(otherClass)) {
            FoldingFeatureInfo that = (FoldingFeatureInfo) other;
            if (this.bounds.equals(that.bounds)) {
                return this.type == that.type && this.state == that.state;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (this.type.hashCode() + this.bounds.hashCode() * 31) * 31 + this.state.hashCode();
    }

    @Override
    public String toString() {
        return FoldingFeatureInfo.class.getSimpleName() + " { " + this.bounds + ", type=" + this.type + ", state=" + this.state + " }";
    }
}
