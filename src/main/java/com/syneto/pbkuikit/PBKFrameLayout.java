/*
 * Gives a frame layout a background taken from the JSON style object that PbkConfig returns for
 * its PBKid XML attribute. The constructor applies the style once. onDraw repeats applyStyle on
 * each draw until a non-null style object has been processed. Fill colour, corner radius and
 * border go into one GradientDrawable that is set as the background only when at least one of them
 * is present.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class PBKFrameLayout extends FrameLayout {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Without XML attributes, pbkId stays null and the first styling attempt is skipped.
        if (attrs == null) return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKFrameLayout, 0, 0);
        pbkId = a.getString(R.styleable.PBKFrameLayout_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        // This flag guards setBackground, so a style with none of the three drawable keys leaves
        // the current background untouched.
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
            // Both keys must exist for a stroke. The width is in raw pixels, and a non-integer
            // value falls back to 0.
            if (attrs.has("border_width") && attrs.has("border_color")) {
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

        // This retry stops once styleApplied is true. Until then every draw queries PbkConfig
        // again.
        if (!styleApplied) {
            applyStyle();
        }
    }
}
