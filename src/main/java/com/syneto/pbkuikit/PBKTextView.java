/*
 * Styles a text widget from the JSON configuration that PbkConfig holds for its PBKid layout
 * attribute. It sets the text color and a font from PbkFonts, and either tints the existing
 * background or builds a new GradientDrawable background. Styling runs once from the constructor
 * and again from each onDraw until a configuration has been found.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.z;

import org.json.JSONObject;

public class PBKTextView extends z {

    private String         pbkId;
    private boolean        styleApplied = false;

    public PBKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        // With null attributes pbkId stays null and only onDraw attempts styling.
        if (attrs == null) return;

        // Get the value of pbkId set in (xml)
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                PbkAttrs.PBKTextView,
                0, 0
        );

        pbkId      = a.getString(PbkAttrs.PBKTextView_PBKid);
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

            // Text color
            if (jsonConf.has("text_color"))
            {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". An unparsable
                // string makes it throw IllegalArgumentException, which leaves applyStyle with
                // styleApplied still false.
                setTextColor(Color.parseColor(jsonConf.optString("text_color")));
            }

            // Text font
            if (jsonConf.has("text_font"))
            {
                this.setTypeface(PbkFonts.getTypeface(jsonConf.optString("text_font")));
            }

            // Either border color set by the selector or programmatically change of the color border.
            Drawable bg;
            // An existing background plus border_color takes the tint path, e.g. a selector
            // background tinted "#00AA00" wherever it paints; background_color, border_radius and
            // border_width are then ignored. If either is missing, a fresh GradientDrawable is
            // built instead.
            if ((bg = this.getBackground()) != null && jsonConf.has("border_color"))
            {
                // mutate() gives this view its own drawable state, so the filter does not spread
                // to other views sharing the same resource drawable.
                bg.mutate().setColorFilter(Color.parseColor(jsonConf.optString("border_color")), PorterDuff.Mode.SRC_ATOP);
            }
            else {
                // Background color
                if (jsonConf.has("background_color")) {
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
                    gd.setStroke(jsonConf.optInt("border_width", 0), Color.parseColor(jsonConf.optString("border_color")));
                    hasStyle = true;
                }

                if (hasStyle)
                    setBackground(gd);
            }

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
