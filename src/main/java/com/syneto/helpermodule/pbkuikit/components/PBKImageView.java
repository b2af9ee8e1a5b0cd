/*
 * Tints an image with one of six Palette brand colors, chosen by a BrandedColor attribute.
 * loadAttributes reads the attribute and applies the tint, and setBrandedColor and onBrandChanged
 * apply it again. onBrandChanged arrives only while the view is registered with Palette.listeners,
 * between attach and detach.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.BrandingManager;
import unnamed.BrandedColor;
import unnamed.BrandedEnums;
import unnamed.BrandedSwitchMaps;
import unnamed.BrandedView;
import unnamed.Palette;
import unnamed.SingleColor;
import com.syneto.piceaconnector.enterprise.R;

public final class PBKImageView extends AppCompatImageView
implements BrandedView {
    /**
     * Null when the attribute is absent or BrandedEnums.brandedColorOf gives null; then no tint is
     * applied.
     */
    public BrandedColor brandedColor;

    public PBKImageView(Context context) {
        super(context);
        BrandingManager.getInstance(context);
        this.loadAttributes(null);
    }

    public PBKImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        BrandingManager.getInstance(context);
        this.loadAttributes(attributeSet);
    }

    public final void applyBrandedTint() {
        BrandedColor color = this.brandedColor;
        SingleColor singleColor;
        // BrandedSwitchMaps turns the ordinal into case numbers 1 to 6, and null maps to -1 and
        // the default case.
        switch (color == null ? -1 : BrandedSwitchMaps.$SwitchMap$unnamed$BrandedColor[color.ordinal()]) {
            case 1:
                singleColor = new SingleColor(Palette.brandColor1);
                break;
            case 2:
                singleColor = new SingleColor(Palette.brandColor2);
                break;
            case 3:
                singleColor = new SingleColor(Palette.brandColor3);
                break;
            case 4:
                singleColor = new SingleColor(Palette.brandColor4);
                break;
            case 5:
                singleColor = new SingleColor(Palette.brandColor5);
                break;
            case 6:
                singleColor = new SingleColor(Palette.brandColor6);
                break;
            default:
                singleColor = null;
                break;
        }
        // With no match the tint list is left untouched, so switching to a null color keeps
        // whichever tint was set before.
        if (singleColor != null) {
            // ColorStateList.valueOf gives one color for every state, so pressed or disabled
            // states get the same tint.
            this.setImageTintList(ColorStateList.valueOf(singleColor.value.intValue()));
        }
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        Context context = this.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.pbk_imageview, 0, 0);
        // -1 stands for an unset attribute at position 0 of R.styleable.pbk_imageview.
        int colorValue = typedArray.getInt(0, -1);
        this.brandedColor = BrandedEnums.brandedColorOf(colorValue);
        typedArray.recycle();
        this.applyBrandedTint();
    }

    public final BrandedColor getBrandedColor() {
        return this.brandedColor;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Palette.listeners.register(this);
    }

    @Override
    public final void onBrandChanged() {
        this.applyBrandedTint();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Palette.listeners.unregister(this);
    }

    public final void setBrandedColor(BrandedColor brandedColor) {
        // Only a different enum value triggers a new tint.
        if (this.brandedColor != brandedColor) {
            this.brandedColor = brandedColor;
            this.applyBrandedTint();
        }
    }
}
