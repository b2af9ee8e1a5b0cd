/*
 * Gives a coordinator layout a background built from the JSON style object that PbkConfig returns
 * for its PBKid XML attribute. The constructor applies the style once. If that lookup yields null,
 * styleApplied stays false and onDraw repeats the attempt on each draw. Only fill colour, corner
 * radius and border are read, and they are combined into a single GradientDrawable.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.json.JSONObject;

public class PBKCoordinatorLayout extends CoordinatorLayout {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // With null attributes pbkId stays null and the constructor does no styling.
        if (attrs == null)
            return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKCoordinatorLayout, 0, 0);
        pbkId = a.getString(R.styleable.PBKCoordinatorLayout_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        boolean textDraw = false;
        if (attrs != null) {

            if (attrs.has("background_color")) {
                // Color.parseColor throws IllegalArgumentException for a colour string it does not
                // know. The exception propagates out of the constructor or onDraw, whichever
                // called applyStyle.
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                gd.setCornerRadius(attrs.optInt("border_radius",0));
                textDraw = true;
            }
            if (attrs.has("border_width") && attrs.has("border_color")) {
                gd.setStroke(attrs.optInt("border_width",0), Color.parseColor(attrs.optString("border_color")));
                textDraw = true;
            }

            if (textDraw) {
                setBackground(gd);
            }
            // This is set even when no key matched, so an empty style object still stops onDraw
            // from calling applyStyle again.
            styleApplied = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!styleApplied) {
            applyStyle();
        }
    }
}
