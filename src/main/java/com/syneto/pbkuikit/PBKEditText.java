/*
 * Styles an AppCompat text field from the JSON style object that PbkConfig returns for its PBKid
 * XML attribute. The constructor reads the id and applies the style. While no style object is
 * found, onDraw retries each time it runs. Text colour and font are set directly on the field.
 * Fill, radius and border are built into one GradientDrawable that replaces the background only
 * when at least one of those keys is present.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import org.json.JSONObject;

public class PBKEditText extends AppCompatEditText {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKEditText, 0, 0);
        // The attribute is optional. Without it pbkId is null, and that null is what gets passed
        // to PbkConfig.getStyle.
        pbkId = a.getString(R.styleable.PBKEditText_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        boolean textDraw = false;
        if (attrs != null) {
            if (attrs.has("text_color")) {
                // Text colour and typeface are applied even when no background key exists, because
                // they do not depend on textDraw.
                setTextColor(Color.parseColor(attrs.optString("text_color")));
            }
            if (attrs.has("text_font")) {
                setTypeface(PbkFonts.getTypeface(attrs.optString("text_font")));
            }
            if (attrs.has("background_color")) {
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                gd.setCornerRadius(attrs.optInt("border_radius",0));
                textDraw = true;
            }
            if (attrs.has("border_width") && attrs.has("border_color")) {
                // The stroke is drawn only if both border_width and border_color are present. Its
                // width is in raw pixels.
                gd.setStroke(attrs.optInt("border_width",0), Color.parseColor(attrs.optString("border_color")));
                textDraw = true;
            }

            if (textDraw) {
                setBackground(gd);
            }
            styleApplied = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This check runs only while no style object has been found. After that each draw skips
        // styling entirely.
        if (!styleApplied) {
            applyStyle();
        }
    }
}
