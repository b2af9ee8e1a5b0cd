package unnamed;

import kotlin.jvm.functions.Function2;

/** Orders values by their distance from {@code center}; equal distances fall back to natural order. */
public final class IntDistanceComparator implements Function2 {
    public final int center;

    public IntDistanceComparator(int center) {
        this.center = center;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int firstValue = (Integer) first;
        int secondValue = (Integer) second;
        int center = this.center;
        // With center 5, values 3 and 8 give distances 2 and 3, so 3 sorts first; 4 and 6 tie, 4
        // first.
        int distanceDifference = Math.abs(firstValue - center) - Math.abs(secondValue - center);
        return distanceDifference == 0 ? Integer.signum(firstValue - secondValue) : Integer.signum(distanceDifference);
    }
}
