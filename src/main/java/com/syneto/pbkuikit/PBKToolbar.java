/*
 * Brands a toolbar from the "navigation_bar" entry of PbkConfig: a title or logo, a background
 * color, and a content color that tints the title and every menu, navigation and overflow icon.
 * getBrand reads the configuration into fields, and applyBrand pushes those fields onto the
 * toolbar. The constructor only runs applyBrand and registers a layout listener, so the fields are
 * filled on the first onDraw. That step repeats getBrand and applyBrand until a configuration
 * exists; afterwards only layout changes reapply the brand.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

/**
 *  Usually the toolbar has a default color
 */
public class PBKToolbar extends Toolbar {

    private String         pbkId;
    private boolean        styleApplied           = false;
    /**
     * Built from content_color. While it is null, applyBrand passes null to setColorFilter, which
     * clears any icon filter rather than tinting.
     */
    private PorterDuffColorFilter colorFilter          = null;
    private String         brandTitle             = null;
    private Integer        brandTitleColor        = null;
    private Integer        brandBackgroundColor   = null;
    private Drawable       brandLogo              = null;

    public PBKToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {

        // With null attributes pbkId stays null and no layout listener is added, though onDraw
        // still calls getBrand.
        if (attrs == null) return;

        // The toolbar always uses the navigation bar configuration
        pbkId = "navigation_bar";

        // At this point every brand field is still null, so this call only clears icon filters;
        // the real values arrive from getBrand in onDraw.
        applyBrand();
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reapplies after every layout pass so icons that appear later, such as menu items
                // added after construction, are tinted too.
                applyBrand();
            }
        });
    }

    private void applyBrand() {

        Menu menu;
        Drawable tmp_icon;
        menu = this.getMenu();

        // Items of the menu
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null && (tmp_icon = item.getIcon()) != null)
                tmp_icon.setColorFilter(this.colorFilter);
        }

        // Back/Home button
        if ((tmp_icon = this.getNavigationIcon()) != null)
            tmp_icon.setColorFilter(this.colorFilter);

        // Overflow Menu
        if ((tmp_icon = this.getOverflowIcon()) != null)
            tmp_icon.setColorFilter(this.colorFilter);

        // Title
        this.setBrandTitle(this.brandTitle);

        // Each setBrand helper ignores null, so keys absent from the configuration leave the
        // toolbar's own values in place.
        this.setBrandTitleTextColor(this.brandTitleColor);

        this.setBrandBackgroundColor(this.brandBackgroundColor);

        this.setBrandLogo(this.brandLogo);
    }

    private void getBrand() {

        JSONObject jsonBrand = PbkConfig.getConfig(pbkId);

        if (jsonBrand != null)
        {
            // A logo object forces an empty title so no text shows beside the logo, and loads the
            // logo drawable. Without one, the title is changed only when the key exists.
            if (jsonBrand.optJSONObject("logo") == null) {
                // Brand title
                if (jsonBrand.has("title"))
                    this.brandTitle = jsonBrand.optString("title");
            }
            else {
                this.brandTitle = "";
                // Brand logo
                this.brandLogo = PbkConfig.getLogoDrawable(pbkId);
            }

            // Color of title and actionbar items
            if (jsonBrand.has("content_color")) {
                // content_color drives both the title color and the icon tint, e.g. "#FFFFFF"
                // gives white title text and white icons.
                this.brandTitleColor = Color.parseColor(jsonBrand.optString("content_color"));
                this.colorFilter = new PorterDuffColorFilter(this.brandTitleColor, PorterDuff.Mode.SRC_ATOP);
            }

            // Background color of title bar
            if (jsonBrand.has("background_color"))
                this.brandBackgroundColor = Color.parseColor(jsonBrand.optString("background_color"));

            this.styleApplied = true;
        }
    }

    private void setBrandBackgroundColor(Integer color)
    {
        if (color != null) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(color);
            // Replaces the whole background with a plain rectangle of this color.
            setBackground(gd);
        }
    }

    private void setBrandLogo(Drawable logo)
    {
        if (logo != null)
            this.setLogo(logo);
    }

    private void setBrandTitle(String title)
    {
        if (title != null)
            this.setTitle(title);
    }

    private void setBrandTitleTextColor(Integer color)
    {
        if (color != null) {
            this.setTitleTextColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!styleApplied)
        {
            getBrand();
            applyBrand();
        }
    }
}
