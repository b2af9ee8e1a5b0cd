/*
 * Gives a surface view a background built from the JSON configuration that PbkConfig returns for
 * the PBKid attribute set in the layout XML. The constructor reads that id and tries to style at
 * once. If no configuration is available yet, onDraw keeps calling applyStyle until one is found,
 * and styleApplied then stops further attempts.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.json.JSONObject;

public class PBKSurfaceView extends SurfaceView {

    private String         pbkId;
    /**
     * Becomes true only once a non-null configuration has been handled, even one with no style
     * keys, so onDraw stops calling applyStyle.
     */
    private boolean        styleApplied = false;

    public PBKSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        // With null attributes nothing is read, pbkId stays null, and only onDraw will attempt
        // styling.
        if (attrs == null) return;

        // Get the value of pbkid set in (xml)
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                PbkAttrs.PBKSurfaceView,
                0, 0
        );

        pbkId      = a.getString(PbkAttrs.PBKSurfaceView_PBKid);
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
                gd.setCornerRadius(jsonConf.optInt("border_radius", 0));
                hasStyle = true;
            }

            // Border
            if (jsonConf.has("border_width") && jsonConf.has("border_color")) {
                // A stroke needs both keys; border_width alone, e.g. 4 with no border_color, draws
                // no border at all.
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
