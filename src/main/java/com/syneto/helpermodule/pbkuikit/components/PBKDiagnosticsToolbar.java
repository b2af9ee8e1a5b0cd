/*
 * Paints a Toolbar from Palette.colorScheme. The primary color fills the background, and the
 * secondary color tints the menu, navigation and overflow icons and sets the title color. The
 * constructor adds a ToolbarLayoutListener built with this toolbar before the first
 * applyBrandedColors call. onBrandChanged repeats that call while the toolbar is registered with
 * Palette.listeners, between attach and detach.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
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

import unnamed.BrandedView;
import unnamed.ColorScheme;
import unnamed.Palette;
import unnamed.ToolbarLayoutListener;

public final class PBKDiagnosticsToolbar extends Toolbar
implements BrandedView {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    /**
     * The Palette.colorScheme read at the last applyBrandedColors call; when it is null, none of
     * the three steps changes anything.
     */
    public ColorScheme brandedColors;

    public PBKDiagnosticsToolbar(Context context) {
        super(context);
        this.addOnLayoutChangeListener(new ToolbarLayoutListener(this, 0));
        this.applyBrandedColors();
    }

    public PBKDiagnosticsToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.addOnLayoutChangeListener(new ToolbarLayoutListener(this, 0));
        this.applyBrandedColors();
    }

    public final void applyBrandedColors() {
        ColorScheme colorScheme = Palette.colorScheme;
        this.brandedColors = colorScheme;
        // Background step: known drawable types are recolored in place, and anything else is
        // swapped for a ColorDrawable.
        if (colorScheme != null) {
            int n = colorScheme.primary.intValue();
            Drawable background = this.getBackground();
            Drawable drawable;
            if (background instanceof GradientDrawable) {
                ((GradientDrawable)background).setColor(n);
                drawable = background;
            } else if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background).getPaint().setColor(n);
                drawable = background;
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background).setColor(n);
                drawable = background;
            } else {
                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(n);
                drawable = colorDrawable;
            }
            this.setBackground(drawable);
        }
        ColorScheme iconColors = this.brandedColors;
        if (iconColors != null) {
            int iconColor = iconColors.secondary.intValue();
            // SRC_ATOP keeps each icon's alpha and paints its visible pixels in the secondary
            // color, so icon outlines keep their shape.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            Menu menu = this.getMenu();
            int size = menu.size();
            // Only items present now get the filter. Items with no icon are skipped, and menu
            // items added later are not tinted by this call.
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                if (icon != null) {
                    icon.setColorFilter(filter);
                }
            }
            // Navigation and overflow icons share the same filter object as the menu icons.
            Drawable navigationIcon = this.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setColorFilter(filter);
            }
            Drawable overflowIcon = this.getOverflowIcon();
            if (overflowIcon != null) {
                overflowIcon.setColorFilter(filter);
            }
        }
        ColorScheme titleColors = this.brandedColors;
        if (titleColors != null) {
            // The title uses the secondary color as well, matching the icons against the primary
            // background.
            this.setTitleTextColor(titleColors.secondary.intValue());
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Palette.listeners.register(this);
    }

    @Override
    public final void onBrandChanged() {
        this.applyBrandedColors();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Palette.listeners.unregister(this);
    }
}
