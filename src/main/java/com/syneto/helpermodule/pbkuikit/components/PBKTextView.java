/*
 * Text view colored either by an explicit branded color or by a branded text type, with the same
 * color also tinting its compound drawables. Both values come from XML attributes or setters.
 * Every change, and each onBrandChanged callback received while attached, re-runs applyTextStyle.
 * The explicit color takes precedence; when neither value resolves, the text color and drawables
 * keep whatever they had before.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.BrandingManager;
import unnamed.BrandedColor;
import unnamed.BrandedEnums;
import unnamed.BrandedTextType;
import unnamed.BrandedView;
import unnamed.Palette;
import unnamed.SingleColor;
import com.syneto.piceaconnector.enterprise.R;

public final class PBKTextView extends AppCompatTextView implements BrandedView {
    public PBKTextView(Context context) {
        super(context);
        BrandingManager.getInstance(context);
        loadAttributes(null);
    }

    public PBKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        BrandingManager.getInstance(context);
        loadAttributes(attrs);
    }

    public BrandedColor brandedColor;

    public final void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PBKTextView, 0, 0);
        int iB = -1;
        // The text type is at styleable index 1 and the color at index 0; both reads pass -1 when
        // the attribute is absent.
        brandedTextType = BrandedEnums.toBrandedTextType(typedArray.getInt(1, iB));
        brandedColor = BrandedEnums.brandedColorOf(typedArray.getInt(0, iB));
        typedArray.recycle();

        applyTextStyle();
    }

    public final BrandedColor getBrandedColor() {
        return brandedColor;
    }

    public BrandedTextType brandedTextType;

    public final BrandedTextType getBrandedTextType() {
        return brandedTextType;
    }

    public final void setBrandedColor(BrandedColor value) {
        // Both setters skip applyTextStyle when the value is unchanged.
        if (brandedColor != value) {
            this.brandedColor = value;

            applyTextStyle();
        }
    }

    public final void setBrandedTextType(BrandedTextType value) {
        if (brandedTextType != value) {
            this.brandedTextType = value;

            applyTextStyle();
        }
    }

    /**
     * Palette color for brandedColor from the last applyTextStyle call; it is null when no
     * explicit color resolved.
     */
    public SingleColor resolvedColor;

    public final void applyTextStyle() {
        resolvedColor = Palette.resolveColor(brandedColor);
        // This is resolved on every call, even when the branded color wins, but it is used only
        // when resolvedColor is null.
        SingleColor tc = Palette.resolveTextColor(brandedTextType);
        SingleColor c = resolvedColor;
        int i;
        Drawable[] dArr;
        Drawable mutate2;

        // An explicit branded color wins over the text type's color
        if (c != null) {
            i = c.value.intValue();
            // The relative array is ordered start, top, end, bottom. Empty slots are null and
            // skipped, and each drawable is mutated before tinting so the tint stays on this view.
            dArr = getCompoundDrawablesRelative();
            for (Drawable drawable : dArr) {
                if (drawable != null) {
                    mutate2 = drawable.mutate();
                    if (mutate2 != null) mutate2.setTint(i);
                }
            }

            setTextColor(i);
            // Returning here keeps the text-type color from overriding the explicit one.
            return;
        }
        // For example, with brandedColor unset and a text type that resolves, the text and
        // drawables take that color; if neither resolves, nothing is changed.
        if (tc != null) {
            i = tc.value.intValue();
            dArr = getCompoundDrawablesRelative();
            for (Drawable drawable : dArr) {
                if (drawable != null) {
                    mutate2 = drawable.mutate();
                    if (mutate2 != null) mutate2.setTint(i);
                }
            }

            setTextColor(i);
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
        applyTextStyle();
    }
}
