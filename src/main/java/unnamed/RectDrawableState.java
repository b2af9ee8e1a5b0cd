/*
 * Drawable constant state that adds a bounds rectangle to the shape state and creates
 * ClipBoundsDrawable instances tied to it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawableState extends ShapeDrawableState {

    public final RectF bounds;

    public RectDrawableState(ShapeAppearanceModel shapeAppearanceModel, RectF bounds) {
        super(shapeAppearanceModel);
        this.bounds = bounds;
    }

    public RectDrawableState(RectDrawableState orig) {
        super(orig);
        // The copy shares the original's RectF object instead of copying it.
        this.bounds = orig.bounds;
    }

    @Override
    public Drawable newDrawable() {
        ClipBoundsDrawable drawable = new ClipBoundsDrawable(this);
        drawable.drawableState = this;
        drawable.invalidateSelf();
        return drawable;
    }

}
