/*
 * Sets a logo image and padding from the "navigation_bar" configuration of PbkConfig. applyStyle
 * runs from the constructor and again on every onDraw until either a logo object or a logo
 * drawable has been found.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.o;

import org.json.JSONObject;

/**
 *  Usually the toolbar has a default logo and/or title that can be changed
 */
public class PBKToolbarLogo extends o {

    private String         pbkId;
    private boolean        styleApplied           = false;

    public PBKToolbarLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        if (attrs == null) return;

        // The logo always uses the navigation bar configuration
        pbkId = "navigation_bar";

        applyStyle();
    }

    private void applyStyle() {

        JSONObject jsonConf = PbkConfig.getConfig(pbkId);
        // Fetched whether or not a configuration exists, so a drawable alone is enough to mark
        // styling done.
        Drawable logo = PbkConfig.getLogoDrawable(pbkId);

        if (jsonConf != null) {

            // Logo settings of the configuration
            JSONObject jsonBrand = jsonConf.optJSONObject("logo");

            if (jsonBrand != null)
            {
                // Set logo padding
                int padding = jsonBrand.optInt("padding", 10);
                setPadding(padding, padding, padding, padding);
                styleApplied = true;
            }
        }

        if (logo != null)
        {
            this.setImageDrawable(logo);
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
