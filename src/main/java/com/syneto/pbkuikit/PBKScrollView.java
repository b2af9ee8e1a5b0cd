/*
 * Gives a scroll view a background from the JSON style object that PbkConfig returns for its PBKid
 * XML attribute. The constructor reads the id and applies the style. If the lookup returns null,
 * onDraw keeps retrying on each draw until a style object is found. Fill colour, corner radius and
 * border are combined into one GradientDrawable, which replaces the background only when at least
 * one of those keys exists.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import org.json.JSONObject;

public class PBKScrollView extends ScrollView {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKCoordinatorLayout, 0, 0);
        // This yields null when the attribute is absent, and the null is passed to
        // PbkConfig.getStyle.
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
                // Color.parseColor throws IllegalArgumentException on an unknown colour string.
                // The exception propagates from the constructor or from onDraw.
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                gd.setCornerRadius(attrs.optInt("border_radius", 0));
                textDraw = true;
            }
            if (attrs.has("border_width") && attrs.has("border_color")) {
                // No stroke is drawn unless both border_width and border_color are present. The
                // width is raw pixels.
                gd.setStroke(attrs.optInt("border_width", 0), Color.parseColor(attrs.optString("border_color")));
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
        // This retry runs only until a style object has been processed. After that draws skip
        // styling.
        if (!styleApplied) {
            applyStyle();
        }
    }
}
