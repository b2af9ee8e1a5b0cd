/*
 * Styles a button from the JSON style object that PbkConfig returns for its PBKid XML attribute.
 * The id is read once in the constructor, which applies the style straight away. If no style
 * object is found, onDraw retries on each draw until one is. Text colour and font are set on the
 * button itself, while fill, radius and border go into one GradientDrawable that replaces the
 * background.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import org.json.JSONObject;

public class PBKButton extends Button {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKButton, 0, 0);
        // pbkId is null when the attribute is absent. It is copied out before recycle returns the
        // TypedArray.
        pbkId = a.getString(R.styleable.PBKButton_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        boolean textDraw = false;
        if (attrs != null) {
            // The text keys work apart from textDraw. A style with only text_color or text_font
            // changes the text and leaves the default button background in place.
            if (attrs.has("text_color")) {
                setTextColor(Color.parseColor(attrs.optString("text_color")));
            }
            if (attrs.has("text_font")) {
                // The font name is resolved by PbkFonts.getTypeface, and its result goes straight
                // to setTypeface.
                setTypeface(PbkFonts.getTypeface(attrs.optString("text_font")));
            }
            if (attrs.has("background_color")) {
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                gd.setCornerRadius(attrs.optInt("border_radius", 0));
                textDraw = true;
            }
            // A border needs both keys, so border_width alone is ignored. The width is raw pixels,
            // so 2 draws a 2 px stroke.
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
        if (!styleApplied) {
            applyStyle();
        }
    }
}
