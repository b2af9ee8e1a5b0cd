/*
 * Colors an AppBarLayout with the primary color of Palette.colorScheme, once when it is built and
 * again on each onBrandChanged while the view is attached. Registration with Palette.listeners
 * lasts only from attach to detach, so brand changes made while the view is detached reach it only
 * through a later callback.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;

import unnamed.BrandingManager;
import unnamed.BrandedView;
import unnamed.ColorScheme;
import unnamed.Palette;
import com.google.android.material.appbar.AppBarLayout;

public final class PBKAppBarLayout extends AppBarLayout
implements BrandedView {
    public PBKAppBarLayout(Context context) {
        super(context, null);
        BrandingManager.getInstance(context);
        applyBackgroundColor();
    }

    public PBKAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        BrandingManager.getInstance(context);
        applyBackgroundColor();
    }

    /**
     * Returns without change when no color scheme is set. A GradientDrawable, ShapeDrawable or
     * ColorDrawable background is recolored in place, which keeps its shape, corners and stroke.
     * Any other background, null included, is replaced by a plain ColorDrawable.
     */
    public final void applyBackgroundColor() {
        Drawable drawable;
        ColorScheme colorScheme = Palette.colorScheme;
        if (colorScheme == null) {
            return;
        }
        int n = colorScheme.primary.intValue();
        Drawable drawable2 = this.getBackground();
        if (drawable2 instanceof GradientDrawable) {
            ((GradientDrawable)drawable2).setColor(n);
            drawable = drawable2;
        } else if (drawable2 instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable2).getPaint().setColor(n);
            drawable = drawable2;
        } else if (drawable2 instanceof ColorDrawable) {
            ((ColorDrawable)drawable2).setColor(n);
            drawable = drawable2;
        } else {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(n);
            drawable = colorDrawable;
        }
        this.setBackground(drawable);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow so that a detached view stops
        // receiving brand callbacks.
        Palette.listeners.register(this);
    }

    @Override
    public final void onBrandChanged() {
        this.applyBackgroundColor();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Palette.listeners.unregister(this);
    }
}
