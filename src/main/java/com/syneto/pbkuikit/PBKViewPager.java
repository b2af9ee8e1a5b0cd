/*
 * Applies a configured background color, corner radius and border to this view, looking the style
 * up in PbkConfig by the PBKid attribute from the layout XML. The lookup happens in the
 * constructor and, while it finds no configuration, again on every onDraw.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import b.q.a.b_2;

import org.json.JSONObject;

public class PBKViewPager extends b_2 {

    private String         pbkId;
    /**
     * Set only when a configuration was found, whether or not it held any style key; it ends the
     * onDraw retries.
     */
    private boolean        styleApplied = false;

    public PBKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        // Null attributes skip reading the id, so pbkId stays null for every later lookup.
        if (attrs == null) return;

        // Get the value of pbkId set in (xml)
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                PbkAttrs.PBKViewPager,
                0, 0
        );

        pbkId      = a.getString(PbkAttrs.PBKViewPager_PBKid);
        applyStyle();
        a.recycle();
    }

    // Apply style to the custom view
    private void applyStyle() {

        JSONObject jsonConf = PbkConfig.getConfig(pbkId);
        boolean hasStyle = false;
        GradientDrawable gd = new GradientDrawable();

        // Check if the instance have configuration
        if (jsonConf != null) {

            // Background color
            if (jsonConf.has("background_color")){
                gd.setColor(Color.parseColor(jsonConf.optString("background_color")));
                hasStyle = true;
            }

            // Round corner
            if (jsonConf.has("border_radius")) {
                // The radius is in pixels, e.g. 16 rounds each corner by 16 pixels; a non-numeric
                // value gives 0, i.e. square corners.
                gd.setCornerRadius(jsonConf.optInt("border_radius", 0));
                hasStyle = true;
            }

            // Border
            if (jsonConf.has("border_width") && jsonConf.has("border_color")) {
                gd.setStroke(jsonConf.optInt("border_width", 0), Color.parseColor(jsonConf.optString("border_color")));
                hasStyle = true;
            }

            // Without any matching key the view keeps whatever background it already had.
            if (hasStyle)
                setBackground(gd);

            styleApplied = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!styleApplied)
            applyStyle();
    }
}
