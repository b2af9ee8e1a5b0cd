/*
 * Gives a video view a GradientDrawable background whose color, rounded corners and border come
 * from the PbkConfig entry named by its PBKid layout attribute. Styling is tried in the
 * constructor and, while no configuration has been found, again on every onDraw.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.VideoView;

import org.json.JSONObject;

public class PBKVideoView extends VideoView {

    private String         pbkId;
    private boolean        styleApplied = false;

    public PBKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        // Null attributes leave pbkId null, so styling depends wholly on the onDraw retries.
        if (attrs == null) return;

        // Get the value of pbkId set in (xml)
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                PbkAttrs.PBKVideoView,
                0, 0
        );

        pbkId      = a.getString(PbkAttrs.PBKVideoView_PBKid);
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
                // optInt truncates a fractional radius, e.g. 12.7 becomes 12 pixels, and yields 0
                // for a non-numeric value.
                gd.setCornerRadius(jsonConf.optInt("border_radius", 0));
                hasStyle = true;
            }

            // Border
            if (jsonConf.has("border_width") && jsonConf.has("border_color")) {
                gd.setStroke(jsonConf.optInt("border_width", 0), Color.parseColor(jsonConf.optString("border_color")));
                hasStyle = true;
            }

            // Without any style key the existing background is kept, yet styleApplied still turns
            // true, so no retry happens.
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
