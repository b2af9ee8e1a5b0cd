package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import c.a.a.c.d0.b_2;

import org.json.JSONObject;

/**
 *  This class is a specialization of a tab layout
 *  aimed at customizing the standard tab with the configuration of PBK.
 */
public class PBKTabLayout extends b_2 {
    private String  pbkId;
    private boolean styleApplied = false;
    private d_2     tabSelectionListener = null;
    private boolean selectionColorsSet = false;
    private Integer unselectedColor = null;
    private Integer selectedColor = null;

    public PBKTabLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        if (attrs == null) return;

        // Get the value of pbkId set in (xml)
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                PbkAttrs.PBKTabLayout,
                0, 0
        );

        // Read the PBKTabLayout in the xml code
        pbkId = a.getString(PbkAttrs.PBKTabLayout_PBKid);
        applyStyle();
        a.recycle();
    }

    /**
     * This function gets the configuration of this instance by its pbkId and applies the
     * style defined for it to the tabs.
     */
    private void applyStyle() {

        // Runs from the constructor and again from onDraw while styleApplied is false.
        JSONObject jsonConf = PbkConfig.getConfig(pbkId);

        // Check if the instance has configuration
        if (jsonConf != null) {
            boolean hasStyle = false;
            GradientDrawable gd = new GradientDrawable();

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

            if (hasStyle) {
                // The same GradientDrawable instance becomes the background of every tab view.
                for (int i = 0; i < getTabCount(); i++) {
                    g_2 tab = u(i);
                    if (tab != null) {
                        View tv = tab.h;
                        if (tv != null) {

                            // Set the color on ripple (theme API 21)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && jsonConf.has("ripple_color")) {
                                // Ripple drawables need API 21; on older versions, or without
                                // ripple_color, the plain shape is used.
                                tv.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor(jsonConf.optString("ripple_color"))), gd, null));
                            } else {
                                tv.setBackground(gd);
                            }
                        }

                        // Check if a color has been set between selected and not selected
                        Drawable right_drawable;
                        // mutate() keeps the color filter from reaching other views that share
                        // this drawable.
                        if ((right_drawable = tab.e()) != null && this.selectedColor != null && this.unselectedColor != null) {
                            if (tab.i())
                                right_drawable.mutate().setColorFilter(this.selectedColor, PorterDuff.Mode.SRC_ATOP);
                            else
                                right_drawable.mutate().setColorFilter(this.unselectedColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }

            // Create the ColorStateList of the tabs based on the custom PBKTabLayout attributes
            if (jsonConf.has("text_color"))
            {
                // It checks if the config file has the text colors for the
                // selected and not selected tabs.
                if (jsonConf.has("selected_text_color")) {
                    // setTabColors has to run before selectionColorsSet is set, because it returns
                    // early once that flag is true.
                    this.G(Color.parseColor(jsonConf.optString("text_color")),
                            Color.parseColor(jsonConf.optString("selected_text_color")));
                    // Set the tab color for the icon
                    this.setTabColors(Color.parseColor(jsonConf.optString("text_color")),
                            Color.parseColor(jsonConf.optString("selected_text_color")));
                        // From here on every setTabColors call does nothing, including the ones
                        // made by later applyStyle runs, so the configured colors cannot be
                        // overridden.
                        this.selectionColorsSet = true; // This prevent the tab for further update of colors
                }
                else
                {
                    // Without selected_text_color every tab uses the same text color in all
                    // states.
                    this.setTabTextColors(ColorStateList.valueOf(Color.parseColor(jsonConf.optString("text_color"))));
                }

            }

            styleApplied = getTabCount() > 0;
        }
    }

    /**
     * This function sets the two colors for the selected and not selected tab, applied to
     * the icon of the tabs.
     *
     * @param unselectedColor The color of the not selected tab for the icon
     * @param selectedColor The color of the selected tab for the icon
     */
    public void setTabColors(final int unselectedColor, final int selectedColor) {

        // Once applyStyle has applied colors from the configuration, calls from outside are
        // ignored.
        if (this.selectionColorsSet)
            return;

        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;

        // Look if it exists an instance of listener to be removed
        if (this.tabSelectionListener != null)
        {
            // The field is the only reference to the old listener, so it has to be passed to z
            // before it is overwritten.
            this.z(this.tabSelectionListener);
            this.tabSelectionListener = null;
        }

        // Build a listener to monitor the state of the tabs and update them based on color
        // selected for the icon of the tabs.
        this.b(this.tabSelectionListener = new d_2() {
            @Override
            public void c(g_2 tab) {
                Drawable right_drawable;
                if ((right_drawable = tab.e()) != null) {
                    // The listener captures the final parameters, not the fields, so later changes
                    // to the fields do not change its colors. c tints with the selected color, b
                    // with the unselected one, and a does nothing.
                    right_drawable.mutate().setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void b(g_2 tab) {
                Drawable right_drawable;
                if ((right_drawable = tab.e()) != null) {
                    right_drawable.mutate().setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            @Override
            public void a(g_2 tab) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Retries until a configuration is found for pbkId.
        if (!styleApplied)
            applyStyle();
    }
}
