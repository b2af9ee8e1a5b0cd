/*
 * Eraser settings panel built on SpenBrushPenBaseLayout. It appends a clear-all button to the base
 * content area and shows a preview strip whose height follows the eraser size and whose opacity
 * follows the alpha byte of the pen colour. The public constructor makes a standalone panel that
 * loads preferences, saves them in close and forwards setting-close events to an ActionListener;
 * the package constructor, which takes a shared plugin manager, does none of these. setPenInfo and
 * the size callback rebuild the preview bitmap, while the alpha callback only changes view alpha.
 * close releases bitmaps, listeners and views before calling super.close.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.spen.R;
import com.samsung.android.spr.drawable.Spr;

public class SpenBrushPenEraserLayout extends SpenBrushPenBaseLayout {
    private static final String TAG = "SpenBrushPenEraserLayout";
    /**
     * Plugin name that setEraserPen selects and compares with the pen interface's current setting
     * name.
     */
    private static final String ERASER_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    private Button mEraseAllButton;
    private View mEraseAllview;
    private View mEraserPreviewPattern;
    /**
     * True for the public constructor and false for the plugin-manager constructor; it decides
     * whether preferences are saved and the changed listener is installed.
     */
    private boolean mSoloLayout = true;

    public interface EventListener {
        void onClearAll();
    }
    public interface ActionListener {
        public void onClose();
    }

    private EventListener mEraserListener = null;
    private ActionListener mPublicActionListener = null;
    private static final String clearAllButtonPath = "clear_all_button";
    /**
     * Static, so the width written by getPreview is shared by every instance; it stays 1 until
     * getPreview first runs.
     */
    private static int mEraserWidth = 1;

    public SpenBrushPenEraserLayout(Context context, SpenSettingViewPenInterface settingPen) {
        super(context, settingPen);
        initView();
        setListener();
        // Only the standalone constructor loads preferences; close saves them under the same
        // mSoloLayout condition.
        mUIDataManager.loadPreferences();
    }

    SpenBrushPenEraserLayout(Context context, SpenSettingViewPenInterface settingPen, SpenPenPluginManager penPluginManager) {
        super(context, settingPen, penPluginManager);
        mSoloLayout = false;
        initView();
        setListener();
    }

    /**
     * Inflates the clear-all row, appends it to the base content container, and styles the
     * button's font, text colour and background; the row is returned so close can unbind it.
     */
    private View eraseAllButton() {
        LinearLayout content = (LinearLayout) mTotalLayoutContainer.findViewById(R.id.drawing_brush_setting_popup_item_content);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.drawing_brush_setting_popup_eraseall, null);
        content.addView(layout);
        mEraseAllButton = (Button) layout.getChildAt(0);

        mEraseAllButton.setText(mContext.getResources().
                getString(R.string.pen_string_clear_all).toUpperCase());

        try {
            // The font name is the last '/' segment of the flip-font path, and a path without '/'
            // is used whole; "a/b/default" gives "default", which picks Roboto Regular.
            String fontPath = mUtilText.getFontPathFlipFont(mContext, 1);
            String[] splitFontPath = fontPath.split("/");
            String fontName;
            fontName = splitFontPath.length-1 > 0 ? splitFontPath[splitFontPath.length-1] : fontPath;
            if ("monotype".equalsIgnoreCase(fontName) || "default".equalsIgnoreCase(fontName) || "".equals(fontName)) {
                mEraseAllButton.setTypeface(SPenUtilText.getTyface("/system/fonts/Roboto-Regular.ttf"));
            }else {
                mEraseAllButton.setTypeface(Typeface.DEFAULT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Pressed and default states map to the same colour, so the text does not change colour on
        // press.
        int states[][] = {{android.R.attr.state_pressed}, {}};
        int colors[];
        colors = new int[]{
                Color.argb(255, 244, 106, 78),
                Color.argb(255, 244, 106, 78)
        };
        mEraseAllButton.setTextColor(new ColorStateList(states, colors));
        mSpenSettingObserver.addButtonBackground(mEraseAllButton, clearAllButtonPath,
                Color.BLACK, Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
        return layout;
    }

    private void setPreviewAlpha() {
        // Maps the 0–255 pen alpha to the view's 0–1 alpha; 128 gives about 0.5.
        mEraserPreviewPattern.setAlpha((float) mPenAlpha / 255);
        mEraserPreviewPattern.invalidate();
    }

    /**
     * Rebuilds the preview background: its height is the pen size in pixels, scaled down to fit
     * the parent when needed, and its width is mEraserWidth. It reads mPenInfo and getMaxPenSize,
     * so it must run after the pen info is set. mEraserPreviewPattern must already exist, which
     * means getPreview has to be called first.
     */
    private void updatePreview() {
        View parent = (View) mEraserPreviewPattern.getParent();
        int height = parent.getHeight();
        int previewHeight = (int) mPenInfo.size;
        float changedScale = 1.0f;
        float originHeight = getMaxPenSize();

        // Before the first layout pass the parent height is 0, so the eraser preview-height
        // dimension is used instead.
        if ( height == 0 ) {
            height = mContext.getResources().getDimensionPixelSize(R.dimen.drawing_brush_preview_height_eraser);
        }

        // Scaling applies only when the maximum size exceeds 9% of the height, and it maps the
        // maximum to 90% of the height. With height 100 and max 200, the scale is 100/200*0.9 =
        // 0.45, so size 50 becomes 22 px after int truncation.
        if (height != 0 && originHeight > 0.09f*(float)height) {
            changedScale = (((float)height) / originHeight) * 0.9f ;
            previewHeight *= changedScale ;
        }
        Log.d(TAG, "update Preview - change preview scale : "+changedScale+", "+height+" / "+originHeight);

        ViewGroup.LayoutParams linearParams = mEraserPreviewPattern.getLayoutParams();
        if (linearParams != null) {
            linearParams.height = previewHeight;
            mEraserPreviewPattern.requestLayout();
        }

        Log.d(TAG, "update Preview : " + mEraserWidth + " x " + previewHeight + ", " + getContext().getResources().getDisplayMetrics().density);
        Drawable eraserPatternDrawable = Spr.getDrawable(mContext.getResources(),
                R.drawable.drawing_popup_eraser_pattern, null);
        // The pattern is rasterized, stretched to mEraserWidth by previewHeight, and given corner
        // radius half the height, which rounds its ends fully.
        Bitmap unscaledPreviewBitmap = drawableToBitmap(eraserPatternDrawable);
        Bitmap scaledPreviewBitmap = Bitmap.createScaledBitmap(
                unscaledPreviewBitmap, mEraserWidth, previewHeight, true);
        unscaledPreviewBitmap.recycle();

        Bitmap roundPatternBitmap = getRoundedCornerBitmap(
                scaledPreviewBitmap, previewHeight / 2);
        scaledPreviewBitmap.recycle();

        // The cast assumes the previous background is a BitmapDrawable, as set by this method.
        Drawable backgroundDrawable = mEraserPreviewPattern.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(null);
            ((BitmapDrawable) backgroundDrawable).getBitmap().recycle();
            mEraserPreviewPattern.setBackground(null);
        }
        // The alpha is the top byte of the ARGB colour; 0x80FF0000 gives 128.
        mPenAlpha = (mPenInfo.color >> 24) & 0xFF;
        mEraserPreviewPattern.setBackground(new BitmapDrawable((Resources)mContext.getResources(), roundPatternBitmap));
        setPreviewAlpha();
    }


    @Override
    public void close() {
        if ( mContext == null ) return ;

        // Only the standalone panel saves preferences and drops the changed listener it installed
        // in setListener.
        if ( mSoloLayout ) {
            mUIDataManager.savePreferences();
            setOnChangedListener(null);
        }

        if (mEraseAllButton != null) {
            mEraseAllButton.setBackground(null);
            mEraseAllButton.setOnClickListener(null);
        }

        mEraserListener = null;
        mPublicActionListener = null;

        if (mEraserPreviewPattern != null) {
            Drawable backgroundDrawable = mEraserPreviewPattern.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.setCallback(null);
                ((BitmapDrawable) backgroundDrawable).getBitmap().recycle();
                mEraserPreviewPattern.setBackground(null);
            }
            mUtilImage.unbindDrawables(mEraserPreviewPattern);
            mEraserPreviewPattern = null;
        }

        mUtilImage.unbindDrawables(mEraseAllview);
        mEraseAllview = null;

        // Base cleanup runs last, after this class has released its own views.
        super.close();
    }

    @Override
    View getPreview() {
        View view = null;

        if (mEraserPreviewPattern == null) {
            // Sets the shared width used for every later preview bitmap.
            mEraserWidth = getContext().getResources().
                    getDimensionPixelSize(R.dimen.drawing_brush_preview_eraser_preview_width2);

            Resources res = getContext().getResources();
            int measuredHeight = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_height_eraser);
            int margin = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_margin_side);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.drawing_brush_eraser_preview, null);
            mEraserPreviewPattern = view.findViewById(R.id.drawing_brush_setting_popup_eraser_preview);

            // Full width with a fixed height, plus side and bottom margins taken from dimensions.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, measuredHeight);
            params.bottomMargin = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_margin_bottom_eraser);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            view.setLayoutParams(params);
        }

        return view;
    }

    @Override
    int getTitleId() {
        return R.string.pen_string_eraser_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs after super.initView because eraseAllButton looks up the content container inside
        // mTotalLayoutContainer.
        mEraseAllview = eraseAllButton();
        Button.OnClickListener eraseAllListener = new Button.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clear-all notifies the listener if one is set, then hides this whole panel.
                if (mEraserListener != null) {
                    mEraserListener.onClearAll();
                }
                setVisibility(View.GONE);
            }
        };
        if (mEraseAllButton != null) {
            mEraseAllButton.setOnClickListener(eraseAllListener);
        }
    }

    @Override
    protected void initialize() {
        // The returned Resources object is discarded.
        getContext().getResources();
    }

    /**
     * Alpha changes only reapply view alpha, while size changes rebuild the whole preview bitmap.
     */
    void onAlphChanged() {
        setPreviewAlpha();
    }
    void onPenSizeChanged() { updatePreview(); }

    public void setActionListener(ActionListener listener) {
        mPublicActionListener = listener;
    }

    public void setEraserListener(EventListener eraserListener) {
        // A null argument is ignored, so this cannot clear the listener; close does that.
        if (eraserListener != null) {
            mEraserListener = eraserListener;
        }
    }
    /**
     * Selects the eraser plugin and pushes its setting info to the pen interface when the current
     * pen has a different name. It then applies the plugin's minimum and maximum sizes to the
     * panel. When no plugin object exists for the selected index, it returns right after
     * selection.
     */
    public void setEraserPen() {
        String name = ERASER_PEN_NAME;
        mUIDataManager.selectPen(name);
        SpenPenInterface inf = mUIDataManager.getPenPluginObject(mUIDataManager.mPenNameIndex);
        if (inf == null) {
            return;
        }
        if (mUIDataManager.mSettingViewPenInterface.getPenSettingInfo().name.equals(name) == false) {
            mUIDataManager.mSettingViewPenInterface.setPenSettingInfo(mUIDataManager.mSettingInfo);
        }
        float minSize = inf.getMinSettingValue();
        float maxSize = inf.getMaxSettingValue();

        // The maximum comes before the minimum, matching the order of setPenInfo's parameters.
        setPenInfo(mUIDataManager.mSettingInfo, mUIDataManager.mPenNameIndex, maxSize, minSize, mCanvasSize);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Standalone panels forward only setting-close to the public ActionListener; change and
        // seekbar events are ignored.
        if ( mSoloLayout ) {
            setOnChangedListener(new SpenBrushPenBaseLayout.ActionListener() {

                @Override
                public void onChanged(SpenSettingPenInfo penInfo) {}
                @Override
                public void onSettingClose(int key) {
                    if (mPublicActionListener != null) {
                        mPublicActionListener.onClose();
                    }
                }

                @Override
                public void onSeekbarChanged(int min, int max) {}

            });
        }
    }

    @Override
    void setPenInfo(SpenSettingPenInfo penInfo, int penIndex,
                           float maxSize, float minSize, int canvasSize) {
        super.setPenInfo(penInfo, penIndex, maxSize, minSize, canvasSize);
        // Runs after the base has stored the new pen info, which updatePreview reads.
        updatePreview() ;
    }
}
