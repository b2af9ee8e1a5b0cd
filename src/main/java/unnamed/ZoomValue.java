/*
 * Immutable zoom state holding the current, minimum and maximum ratio, compared and hashed by
 * float bit patterns.
 */
package unnamed;

public final class ZoomValue {
    public final float minZoomRatio;
    public final float zoomRatio;
    public final float maxZoomRatio;

    /**
     * Parameters come in the order current, minimum, maximum, which differs from the field order.
     */
    public ZoomValue(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public final float getMinZoomRatio() {
        return minZoomRatio;
    }

    public final float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ZoomValue)) {
            return false;
        }
        ZoomValue zoomValue = (ZoomValue) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(this.zoomRatio, zoomValue.zoomRatio) != 0) {
            return false;
        } else if (Float.compare(this.minZoomRatio, zoomValue.minZoomRatio) != 0) {
            return false;
        } else {
            return Float.compare(this.maxZoomRatio, zoomValue.maxZoomRatio) == 0;
        }
    }

    @Override
    public final int hashCode() {
        // Computes (bits(zoom) * 31 + bits(min)) * 31 + bits(max). floatToIntBits agrees with
        // Float.compare on NaN and signed zero, so equal values hash equal. For example,
        // ZoomValue(0f, 0f, 0f) hashes to 0.
        return Float.floatToIntBits(this.maxZoomRatio) + ((Float.floatToIntBits(this.minZoomRatio) + (Float.floatToIntBits(this.zoomRatio) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ZoomValue(zoomRatio=" + zoomRatio + ", minZoomRatio=" + minZoomRatio + ", maxZoomRatio=" + maxZoomRatio + ")";
    }
}
