/*
 * Image view that shows the palette's toolbar logo. It clears its own background when the toolbar
 * scheme has a background color, which is the same check PBKToolbar makes. applyBranding runs at
 * construction and again on each brand change received while the view is attached to a window.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.BrandedView;
import unnamed.ColorScheme;
import unnamed.Palette;

/**
 * Image view showing Palette.toolbarLogo. Unlike the other components it takes no XML attributes
 * and does not call BrandingManager.getInstance.
 */
public final class PBKToolbarLogo extends AppCompatImageView implements BrandedView {
    public PBKToolbarLogo(Context context) {
        super(context);
        applyBranding();
    }

    public PBKToolbarLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBranding();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Palette.listeners.register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Palette.listeners.unregister(this);
    }

    @Override
    public final void onBrandChanged() {
        applyBranding();
    }

    public final void applyBranding() {
        Drawable drawable;

        ColorScheme colorScheme = Palette.toolbarStyle;
        // Only a scheme with a background color triggers the clearing; otherwise the background is
        // left untouched.
        if ((colorScheme != null ? colorScheme.backgroundColor : null) != null) {
            int i = PBKToolbar.NO_COLOR;
            drawable = getBackground();
            // Gradient, shape and color drawables are recolored in place; any other background, or
            // none, becomes a new transparent ColorDrawable.
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(i);
            } else if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(i);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(i);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable();
                drawable = colorDrawable;
                colorDrawable.setColor(i);
            }
            setBackground(drawable);
        }

        // A null logo clears the image, so the view then shows nothing.
        setImageDrawable(Palette.toolbarLogo);
        // The values are in pixels, in the order left, top, right, bottom, so they are not scaled
        // to screen density.
        setPadding(10, 15, 15, 10);
    }
}
