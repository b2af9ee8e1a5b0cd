/*
 * Draws the superclass content with a rectangle from the state object cut out of it, and keeps
 * that rectangle current through setClipRect. An empty rectangle means no clipping. Otherwise the
 * canvas is saved, clipped, drawn and restored, so the clip does not carry over to later drawing
 * on the same canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClipBoundsDrawable extends s22 {
    public static final int DEFAULT_VALUE = 0;
    public RectDrawableState state;

    public ClipBoundsDrawable(q22 shadowValue) {
        super(shadowValue);
    }

    @Override
    public final void e(Canvas canvas) {
        if (this.state.bounds.isEmpty()) {
            super.e(canvas);
            return;
        }

        canvas.save();
        if (Build.VERSION.SDK_INT >= 26) {
            s1.m(canvas, this.state.bounds);
        } else {
            // DIFFERENCE keeps everything except the rectangle, so the content is drawn around it.
            canvas.clipRect(this.state.bounds, Region.Op.DIFFERENCE);
        }

        super.e(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        RectDrawableState bitmap = new RectDrawableState(this.state);
        this.state = bitmap;
        return this;
    }

    public final void setClipRect(float left, float top, float right, float bottom) {
        RectF bounds = this.state.bounds;

        // Returning early on identical coordinates avoids an invalidateSelf() redraw when nothing
        // changed.
        if (left == bounds.left && top == bounds.top && right == bounds.right && bottom == bounds.bottom) {
            return;
        }
        bounds.set(left, top, right, bottom);
        invalidateSelf();
    }

}
