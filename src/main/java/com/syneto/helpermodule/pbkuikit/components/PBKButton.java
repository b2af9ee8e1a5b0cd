/*
 * Styles a button from two attributes. A BrandedButtonType selects Palette.primaryButtonColors or
 * Palette.secondaryButtonColors, and a BrandedColor selects one of six Palette brand colors as a
 * text color override. loadAttributes reads both values from XML and then calls applyBrandedStyle,
 * which the setters and onBrandChanged call again. When an override color exists, only the text
 * color is set; otherwise the type's title, background and border colors are applied.
 */
package com.syneto.helpermodule.pbkuikit.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.BrandedButtonType;
import unnamed.BrandedColor;
import unnamed.BrandedEnums;
import unnamed.BrandedSwitchMaps;
import unnamed.BrandedView;
import unnamed.ButtonTypeProperties;
import unnamed.Palette;
import unnamed.SingleColor;
import com.syneto.piceaconnector.enterprise.R;

public final class PBKButton extends AppCompatButton
implements BrandedView {
    /**
     * Null when the XML attribute is absent or its value matches no BrandedButtonType, which
     * leaves the button without type colors.
     */
    public BrandedButtonType brandedButtonType;
    public BrandedColor brandedColor;
    /**
     * Recomputed on every applyBrandedStyle call; null unless brandedColor maps to one of the six
     * brand colors.
     */
    public SingleColor textColorOverride;

    public PBKButton(Context context) {
        super(context);
        this.loadAttributes(null);
    }

    public PBKButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.loadAttributes(attributeSet);
    }

    public final void applyBrandedStyle() {
        BrandedColor color = this.brandedColor;
        // Case numbers come from BrandedSwitchMaps indexed by ordinal. A null color gives -1 and
        // falls to default, so no override is set.
        int colorCase = color == null ? -1 : BrandedSwitchMaps.$SwitchMap$unnamed$BrandedColor[color.ordinal()];
        SingleColor singleColor;
        switch (colorCase) {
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
        this.textColorOverride = singleColor;
        BrandedButtonType buttonType = this.brandedButtonType;
        int typeCase = buttonType == null ? -1 : BrandedSwitchMaps.$SwitchMap$unnamed$BrandedButtonType[buttonType.ordinal()];
        ButtonTypeProperties properties = null;
        // Case 1 picks the primary colors and case 2 the secondary colors; -1 or any other case
        // leaves properties null.
        if (typeCase != 1) {
            if (typeCase == 2) {
                properties = Palette.secondaryButtonColors;
            }
        } else {
            properties = Palette.primaryButtonColors;
        }
        SingleColor override = this.textColorOverride;
        // The early return skips background and border, so a button with a brand color keeps
        // whatever background it already had.
        if (override != null) {
            this.setTextColor(override.value.intValue());
            return;
        }
        if (properties == null) return;
        this.setTextColor(properties.titleColor.intValue());
        int backgroundColor = properties.backgroundColor.intValue();
        Drawable background = this.getBackground();
        Drawable drawable;
        // Gradient, Shape and Color drawables are recolored in place to keep their shape; anything
        // else becomes a ColorDrawable.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable)background).setColor(backgroundColor);
            drawable = background;
        } else if (background instanceof ShapeDrawable) {
            ((ShapeDrawable)background).getPaint().setColor(backgroundColor);
            drawable = background;
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable)background).setColor(backgroundColor);
            drawable = background;
        } else {
            ColorDrawable colorDrawable = new ColorDrawable();
            colorDrawable.setColor(backgroundColor);
            drawable = colorDrawable;
        }
        this.setBackground(drawable);
        int borderColor = properties.borderColor.intValue();
        // A border is drawn only when the background is a GradientDrawable; a ColorDrawable
        // created above gets none.
        if (!(this.getBackground() instanceof GradientDrawable)) return;
        // Converts 1dp to pixels, and the cast below truncates the result. At density 2.75 this
        // gives 2.75f, stroked as 2 px; at densities below 1.0 it becomes 0.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.getContext().getResources().getDisplayMetrics());
        // mutate() gives this drawable its own state before the stroke is set, so drawables from
        // the same resource are not changed with it.
        Drawable mutated = this.getBackground().mutate();
        ((GradientDrawable)mutated).setStroke((int)strokeWidth, borderColor);
    }

    public final void loadAttributes(AttributeSet attributeSet) {
        Context context = this.getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.pbk_button, 0, 0);
        // Indices 0 and 1 are positions in R.styleable.pbk_button, and -1 is returned when an
        // attribute is not set.
        int buttonTypeValue = typedArray.getInt(0, -1);
        BrandedButtonType buttonType = null;
        for (BrandedButtonType candidate : BrandedButtonType.values()) {
            if (candidate.value == buttonTypeValue) {
                buttonType = candidate;
                break;
            }
        }
        this.brandedButtonType = buttonType;
        int colorValue = typedArray.getInt(1, -1);
        this.brandedColor = BrandedEnums.brandedColorOf(colorValue);
        // Recycled before styling, since only the two ints are needed.
        typedArray.recycle();
        this.applyBrandedStyle();
    }

    public final BrandedButtonType getBrandedButtonType() {
        return this.brandedButtonType;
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
        this.applyBrandedStyle();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Palette.listeners.unregister(this);
    }

    public final void setBrandedButtonType(BrandedButtonType brandedButtonType) {
        // The enum is compared by identity, so setting the current value again does nothing and
        // cannot be used to force a restyle.
        if (this.brandedButtonType != brandedButtonType) {
            this.brandedButtonType = brandedButtonType;
            this.applyBrandedStyle();
        }
    }

    public final void setBrandedColor(BrandedColor brandedColor) {
        if (this.brandedColor != brandedColor) {
            this.brandedColor = brandedColor;
            this.applyBrandedStyle();
        }
    }
}
