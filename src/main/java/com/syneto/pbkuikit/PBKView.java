/*
 * Gives a plain view a GradientDrawable background whose color, corner radius and border come from
 * the PbkConfig entry named by its PBKid layout attribute. Styling is tried in the constructor and
 * repeated on each onDraw until a configuration is found.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONObject;

public class PBKView extends View {

    private String         pbkId;
    private boolean        styleApplied = false;

    public PBKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        // Null attributes leave pbkId null, so only the onDraw retries can style the view.
        if (attrs == null) return;

        // Get the value of pbkId set in (xml)
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                PbkAttrs.PBKView,
                0, 0
        );

        pbkId      = a.getString(PbkAttrs.PBKView_PBKid);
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
                // Accepts any string Color.parseColor understands, such as "#80FF0000" for
                // half-transparent red. Any other string throws and stops styling before
                // styleApplied is set.
                gd.setColor(Color.parseColor(jsonConf.optString("background_color")));
                hasStyle = true;
            }

            // Round corner
            if (jsonConf.has("border_radius")) {
                gd.setCornerRadius(jsonConf.optInt("border_radius", 0));
                hasStyle = true;
            }

            // Border
            if (jsonConf.has("border_width") && jsonConf.has("border_color")) {
                // Drawn only when both border keys exist; e.g. border_width 2 with border_color
                // "#000000" gives a 2-pixel black outline.
                gd.setStroke(jsonConf.optInt("border_width", 0), Color.parseColor(jsonConf.optString("border_color")));
                hasStyle = true;
            }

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
