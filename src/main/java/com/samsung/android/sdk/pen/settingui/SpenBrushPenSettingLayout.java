/*
 * Brush settings panel built on SpenBrushPenBaseLayout. It supplies a SpenBrushPreview stroke
 * preview and a container that holds pen type list views. setPenInfo pushes the pen type, size,
 * colour and eraser state to the preview, may scale the preview based on canvas size and density,
 * and tints the size and alpha seekbars. The size and alpha callbacks update only the preview.
 * close empties the pen list, closes the preview and then runs the base cleanup.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.spen.R;

@SuppressLint("ViewConstructor")
class SpenBrushPenSettingLayout extends SpenBrushPenBaseLayout {
    private static final String TAG = "SpenBrushPenSettingLayout";
    private SpenBrushPreview mPenPreview;
    private RelativeLayout mPenListContainer;

    SpenBrushPenSettingLayout(Context context, SpenSettingViewPenInterface settingPen, SpenPenPluginManager pluginManager) {
        super(context, settingPen, pluginManager);
        initView();
        setListener();
    }

    /**
     * The container is inflated on the first call and inserted at index 0 of the content area.
     * Each call then adds the given view to pen_list_parent at full width and the fixed pen-list
     * height.
     */
    void addPenListView(SpenBrushPenTypeListView view) {
        if (mPenListContainer == null) {
            LinearLayout content = (LinearLayout) mTotalLayoutContainer.findViewById(R.id.drawing_brush_setting_popup_item_content);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mPenListContainer = (RelativeLayout) inflater.inflate(R.layout.drawing_brush_setting_popup_penlist, null);
            content.addView(mPenListContainer, 0);
        }

        ViewGroup threeLineGroup = (ViewGroup) mTotalLayoutContainer.
                findViewById(R.id.pen_list_parent);

        int penListViewHeight = getContext().getResources().
                getDimensionPixelSize(R.dimen.drawing_brush_setting_penlist_height);
        threeLineGroup.addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, penListViewHeight));
    }

    @Override
    protected void close() {
        if ( mContext == null ) return ;
        // The pen list parent is emptied only when a container has been created.
        if (mPenListContainer != null) {
            ViewGroup threeLineGroup = (ViewGroup) mTotalLayoutContainer.
                    findViewById(R.id.pen_list_parent);
            threeLineGroup.removeAllViews();
        }

        mPenPreview.close();
        mPenPreview = null;

        mUtilImage.unbindDrawables(mPenListContainer);
        mPenListContainer = null;

        super.close();
    }

    @Override
    View getPreview() {
        // Created on the first call; later calls return the same instance.
        if (mPenPreview == null) {
            mPenPreview = new SpenBrushPreview(getContext());
            Resources res = getContext().getResources();
            int measuredWidth = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_layout_width);
            int measuredHeight = res.getDimensionPixelSize(R.dimen.drawing_brush_preview_height_pen);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(measuredWidth, measuredHeight);
            params.gravity = Gravity.CENTER;
            mPenPreview.setLayoutParams(params);
        }

        return mPenPreview;
    }

    @Override
    int getTitleId() {
        return R.string.pen_string_brush_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        // Resetting the container here makes the first addPenListView inflate a fresh one.
        // mPenPreview must be non-null by this point, since setPenPlugin is called on it.
        mPenListContainer = null;
        mPenPreview.setPenPlugin(mUIDataManager.mPenPluginManager);
    }

    @Override
    protected void initialize() {
        // Gives mPenInfo a default instance before any setPenInfo call.
        mPenInfo = new SpenSettingPenInfo();
        getContext().getResources();
    }

    void onAlphChanged() {
        // Pen opacity
        mPenPreview.setStrokeAlpha(mPenAlpha);
        mPenPreview.invalidate();
    }
    void onPenSizeChanged() {
        mPenPreview.setStrokeSize(mPenInfo.size);
        mPenPreview.invalidate();
    }

    @Override
    void setPenInfo(SpenSettingPenInfo penInfo, int penIndex,
                    float maxSize, float minSize, int canvasSize) {
        super.setPenInfo(penInfo, penIndex, maxSize, minSize, canvasSize);
        mPenPreview.setPenType(mPenInfo.name);
        mPenPreview.setStrokeSize(mPenInfo.size);
        // Eraser pens preview in white; other pens use their own colour.
        mPenPreview.setStrokeColor(mPenInfo.isEraserEnabled ? Color.WHITE : mPenInfo.color);
        mPenPreview.setEraserEnabled(mPenInfo.isEraserEnabled);
        mPenPreview.invalidate();

        // doUpScale ends up true whenever the canvas is larger than the original, in every branch,
        // or when the original size in dp lies in [420, 600). For example, 1440 px at density 3
        // gives dp 480, so upscaling applies even at ratio 1.
        double canvasRatio = mCanvasSize / (double) mCanvasSizeOriginal;
        float dp = mCanvasSizeOriginal / mContext.getResources().getDisplayMetrics().density;
        Log.i(TAG, "setPenInfo canvasRatio=" + canvasRatio + ", dp=" + dp);
        boolean doUpScale = false;
        if (canvasRatio > 1) {
            if (dp >= 600) {
                canvasRatio = 1.2f;
                doUpScale = true;
            } else if (canvasRatio < 1.7f) {
                canvasRatio = 1.8f;
                doUpScale = true;
            } else {
                canvasRatio += 1;
                doUpScale = true;
            }
        } else if (420 <= dp && dp < 600) {
            canvasRatio = 1.2f;
            doUpScale = true;
        }
        if (doUpScale) {
            Log.i(TAG, "setPenInfo canvasRatio -> " + canvasRatio);
            // setScale receives the dp value.
            mPenPreview.setScale(dp);
            mPenPreview.invalidate();
        }

        if (mPenInfo.isEraserEnabled) {
            // With the eraser on, both seekbars are transparent. Otherwise the size bar gets the
            // colour forced opaque and the alpha bar keeps its alpha; 0x40112233 gives 0xFF112233
            // and 0x40112233.
            mPenSizeSeekbarView.setColor(Color.TRANSPARENT);
            mPenAlphaSeekbarView.setColor(Color.TRANSPARENT);
        } else {
            mPenSizeSeekbarView.setColor(0xFF000000 | (mPenInfo.color & 0x00FFFFFF));
            mPenAlphaSeekbarView.setColor(mPenInfo.color);
        }

        // The height is reset to wrap content so the panel resizes to its new contents.
        mTotalLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTotalLayout.requestLayout();
    }
}
