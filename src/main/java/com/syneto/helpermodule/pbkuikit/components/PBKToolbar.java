/*
 * Toolbar styled from the shared Palette.toolbarStyle color scheme and Palette.toolbarLogo rather
 * than from per-view attributes. applyBranding runs at construction and on each brand change while
 * the toolbar is attached. It clears the background when the scheme has a background color, tints
 * the menu, navigation and overflow icons with the scheme's content color, and chooses the title
 * color. PBKToolbarLogo uses NO_COLOR as well and clears its own background the same way.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import unnamed.BrandingManager;
import unnamed.BrandedView;
import unnamed.ColorScheme;
import unnamed.Palette;
import unnamed.ToolbarLayoutListener;

public final class PBKToolbar extends Toolbar implements BrandedView {
    /**
     * Fully transparent; used to hide both the background fill and the title text.
     */
    public static final int NO_COLOR = Color.TRANSPARENT;

    public PBKToolbar(Context context) {
        super(context);
        BrandingManager.getInstance(context);
        addOnLayoutChangeListener(new ToolbarLayoutListener(this, 1));
        applyBranding();
    }

    public PBKToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        BrandingManager.getInstance(context);
        addOnLayoutChangeListener(new ToolbarLayoutListener(this, 1));
        applyBranding();
    }

    /**
     * Scheme captured at the start of the last applyBranding call; the same call reads it again
     * for the icons and the title.
     */
    public ColorScheme brandedToolbarStyle;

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
        Menu menu;
        Drawable drawable4;

        ColorScheme style = Palette.toolbarStyle;
        brandedToolbarStyle = style;
        // The palette supplies the background, so the toolbar's own one is made transparent
        if ((style != null ? style.backgroundColor : null) != null) {
            drawable = getBackground();
            // Gradient, shape and color drawables are recolored in place and then set again; any
            // other background, including none, is replaced by a new transparent ColorDrawable.
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(NO_COLOR);
            } else if (drawable instanceof ShapeDrawable) {
                ((ShapeDrawable) drawable).getPaint().setColor(NO_COLOR);
            } else if (drawable instanceof ColorDrawable) {
                ((ColorDrawable) drawable).setColor(NO_COLOR);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable();
                drawable = colorDrawable;
                colorDrawable.setColor(NO_COLOR);
            }
            setBackground(drawable);
        }

        ColorScheme colorScheme = brandedToolbarStyle;
        if (colorScheme != null) {
            // One filter object is shared by every icon tinted below.
            int iIntValue2 = colorScheme.contentColor.intValue();
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(iIntValue2, PorterDuff.Mode.SRC_ATOP);
            menu = getMenu();
            int i2 = menu.size();
            // Only items in the menu at call time are tinted; items added later stay untinted
            // until the next applyBranding.
            for (int index = 0; index < i2; index++) {
                MenuItem item = menu.getItem(index);
                drawable4 = item.getIcon();
                if (drawable4 != null) {
                    drawable4.setColorFilter(porterDuffColorFilter);
                }
            }

            Drawable drawable2 = getNavigationIcon();
            if (drawable2 != null) {
                drawable2.setColorFilter(porterDuffColorFilter);
            }

            Drawable drawable3 = getOverflowIcon();
            if (drawable3 != null) {
                drawable3.setColorFilter(porterDuffColorFilter);
            }
        }

        // A logo takes the place of the title, so the title is hidden
        if (Palette.toolbarLogo != null) {
            // The title is hidden by making it transparent rather than by removing it, so its text
            // stays set.
            setTitleTextColor(NO_COLOR);
            return;
        }
        colorScheme = brandedToolbarStyle;
        // With no scheme and no logo, the title color is left as it was.
        if (colorScheme != null) {
            setTitleTextColor(colorScheme.contentColor.intValue());
        }
    }
}
