/*
 * Gives a linear layout a background built from the JSON style object that PbkConfig returns for
 * its PBKid XML attribute. The constructor applies the style immediately. If the lookup returns
 * null, styleApplied stays false and onDraw keeps calling applyStyle on each draw. Fill colour,
 * corner radius and border are merged into one GradientDrawable, which becomes the background only
 * when at least one of them is set.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.json.JSONObject;

public class PBKLinearLayout extends LinearLayout {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // With null attributes there is no id to read, so construction applies no style.
        if (attrs == null)
            return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKLinearLayout, 0, 0);
        pbkId = a.getString(R.styleable.PBKLinearLayout_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        // A new drawable is built on every call. The view's current background is replaced only
        // when textDraw ends up true.
        GradientDrawable gd = new GradientDrawable();
        boolean textDraw = false;
        if (attrs != null) {
            if (attrs.has("background_color")) {
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                // The radius is passed through as pixels, and a non-numeric value becomes 0, which
                // gives square corners.
                gd.setCornerRadius(attrs.optInt("border_radius", 0));
                textDraw = true;
            }
            if (attrs.has("border_width") && attrs.has("border_color")) {
                gd.setStroke(attrs.optInt("border_width", 0), Color.parseColor(attrs.optString("border_color")));
                textDraw = true;
            }

            if (textDraw) {
                setBackground(gd);
            }
            // The flag is raised even when no key matched, so an empty style ends the retries.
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
