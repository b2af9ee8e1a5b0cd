/*
 * Colours a floating action button from the JSON style object that PbkConfig returns for its PBKid
 * attribute. It builds no GradientDrawable. Instead it tints the icon and the button fill through
 * single-colour ColorStateLists, so the button keeps its own shape. The constructor tries once,
 * and onDraw retries until a style object is found.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONObject;

public class PBKFloatingActionButton extends FloatingActionButton {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null)
            return;
        // After pbkId is read, the style is applied before the TypedArray is recycled.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKFloatingActionButton, 0, 0);
        pbkId = a.getString(R.styleable.PBKFloatingActionButton_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        if (attrs != null) {
            // The text_color key tints the icon, and only on API 23 (M) and above. On older
            // devices the key is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && attrs.has("text_color")) {
                setImageTintList(ColorStateList.valueOf(Color.parseColor(attrs.optString("text_color"))));
            }
            if (attrs.has("background_color")) {
                // ColorStateList.valueOf gives one colour for every state, so the same fill is
                // used in each state.
                setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(attrs.optString("background_color"))));
            }
            // This is set even if neither key was present, which ends the retries in onDraw.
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
