/*
 * Corner size given as a fraction of a rectangle's shorter side, compared and hashed by that
 * fraction.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ProportionalSize implements CornerSizing {
    public final float fraction;

    public ProportionalSize(float f) {
        this.fraction = f;
    }

    @Override
    public final float compute(RectF rectF) {
        // Example: a 200 by 100 rectangle with fraction 0.25 gives 100 * 0.25 = 25.
        return Math.min(rectF.width(), rectF.height()) * this.fraction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ProportionalSize) && this.fraction == ((ProportionalSize) obj).fraction;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.fraction)});
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The percentage is truncated to an int, so 0.5 shows as 50 and 0.126 as 12.
        return StringBuilders.appendToString((int) (this.fraction * 100.0f), "%", builder);
    }
}
