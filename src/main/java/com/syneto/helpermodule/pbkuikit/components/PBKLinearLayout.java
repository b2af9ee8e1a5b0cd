/*
 * Reads a BrandedBackground from XML, resolves it with Palette.resolveBackground, and lets
 * Palette.applyBackground rebuild the current background from the result. setBrandedBackground and
 * onBrandChanged repeat that step, the latter only while the layout is attached and registered
 * with Palette.listeners.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.BrandedBackground;
import unnamed.BrandedBackgroundInfo;
import unnamed.BrandedEnums;
import unnamed.BrandedView;
import com.syneto.piceaconnector.enterprise.R;
import unnamed.Palette;

/**
 * Layout whose background goes through Palette.applyBackground for every
 * BrandedBackground value, FULL included, since it adds no image child.
 */
public class PBKLinearLayout extends LinearLayout
implements BrandedView {
    public BrandedBackground brandedBackground;
    /**
     * Result of the last resolve, kept for the apply step and overwritten on each call.
     */
    public BrandedBackgroundInfo brandedBackgroundInfo;

    public PBKLinearLayout(Context context) {
        super(context);
        this.loadAttributes(null);
    }

    public PBKLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.loadAttributes(attributeSet);
    }

    public final void applyBrandedBackground() {
        this.brandedBackgroundInfo = Palette.resolveBackground(this.brandedBackground);
        Context context = this.getContext();
        // getBackground returns whatever an earlier call set, so each apply starts from the
        // previous result rather than from the XML background.
        this.setBackground(Palette.applyBackground(context, this.getBackground(), this.brandedBackgroundInfo));
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        Context context = this.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.pbk_linear_layout, 0, 0);
        // -1 is the value returned when position 0 of R.styleable.pbk_linear_layout is unset.
        int backgroundValue = typedArray.getInt(0, -1);
        this.brandedBackground = BrandedEnums.brandedBackgroundOf(backgroundValue);
        typedArray.recycle();
        this.applyBrandedBackground();
    }

    public final BrandedBackground getBrandedBackground() {
        return this.brandedBackground;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Palette.listeners.register(this);
    }

    @Override
    public final void onBrandChanged() {
        this.applyBrandedBackground();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Palette.listeners.unregister(this);
    }

    public final void setBrandedBackground(BrandedBackground brandedBackground) {
        // Assigning the current value again skips the apply step.
        if (this.brandedBackground != brandedBackground) {
            this.brandedBackground = brandedBackground;
            this.applyBrandedBackground();
        }
    }
}
