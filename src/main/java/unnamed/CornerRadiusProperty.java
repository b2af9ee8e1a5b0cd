/*
 * Exposes one entry of a view's corner-radius array as a float property, with the entry chosen by
 * the index given at construction. Setting a new value stores it, derives an integer size for an
 * attached button from the radii, pushes that size to the button only when it changes, and then
 * invalidates the view.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.button.MaterialButton;

public final class CornerRadiusProperty extends FloatPropertyBase {

    public final int componentIndex;

    public CornerRadiusProperty(int componentIndex) {
        this.componentIndex = componentIndex;
    }

    @Override
    public final void setValue(ElevatedView object, float value) {
        // Nothing happens when the view has no radius array or the value is unchanged, so repeated
        // equal sets cause no redraw.
        if (object.cornerRadii != null && object.cornerRadii[componentIndex] != value) {
            object.cornerRadii[componentIndex] = value;

            if (object.buttonHolder != null) {
                float[] radii = object.cornerRadii;
                float onSurface;

                // Half the difference between the two pairs of corners
                if (radii != null) {
                    // With radii {0, 0, 100, 100} this gives (100 + 100 - 0 - 0) / 2 = 100.
                    onSurface = (radii[3] + radii[2] - radii[1] - radii[0]) / 2.0f;
                } else {
                    RectF bounds = object.getBoundsRect();
                    ShapeAppearance appearance = object.getShapeAppearance();
                    float topLeft = appearance.topLeftCorner.getSize(bounds);
                    onSurface = (object.getShapeAppearance().bottomLeftCorner.getSize(bounds) + topLeft
                            - object.getShapeAppearance().bottomRightCorner.getSize(bounds)
                            - object.getShapeAppearance().topRightCorner.getSize(bounds)) / 2.0f;
                }

                final ButtonHolder holder = object.buttonHolder;

                MaterialButton materialButton = (MaterialButton) holder.button;
                int currentCornerRadius = materialButton.C0;
                // Scaled by 0.11 and truncated toward zero: 100 becomes 11, while 9 gives about
                // 0.99 and becomes 0; negative differences give negative sizes.
                int newCornerRadius = (int) (onSurface * 0.11f);

                if (currentCornerRadius != newCornerRadius) {
                    materialButton.C0 = newCornerRadius;
                    materialButton.u();
                    materialButton.invalidate();
                }
            }
            object.invalidateSelf();
        }
    }

    @Override
    public final float getValue(ElevatedView object) {
        // Reads back 0 when there is no radius array, matching setValue, which ignores writes in
        // that case.
        return object.cornerRadii != null ? object.cornerRadii[componentIndex] : 0.0f;
    }
}
