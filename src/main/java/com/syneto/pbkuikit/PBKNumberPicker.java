/*
 * Gives a number picker a background from the JSON style object that PbkConfig returns for its
 * PBKid XML attribute. Styling is tried once in the constructor. If the lookup returns null,
 * styleApplied stays false and onDraw tries again each time it runs. Fill colour, corner radius
 * and border are combined into one GradientDrawable that replaces the background when at least one
 * key is present.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import org.json.JSONObject;

public class PBKNumberPicker extends NumberPicker {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Null attributes leave pbkId null and skip styling at construction.
        if (attrs == null)
            return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKNumberPicker, 0, 0);
        pbkId = a.getString(R.styleable.PBKNumberPicker_PBKid);
        applyStyle();
        // recycle is called after the id has been copied out, and after styling.
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        // This stays false unless a fill, radius or border key is found, and in that case the
        // existing background is kept.
        boolean textDraw = false;
        if (attrs != null) {

            if (attrs.has("background_color")) {
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                gd.setCornerRadius(attrs.optInt("border_radius", 0));
                textDraw = true;
            }
            if (attrs.has("border_width") && attrs.has("border_color")) {
                // Both keys are required for the stroke. With only border_width there is no
                // border.
                gd.setStroke(attrs.optInt("border_width", 0), Color.parseColor(attrs.optString("border_color")));
                textDraw = true;
            }

            if (textDraw) {
                setBackground(gd);
            }
            // This is set even if no key was usable, which stops later onDraw calls from
            // restyling.
            styleApplied = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!styleApplied) {
            applyStyle();
        }
    }
}
