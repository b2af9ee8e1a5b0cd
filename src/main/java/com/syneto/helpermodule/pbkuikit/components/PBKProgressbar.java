/*
 * Progress bar that colors its drawable from one of six branded palette slots, picked by an XML
 * attribute or by setBrandedColor. The constructors read the attribute and tint at once. While the
 * view is attached to a window it sits in Palette.listeners, so onBrandChanged re-runs applyTint
 * with the current palette values. Registration ends on detach, so a palette change made while
 * detached is not picked up when the view is attached again; it is only applied at the next brand
 * change or setter call.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.BrandingManager;
import unnamed.BrandedColor;
import unnamed.BrandedEnums;
import unnamed.BrandedView;
import unnamed.Palette;
import unnamed.SingleColor;
import com.syneto.piceaconnector.enterprise.R;

public final class PBKProgressbar extends ProgressBar implements BrandedView {
    public PBKProgressbar(Context context) {
        super(context);
        // The return value is unused; the call runs before loadAttributes and so ahead of the
        // first palette lookup in applyTint.
        BrandingManager.getInstance(context);
        loadAttributes(null);
    }

    public PBKProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        BrandingManager.getInstance(context);
        loadAttributes(attrs);
    }

    public BrandedColor brandedColor;

    public final void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PBKProgressbar, 0, 0);
        // Index 0 is the first attribute in the PBKProgressbar styleable, and -1 is what
        // brandedColorOf receives when that attribute is absent from the XML.
        brandedColor = BrandedEnums.brandedColorOf(typedArray.getInt(0, -1));
        typedArray.recycle();
        applyTint();
    }

    public final void applyTint() {
        // Map the branded color to its palette value
        SingleColor c = null;
        // A null or unmatched branded color leaves c null, and then nothing changes: any color
        // filter set earlier stays on the drawable.
        if (brandedColor != null) {
            switch (brandedColor) {
                case PRIMARY:
                    c = new SingleColor(Palette.brandColor1);
                    break;
                case SECONDARY:
                    c = new SingleColor(Palette.brandColor2);
                    break;
                case TERTIARY:
                    c = new SingleColor(Palette.brandColor3);
                    break;
                case QUATERNARY:
                    c = new SingleColor(Palette.brandColor4);
                    break;
                case QUINARY:
                    c = new SingleColor(Palette.brandColor5);
                    break;
                case SENARY:
                    c = new SingleColor(Palette.brandColor6);
                    break;
                default:
                    break;
            }
        }
        if (c != null) {
            int i = c.value.intValue();
            // Only the drawable for the mode at call time is tinted; the other drawable keeps its
            // own colors until applyTint runs again.
            Drawable progressDrawable = isIndeterminate() ? getIndeterminateDrawable() : getProgressDrawable();
            if (progressDrawable != null) {
                // mutate() gives this view its own drawable state, so the filter does not spread
                // to other views that share the same drawable resource.
                Drawable mutated = progressDrawable.mutate();
                if (mutated != null) {
                    // SRC_ATOP paints the palette color only where the drawable already has
                    // pixels, which keeps its shape and alpha.
                    mutated.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
    }

    public final BrandedColor getBrandedColor() {
        return brandedColor;
    }

    public final void setBrandedColor(BrandedColor value) {
        // An equal value skips the re-tint, so setting the same color twice does no work.
        if (brandedColor != value) {
            this.brandedColor = value;

            applyTint();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This pairs with the unregister in onDetachedFromWindow, so brand callbacks reach this
        // view only while it is on screen.
        Palette.listeners.register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Palette.listeners.unregister(this);
    }

    @Override
    public final void onBrandChanged() {
        applyTint();
    }
}
