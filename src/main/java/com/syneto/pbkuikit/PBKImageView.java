/*
 * Styles an image view from the JSON style object that PbkConfig returns for its PBKid XML
 * attribute. The constructor applies it once, and onDraw retries until a style object is found.
 * Background keys build one GradientDrawable, as in the other widgets. Further keys can also
 * replace the image, set visibility and tint the image. The image and visibility values are
 * resolved through PbkFonts.
 */
package com.syneto.pbkuikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.json.JSONObject;

public class PBKImageView extends AppCompatImageView {

    private boolean styleApplied = false;
    private String pbkId;

    public PBKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PBKTextView, 0, 0);
        pbkId = a.getString(R.styleable.PBKTextView_PBKid);
        applyStyle();
        a.recycle();
    }

    private void applyStyle() {
        JSONObject attrs = PbkConfig.getStyle(pbkId);
        GradientDrawable gd = new GradientDrawable();
        // This flag is true only for fill, radius or border keys. The image, visibility and tint
        // keys further down do not affect it.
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
            // The stroke needs both keys. Its width is raw pixels, so 3 gives a 3 px border.
            if (attrs.has("border_width") && attrs.has("border_color")) {
                gd.setStroke(attrs.optInt("border_width", 0), Color.parseColor(attrs.optString("border_color")));
                textDraw = true;
            }

            if (textDraw) {
                setBackground(gd);
            }

            if (attrs.has("image")) {
                // The name is resolved by PbkFonts.getDrawable. A null result leaves the current
                // image in place.
                Drawable drawable = PbkFonts.getDrawable(attrs.optString("image"));
                if (drawable != null) {
                    setImageDrawable(drawable);
                }
            }

            if (attrs.has("visibility")) {
                // optBoolean falls back to true when the value is missing or not a boolean. The
                // boolean is turned by PbkFonts.getVisibility into the int that setVisibility
                // takes.
                setVisibility(PbkFonts.getVisibility(attrs.optBoolean("visibility", true)));
            }

            if (attrs.has("image_tint")) {
                // The tint is applied only on API 21 (Lollipop) and above. It is one colour for
                // every state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    setImageTintList(ColorStateList.valueOf(Color.parseColor(attrs.optString("image_tint"))));
            }
            // This is set once any non-null style object is processed, whatever keys it had.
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
