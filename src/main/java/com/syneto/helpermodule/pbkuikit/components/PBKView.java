/*
 * Plain view whose background is colored from up to three branded inputs: an explicit color, a
 * text type and a background value, read from XML or given through setters. applyBranding resolves
 * all three on each change and on each brand-change callback while attached. It then applies them
 * in priority order: the explicit color tints the background, otherwise the text type's color
 * does, otherwise the branded background info is applied. The resolved values stay in public
 * fields after each call.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BrandingManager;
import unnamed.BrandedBackground;
import unnamed.BrandedBackgroundInfo;
import unnamed.BrandedColor;
import unnamed.BrandedEnums;
import unnamed.BrandedTextType;
import unnamed.BrandedView;
import unnamed.Palette;
import unnamed.SingleColor;
import com.syneto.piceaconnector.enterprise.R;

public final class PBKView extends View implements BrandedView {
    public PBKView(Context context) {
        super(context);
        BrandingManager.getInstance(context);
        loadAttributes(null);
    }

    public PBKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BrandingManager.getInstance(context);
        loadAttributes(attrs);
    }

    public BrandedBackground brandedBackground;

    public final void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PBKView, 0, 0);
        int iB = -1;
        // The styleable indices are 0 for background, 2 for text type and 1 for color; each read
        // passes -1 when its attribute is absent.
        brandedBackground = BrandedEnums.brandedBackgroundOf(typedArray.getInt(0, iB));
        brandedTextType = BrandedEnums.toBrandedTextType(typedArray.getInt(2, iB));
        brandedColor = BrandedEnums.brandedColorOf(typedArray.getInt(1, iB));
        typedArray.recycle();

        applyBranding();
    }

    public BrandedColor brandedColor;
    public BrandedTextType brandedTextType;

    public final BrandedBackground getBrandedBackground() {
        return brandedBackground;
    }

    public final BrandedColor getBrandedColor() {
        return brandedColor;
    }

    public final BrandedTextType getBrandedTextType() {
        return brandedTextType;
    }

    /**
     * All three setters skip applyBranding when the value is unchanged.
     */
    public final void setBrandedBackground(BrandedBackground value) {
        if (brandedBackground != value) {
            this.brandedBackground = value;

            applyBranding();
        }
    }

    public final void setBrandedColor(BrandedColor value) {
        if (brandedColor != value) {
            this.brandedColor = value;

            applyBranding();
        }
    }

    public final void setBrandedTextType(BrandedTextType value) {
        if (brandedTextType != value) {
            this.brandedTextType = value;
            applyBranding();
        }
    }

    /**
     * Results of the last applyBranding call. resolvedTextColor and backgroundDrawable are filled
     * in even when a higher-priority color wins.
     */
    public SingleColor resolvedColor;
    public SingleColor resolvedTextColor;
    public BrandedBackgroundInfo backgroundDrawable;

    public final void applyBranding() {
        resolvedColor = Palette.resolveColor(brandedColor);
        resolvedTextColor = Palette.resolveTextColor(brandedTextType);
        backgroundDrawable = Palette.resolveBackground(brandedBackground);
        SingleColor singleColor = resolvedColor;
        Integer textColor = null;
        Integer color;
        if (singleColor != null) {
            color = singleColor.value;
        } else {
            color = null;
        }
        // This runs even when color is null, so tintBackground always handles the current
        // background before any fallback.
        setBackground(Palette.tintBackground(getBackground(), color));
        // Fall back to the text type's color, then to the branded background
        if (color == null) {
            // For example, with no branded color and a text type that resolves, the background
            // gets that tint and the branded background is ignored. With neither resolved, only
            // the branded background is applied.
            SingleColor resolved = resolvedTextColor;
            if (resolved != null) {
                textColor = resolved.value;
                int intValue = textColor.intValue();
                setBackground(Palette.tintBackground(getBackground(), intValue));
            }

            // textColor is still null here only when no text-type color resolved.
            if (textColor == null) {
                Context context = getContext();
                setBackground(Palette.applyBackground(context, getBackground(), backgroundDrawable));
            }
        }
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
}
