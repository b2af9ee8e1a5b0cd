/*
 * Scroll view whose background comes from a branded background value, set from XML or through
 * setBrandedBackground. Each change, and each brand-change callback received while attached to a
 * window, resolves the value through Palette.resolveBackground. The result is passed with the
 * current background to Palette.applyBackground, and whatever that returns becomes the new
 * background.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.BrandingManager;
import unnamed.BrandedBackground;
import unnamed.BrandedBackgroundInfo;
import unnamed.BrandedEnums;
import unnamed.BrandedView;
import unnamed.Palette;
import com.syneto.piceaconnector.enterprise.R;

public final class PBKScrollView extends ScrollView implements BrandedView {
    public PBKScrollView(Context context) {
        super(context);
        BrandingManager.getInstance(context);
        loadAttributes(null);
    }

    public PBKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BrandingManager.getInstance(context);
        loadAttributes(attrs);
    }

    public BrandedBackground brandedBackground;

    public final void loadAttributes(AttributeSet attrs) {
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PBKScrollView, 0, 0);
        // Attribute index 0 of the PBKScrollView styleable is read; brandedBackgroundOf receives
        // -1 when the attribute is not set.
        brandedBackground = BrandedEnums.brandedBackgroundOf(typedArray.getInt(0, -1));
        typedArray.recycle();
        applyBackground();
    }

    /**
     * Holds the background info from the last applyBackground call and is overwritten on every
     * call.
     */
    public BrandedBackgroundInfo brandedBackgroundDrawable;

    public final void applyBackground() {
        Context context;

        brandedBackgroundDrawable = Palette.resolveBackground(brandedBackground);
        context = getContext();
        // The current background is passed in together with the resolved info, and the returned
        // drawable replaces it.
        setBackground(Palette.applyBackground(context, getBackground(), brandedBackgroundDrawable));
    }

    public final BrandedBackground getBrandedBackground() {
        return brandedBackground;
    }

    public final void setBrandedBackground(BrandedBackground value) {
        // An unchanged value skips the resolve and the background rebuild.
        if (brandedBackground != value) {
            this.brandedBackground = value;

            applyBackground();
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
        applyBackground();
    }
}
