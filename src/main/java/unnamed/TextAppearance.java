/*
 * Reads a text appearance style resource into fields for size, colours, style, font family, shadow
 * and letter spacing, then builds a Typeface on demand. The constructor reads two styleable
 * attribute sets and recycles each one before finishing. ensureTypeface turns the font family
 * name, or failing that the family code, into a typeface lazily and keeps the result.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;

public final class TextAppearance {
    public final ColorStateList linkColor;
    public final float textSize;
    public final int textStyle;
    public final float letterSpacing;
    public boolean isFontLoaded = false;
    public boolean isFallback = false;
    public Typeface typeface;
    public final ColorStateList textColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int fontFamily;
    public final int fontFamilyResourceId;
    public final String fontFamilyName;

    public TextAppearance(Context context, int resId) {
        // Attributes are read by index from TextAppearanceAttrs.TEXT_APPEARANCE, and missing ones
        // take the given defaults, so an empty style yields text size 0, style 0 and family code
        // 1.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resId, TextAppearanceAttrs.TEXT_APPEARANCE);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = SystemProperties.getColorStateList(context, obtainStyledAttributes, 3);
        SystemProperties.getColorStateList(context, obtainStyledAttributes, 4);
        SystemProperties.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // index 12 when present, otherwise 10
        int fontIndex = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            fontIndex = 10;
        }
        // The resource id and the family name are read from the same chosen index, so they always
        // describe the same attribute.
        this.fontFamilyResourceId = obtainStyledAttributes.getResourceId(fontIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.linkColor = SystemProperties.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // A TypedArray must be recycled after its last read; this one is released here, before the
        // second one is obtained.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(resId, StyleableAttrs.MATERIAL_TEXT_APPEARANCE);
        obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        if (Build.VERSION.SDK_INT >= 26) {
            if (obtainStyledAttributes2.hasValue(3)) {
                obtainStyledAttributes2.getString(3);
            } else {
                obtainStyledAttributes2.getString(1);
            }
        }
        obtainStyledAttributes2.recycle();
    }

    public final void ensureTypeface() {
        // An existing typeface is kept, so repeated calls do no work once one is set.
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (this.typeface == null) {
            // Fallback when no family name produced a typeface: code 1 gives sans serif, 2 serif,
            // 3 monospace and any other value DEFAULT, and textStyle is then applied. For code 3
            // and style 0, the result is Typeface.create(MONOSPACE, 0).
            switch (this.fontFamily) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }
}
