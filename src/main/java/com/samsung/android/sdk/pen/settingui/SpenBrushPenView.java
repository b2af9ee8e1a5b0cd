/*
 * Shows one brush-type button in a pen palette: a background icon plus an optional color mask
 * tinted with the pen's current color. setPenInfo drives the setup: it maps a full pen class name
 * to icon and mask drawables, sizes the mask, tints it and sets an accessibility description. It
 * relies on onFinishInflate having already found the icon view. Selection changes slide the whole
 * view up or back with a short translationY animation. close drops the view references and
 * releases the image helper, so no setup call may follow it.
 */
package com.samsung.android.sdk.pen.settingui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

class SpenBrushPenView extends RelativeLayout {
    private static final String TAG = "SpenBrushPenView";
    /**
     * Pixel sizes read once in initialize from dimension resources; the upper-case names are
     * instance fields, not static constants.
     */
    private int PALETTE_PEN_TYPE_AIR_BRUSH_MASK_MARGIN_TOP;
    private float PALETTE_PEN_TYPE_BUTTON_TRANSLATION_Y;
    private int PALETTE_PEN_TYPE_MASK_CALI_HEIGHT;
    private int PALETTE_PEN_TYPE_MASK_HEIGHT;
    /**
     * While true, setPenContentDescription may overwrite the icon's description;
     * setFixedContentDescription turns this off.
     */
    private boolean mAutoDescriptionUpdate;
    private ImageView mColorMask;
    private ImageView mIconView;
    /**
     * Kept so a running selection animation can be cancelled before the next one starts.
     */
    private ValueAnimator mSelectionAnimation;
    private SPenUtilImage mUtilImage;
    
    public SpenBrushPenView(Context context) {
        super(context);
        this.mAutoDescriptionUpdate = true;
        this.mUtilImage = new SPenUtilImage(context, "", 1.0F);
        this.initialize();
    }

    public SpenBrushPenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mAutoDescriptionUpdate = true;
        this.mUtilImage = new SPenUtilImage(context, "", 1.0F);
        this.initialize();
    }

    /**
     * Cancels only an animation that is still running.
     */
    private void clearSelectionAnimation() {
        if (this.mSelectionAnimation != null && this.mSelectionAnimation.isRunning()) {
            this.mSelectionAnimation.cancel();
        }

    }

    private void initialize() {
        Resources resources = this.getResources();
        this.PALETTE_PEN_TYPE_AIR_BRUSH_MASK_MARGIN_TOP = resources.getDimensionPixelSize(R.dimen.drawing_brush_type_button_airbrush_mask_margin_top);
        this.PALETTE_PEN_TYPE_MASK_HEIGHT = resources.getDimensionPixelSize(R.dimen.drawing_brush_type_button_mask_height);
        this.PALETTE_PEN_TYPE_MASK_CALI_HEIGHT = resources.getDimensionPixelSize(R.dimen.drawing_brush_type_button_mask_cali_height);
        // The selection lift is a negative fraction of the button height, so the view moves up: a
        // 100 px button gives -24 px.
        this.PALETTE_PEN_TYPE_BUTTON_TRANSLATION_Y = -0.24F * (float)resources.getDimensionPixelSize(R.dimen.drawing_brush_type_button_height);
    }

    /**
     * Converts a pen class name into a localized accessibility label in two steps: the simple name
     * picks a numeric type, then the type picks a string resource. For example,
     * "...preload.Pencil3" becomes "Pencil3", then type 6, then the pencil string.
     */
    private void setPenContentDescription(String penName) {
        Context context = this.getContext();
        // Only the simple class name (last segment) identifies the pen type
        String[] parts = penName.split("\\.");
        String description = parts[parts.length - 1];
        // Starts at 1 so "ChineseBrush", whose case only breaks, keeps type 1 and gets the Chinese
        // brush string.
        int type = 1;

        switch(description) {
        case "InkPen":
            type = 2;
            break;
        case "ChineseBrushBig":
            type = 22;
            break;
        case "Marker":
            type = 3;
            break;
        case "Pastel":
            type = 26;
            break;
        case "Pencil":
            type = 4;
            break;
        case "Smudge":
            type = 31;
            break;
        case "Marker2":
            type = 18;
            break;
        case "Crayon2":
            type = 8;
            break;
        case "FountainPen":
            type = 10;
            break;
        case "Pencil501":
            type = 28;
            break;
        case "Pencil502":
            type = 29;
            break;
        case "Pencil503":
            type = 30;
            break;
        case "MontblancFountainPen":
            type = 12;
            break;
        case "ChineseBrush":
            break;
        case "ChineseBrushSmall":
            type = 23;
            break;
        case "MagicPen":
            type = 9;
            break;
        case "Brush":
            type = 0;
            break;
        case "OilBrush2":
            type = 15;
            break;
        case "OilBrush3":
            type = 16;
            break;
        case "BrushPen":
            type = 17;
            break;
        case "AirBrushPen":
            type = 20;
            break;
        case "Pencil2":
            type = 5;
            break;
        case "Pencil3":
            type = 6;
            break;
        case "OilPastel":
            type = 25;
            break;
        case "PatternPen":
            type = 27;
            break;
        case "WaterColorBrush":
            type = 19;
            break;
        case "MontblancCalligraphyPen":
            type = 13;
            break;
        case "ArtPencil":
            type = 21;
            break;
        case "ObliquePen":
            type = 11;
            break;
        case "Crayon":
            type = 7;
            break;
        case "Eraser":
            type = 24;
            break;
        case "OilBrush":
            type = 14;
            break;
        default:
            // Any unlisted name gets -1, which makes the second switch return without touching the
            // description.
            type = -1;
            break;
        }

        // Several types share one label, such as all three pencils or all three oil brushes.
        switch(type) {
        case 0:
            description = context.getResources().getString(R.string.pen_string_brush);
            break;
        case 1:
            description = context.getResources().getString(R.string.pen_string_chinese_brush);
            break;
        case 2:
            description = context.getResources().getString(R.string.pen_string_pen);
            break;
        case 3:
            description = context.getResources().getString(R.string.pen_string_highlighter_pen);
            break;
        case 4:
        case 5:
        case 6:
            description = context.getResources().getString(R.string.pen_string_pencil);
            break;
        case 7:
        case 8:
            description = context.getResources().getString(R.string.pen_string_crayon);
            break;
        case 9:
            description = context.getResources().getString(R.string.pen_string_correction_pen);
            break;
        case 10:
            description = context.getResources().getString(R.string.pen_string_fountain_pen);
            break;
        case 11:
            description = context.getResources().getString(R.string.pen_string_calligraphy_pen);
            break;
        case 12:
            description = context.getResources().getString(R.string.pen_string_fountain_pen);
            break;
        case 13:
            description = context.getResources().getString(R.string.pen_string_calligraphy_pen);
            break;
        case 14:
        case 15:
        case 16:
            description = context.getResources().getString(R.string.pen_string_oil_brush);
            break;
        case 17:
            description = context.getResources().getString(R.string.pen_string_chinese_brush);
            break;
        case 18:
            description = context.getResources().getString(R.string.pen_string_marker_pen);
            break;
        case 19:
            description = context.getResources().getString(R.string.pen_string_water_color_brush);
            break;
        case 20:
            description = context.getResources().getString(R.string.pen_string_air_brush);
            break;
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
            // Types 21 to 31 keep the simple class name itself, such as "Pastel", as the
            // description.
            break;
        default:
            return;
        }
        // mIconView must already be set by onFinishInflate, or this call fails.
        if (this.mAutoDescriptionUpdate) {
            mIconView.setContentDescription(description);
        }

    }

    /**
     * Drops the references and closes the image helper; any later call that uses mUtilImage, such
     * as setPenInfo, would fail.
     */
    public void close() {
        this.mColorMask = null;
        this.mIconView = null;
        this.mSelectionAnimation = null;
        this.mUtilImage.close();
        this.mUtilImage = null;
    }

    /**
     * Does nothing until setPenInfo has found the mask view.
     */
    public void enablePenMask(boolean enable) {
        if (this.mColorMask != null) {
            if (enable) {
                this.mColorMask.setVisibility(View.VISIBLE);
            } else {
                this.mColorMask.setVisibility(View.GONE);
            }
        }

    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Later methods depend on mIconView being found here.
        this.mIconView = (ImageView)this.findViewById(R.id.pen_hover_info);
        // Keeps focus on this layout instead of the inner icon, so onFocusChanged below sees it.
        this.mIconView.setFocusable(false);
    }

    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.setBackgroundColor(536870912);
        } else {
            // A value of 0 makes the background transparent again when focus leaves.
            this.setBackgroundColor(0);
        }

    }

    /**
     * A non-null text is pinned and blocks automatic updates; null re-enables them but does not
     * restore an earlier description.
     */
    public void setFixedContentDescription(String description) {
        if (description != null) {
            this.mIconView.setContentDescription(description);
            this.mAutoDescriptionUpdate = false;
        } else {
            this.mAutoDescriptionUpdate = true;
        }

    }

    public void setPenColor(int color) {
        if (this.mColorMask != null) {
            // With SRC_ATOP the color is painted only where the mask drawable already has pixels,
            // so the tint follows the brush shape.
            this.mColorMask.setColorFilter(color | -16777216, PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * Returns false and leaves every view untouched for any pen other than the seven listed
     * preload names.
     */
    public boolean setPenInfo(SpenPenPluginInfo info, SpenPenPluginManager manager) {
        String penName = info.getPenName();
        info.getPluginInfo().iconImageUri.equals("iconImageUri");

        String iconName;
        String maskName;
        switch(penName) {
        case "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush":
            iconName = "note_brush_water";
            maskName = "note_brush_water_mask";
            break;
        case "com.samsung.android.sdk.pen.pen.preload.OilBrush3":
            iconName = "note_brush_oil";
            maskName = "note_brush_oil_mask";
            break;
        case "com.samsung.android.sdk.pen.pen.preload.BrushPen":
            iconName = "note_brush_cali";
            maskName = "note_brush_cali_mask";
            break;
        case "com.samsung.android.sdk.pen.pen.preload.Pencil3":
            iconName = "note_brush_pencil";
            maskName = "note_brush_pencil_mask";
            break;
        case "com.samsung.android.sdk.pen.pen.preload.Crayon2":
            iconName = "note_brush_color_pencil";
            maskName = "note_brush_color_pencil_mask";
            break;
        case "com.samsung.android.sdk.pen.pen.preload.Marker2":
            iconName = "note_brush_maker";
            maskName = "note_brush_maker_mask";
            break;
        case "com.samsung.android.sdk.pen.pen.preload.AirBrushPen":
            iconName = "note_brush_airbrush";
            maskName = "note_brush_airbrush_mask";
            break;
        default:
            Log.d("SpenBrushPenView", "not supported pen! " + penName);
            return false;
        }

        this.mUtilImage.setSprViewBackground(this.mIconView, iconName);
        // The full pen name is stored as the view tag.
        this.setTag(info.getPenName());
        this.setPenContentDescription(info.getPenName());
        this.mColorMask = (ImageView)this.findViewById(R.id.color_mask);
        if (this.mColorMask != null) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams)this.mColorMask.getLayoutParams();
            // topMargin and height are reset on each call because the same layout params object is
            // reused when the pen changes.
            layoutParams.topMargin = 0;
            layoutParams.height = this.PALETTE_PEN_TYPE_MASK_HEIGHT;
            // AirBrushPen must be tested first because its name also contains "BrushPen"; in the
            // other order the air brush would get the calligraphy height.
            if (info.getPenName().contains("AirBrushPen")) {
                layoutParams.topMargin = this.PALETTE_PEN_TYPE_AIR_BRUSH_MASK_MARGIN_TOP;
            } else if (info.getPenName().contains("BrushPen")) {
                layoutParams.height = this.PALETTE_PEN_TYPE_MASK_CALI_HEIGHT;
            }

            this.mColorMask.setLayoutParams(layoutParams);
            this.mUtilImage.setSprImageViewDrawable(this.mColorMask, maskName);
            // If the plugin object is not loaded yet, it is loaded here and then checked again. If
            // it is still null, the mask keeps its previous tint.
            if (info.getPenPluginObject() == null) {
                Log.i("SpenBrushPenView", "pen is not loaded : " + info.getPenName());
                manager.loadPenPlugin(this.getContext(), info.getPenName());
            }

            if (info.getPenPluginObject() != null) {
                int color = info.getPenPluginObject().getColor();
                Log.i("SpenBrushPenView", "color=" + color + " : " + info.getPenName());
                this.setPenColor(color);
                Log.d("SpenBrushPenView", "mPenTypeLayout setColorFilter=" + color + ", name=" + info.getPenName() + " mask height " + layoutParams.height);
            }
        }

        return true;
    }

    /**
     * The icon must already have a content description, from setPenInfo or
     * setFixedContentDescription, because toString is called on it. Index is zero-based: index 0
     * of count 5 fills the template with 1 and 5.
     */
    public void setPenListContentDescription(int index, int count) {
        String iconDescription = this.mIconView.getContentDescription().toString();
        // A zero count or a negative index leaves the layout's description unchanged.
        if (count > 0 && index >= 0) {
            String selected = this.getContext().getResources().getString(R.string.pen_string_tab_selected_tts);
            String doubleTap = this.getContext().getResources().getString(R.string.pen_string_color_double_tap_to_apply);
            selected = String.format(selected, new Object[]{Integer.valueOf(index + 1), Integer.valueOf(count)});
            this.setContentDescription(iconDescription + "," + selected + ", " + doubleTap);
        }

    }

    public void setSelected(boolean selected) {
        // Both branches compare against isSelected before super.setSelected updates it, so the
        // animation runs only on a real change of state.
        if (selected && !this.isSelected()) {
            // Cancelling first stops two animators from driving translationY at the same time.
            this.clearSelectionAnimation();
            this.mSelectionAnimation = ObjectAnimator.ofFloat(this, "translationY", new float[]{this.PALETTE_PEN_TYPE_BUTTON_TRANSLATION_Y});
            this.mSelectionAnimation.setInterpolator(new PathInterpolator(0.0F, 0.0F, 0.2F, 1.0F));
            this.mSelectionAnimation.setDuration(200L);
            this.mSelectionAnimation.start();
        } else if (!selected && this.isSelected()) {
            this.clearSelectionAnimation();
            // Deselecting animates back to the resting position, 0, from wherever a cancelled
            // animation left off.
            this.mSelectionAnimation = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0F});
            this.mSelectionAnimation.setInterpolator(new PathInterpolator(0.33F, 0.0F, 0.1F, 1.0F));
            this.mSelectionAnimation.setDuration(200L);
            this.mSelectionAnimation.start();
        }

        super.setSelected(selected);
    }
}
