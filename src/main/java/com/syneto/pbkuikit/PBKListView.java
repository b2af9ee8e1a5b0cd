/*
 * Gives a list view a background from the JSON style object that PbkConfig returns for its PBKid
 * XML attribute. The constructor reads the id and applies the style. If no style object is found,
 * onDraw retries on each draw until one is. Fill colour, corner radius and border are collected
 * into one GradientDrawable that replaces the background when any of them is present.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import org.json.JSONObject;

public class PBKListView extends ListView {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;

        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKCoordinatorLayout, 0, 0);
        // If the attribute is absent this yields null, and that null is passed on to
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
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse. The exception is not caught here.
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                gd.setCornerRadius(attrs.optInt("border_radius", 0));
                textDraw = true;
            }
            if (attrs.has("border_width") && attrs.has("border_color")) {
                // A stroke is added only when both width and colour keys exist. The width is raw
                // pixels.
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
        // Once a style object has been processed, later draws skip this call.
        if (!styleApplied) {
            applyStyle();
        }
    }
}
