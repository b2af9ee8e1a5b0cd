/*
 * Styles a progress bar from the JSON style object that PbkConfig returns for its PBKid XML
 * attribute. The constructor applies the style once, and onDraw retries until a style object is
 * found. Fill, radius and border keys build a GradientDrawable that replaces the background. A
 * separate bar_color key tints the progress graphics through a colour filter.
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
import android.widget.ProgressBar;

import org.json.JSONObject;

public class PBKProgressbar extends ProgressBar {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKProgressbar, 0, 0);
        // pbkId is null when the attribute is missing. It is read before the TypedArray is
        // recycled.
        pbkId = a.getString(R.styleable.PBKProgressbar_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        // This flag covers only the background keys. bar_color is handled on its own and does not
        // set it.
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
            if (attrs.has("border_width") && attrs.has("border_color")) {
                gd.setStroke(attrs.optInt("border_width", 0), Color.parseColor(attrs.optString("border_color")));
                textDraw = true;
            }

            if (textDraw) {
                setBackground(gd);
            }

            // bar_color changes the progress graphics, not the background drawable built above.
            if (attrs.has("bar_color")) {
                setBrandLoadingBarColor(attrs.optString("bar_color"));
            }
            styleApplied = true;
        }
    }

    /**
     * Picks the indeterminate or the progress drawable according to the mode at the time of the
     * call. Only that drawable gets the colour filter.
     */
    private void setBrandLoadingBarColor(String theme_config_color) {
        Drawable drawable;
        if (isIndeterminate()) {
            drawable = getIndeterminateDrawable();
        } else {
            drawable = getProgressDrawable();
        }

        if (drawable != null) {
            // mutate gives this bar its own drawable state, so the filter does not reach other
            // views that share the same resource. SRC_ATOP paints the colour over the drawable's
            // opaque pixels and keeps its transparent areas clear.
            drawable.mutate().setColorFilter(Color.parseColor(theme_config_color), PorterDuff.Mode.SRC_ATOP);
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
