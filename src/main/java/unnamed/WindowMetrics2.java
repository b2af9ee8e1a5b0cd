/*
 * Pairs a window's bounds with a display density as an immutable value, compared and hashed on
 * both fields.
 */
package unnamed;

import android.graphics.Rect;

public final class WindowMetrics2 {
    public final WindowBounds bounds;
    public final float density;

    public WindowMetrics2(Rect rect, float f) {
        this.bounds = new WindowBounds(rect);
        this.density = f;
    }

    public WindowMetrics2(WindowBounds bounds, float density) {
        this.bounds = bounds;
        this.density = density;
    }

    /**
     * Builds a fresh Rect from the stored edges on every call, so changing the result leaves this
     * object unaltered.
     */
    public final Rect getBounds() {
        WindowBounds windowBounds = this.bounds;
        return new Rect(windowBounds.left, windowBounds.top, windowBounds.right, windowBounds.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class cls = null;
        if (obj != null) {
            cls = obj.getClass();
        }
        // A null argument leaves cls null and fails here, as does an object of any other class.
        if (!WindowMetrics2.class.equals(cls)) {
            return false;
        }
        WindowMetrics2 windowMetrics = (WindowMetrics2) obj;
        if (!Objects2.equal(this.bounds, windowMetrics.bounds)) {
            return false;
        }
        if (this.density == windowMetrics.density) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.bounds.hashCode();
        // The hash is 31 times the bounds hash plus the density bits. For example, a bounds hash
        // of 2 and a density of 1.0f (bits 1065353216) give 1065353278.
        return Float.floatToIntBits(this.density) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return "WindowMetrics(_bounds=" + this.bounds + ", density=" + this.density + ")";
    }
}
