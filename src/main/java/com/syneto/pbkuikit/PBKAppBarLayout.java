/*
 * Styles a Material app bar from the JSON style object that PbkConfig.getStyle returns for the
 * view's PBKid XML attribute. The constructor reads the id and applies the style at once. If no
 * style object comes back, styleApplied stays false and onDraw calls applyStyle again on each draw
 * until one is found. Fill colour, corner radius and border are collected into one new
 * GradientDrawable, which replaces the background.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;

public class PBKAppBarLayout extends AppBarLayout {

    /**
     * Becomes true once a non-null style object has been processed, even one that held no known
     * key; this ends the retries in onDraw.
     */
    private boolean styleApplied = false;
    private String pbkId;

    public PBKAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // A view built without XML attributes keeps pbkId null and skips the first styling
        // attempt, but onDraw still tries later.
        if (attrs == null) return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKAppBarLayout, 0, 0);
        pbkId = a.getString(R.styleable.PBKAppBarLayout_PBKid);
        applyStyle();
        // pbkId has already been copied out, so the TypedArray can go back to the pool that
        // obtainStyledAttributes took it from.
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        // This flag turns true only when a fill, radius or border key is found, so a style without
        // them keeps the existing background.
        boolean textDraw = false;
        if (attrs != null) {
            if (attrs.has("background_color")) {
                gd.setColor(Color.parseColor(attrs.optString("background_color")));
                textDraw = true;
            }
            if (attrs.has("border_radius")) {
                // The radius is used as raw pixels with no density scaling. For example, 8 gives 8
                // px corners on every screen.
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
