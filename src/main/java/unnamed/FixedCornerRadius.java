package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerRadius implements CornerRadiusSource {
    public final float radius;

    public FixedCornerRadius(float f) {
        this.radius = f;
    }

    /**
     * A negative radius gives 0, and anything above half the shorter side is capped. For example,
     * a 100×40 rect with radius 30 gives 20.
     */
    @Override
    public final float clampRadius(RectF rectF) {
        float min = Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f);
        float f = this.radius;
        if (f < 0.0f) {
            return 0.0f;
        }
        return f > min ? min : f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerRadius)) {
            return false;
        }
        return this.radius == ((FixedCornerRadius) obj).radius;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
