/*
 * Applies a branded background to a CoordinatorLayout from a BrandedBackground value read from XML
 * or set in code. Each change reruns applyBrandedBackground, whether it comes from
 * setBrandedBackground or from an onBrandChanged callback received while attached. That method
 * resolves the value through Palette, then either installs an image child for FULL or rebuilds the
 * view background with Palette.applyBackground. The stored image view reference lets a later run
 * remove an image added by an earlier one.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import unnamed.BrandingManager;
import unnamed.BrandedBackground;
import unnamed.BrandedBackgroundInfo;
import unnamed.BrandedEnums;
import unnamed.BrandedView;
import unnamed.Palette;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Layout whose background follows a BrandedBackground value. FULL adds an image child over an
 * optional solid color. Other values pass the current background through
 * Palette.applyBackground.
 */
public final class PBKCoordinatorLayout extends CoordinatorLayout
implements BrandedView {
    public ImageView backgroundImageView;
    public BrandedBackgroundInfo brandedBackgroundInfo;
    public BrandedBackground brandedBackground;
    /**
     * Assigned ahead of loadAttributes in both constructors, because the first apply may already
     * need it for a FULL value.
     */
    public final BrandingManager imageLoader;

    public PBKCoordinatorLayout(Context context) {
        super(context);
        this.imageLoader = BrandingManager.getInstance(context);
        this.loadAttributes(null);
    }

    public PBKCoordinatorLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.imageLoader = BrandingManager.getInstance(context);
        this.loadAttributes(attributeSet);
    }

    public final void applyBrandedBackground() {
        BrandedBackgroundInfo brandedBackgroundInfo = Palette.resolveBackground(this.brandedBackground);
        this.brandedBackgroundInfo = brandedBackgroundInfo;
        if (this.brandedBackground == BrandedBackground.FULL) {
            // Only a resolved, non-null color replaces the background; otherwise the previous
            // background stays behind the image.
            if ((brandedBackgroundInfo != null ? brandedBackgroundInfo.color : null) != null) {
                this.setBackgroundColor(brandedBackgroundInfo.color.intValue());
            }
            // The image view is kept in a field so that a later value can remove it.
            if (this.backgroundImageView != null) {
                // Drops the image view from an earlier FULL run, so repeated brand changes keep a
                // single image child.
                this.removeView(this.backgroundImageView);
            }
            ImageView imageView = this.backgroundImageView = new ImageView(this.getContext());
            BrandedBackgroundInfo info = this.brandedBackgroundInfo;
            Integer tint = info != null ? info.tint : null;
            BitmapDrawable bitmapDrawable = info != null ? info.image : null;
            // A null tint or image is passed through when resolveBackground returned null.
            this.imageLoader.loadImage(imageView, tint, bitmapDrawable);
            // Inserted at index 0, before all other children, so the image is drawn first among
            // them.
            this.addView(this.backgroundImageView, 0);
        } else {
            ImageView imageView = this.backgroundImageView;
            // Leaving FULL removes the image child, but the field still refers to it.
            if (imageView != null) {
                this.removeView(imageView);
            }
            Context context = this.getContext();
            // The background is swapped for what applyBackground returns, given the current
            // background and the resolved info.
            this.setBackground(Palette.applyBackground(context, this.getBackground(), this.brandedBackgroundInfo));
        }
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        Context context = this.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.pbk_coordinator_layout, 0, 0);
        // A missing attribute yields -1 before the BrandedEnums lookup.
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
        // A repeat of the current value causes no reapply.
        if (this.brandedBackground != brandedBackground) {
            this.brandedBackground = brandedBackground;
            this.applyBrandedBackground();
        }
    }
}
