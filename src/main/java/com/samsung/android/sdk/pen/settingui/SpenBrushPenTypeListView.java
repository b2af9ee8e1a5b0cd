/*
 * Shows one pen view per plugin pen, skipping the plain brush pen and any pen whose view rejects
 * its plugin info, each with equal weight in this LinearLayout. A touch-up inside a pen, or DPAD
 * centre or Enter while it is focused, runs penTypePerformClick, which calls every registered
 * click and selection listener with the pen's tag. A click does not change the visible selection.
 * Callers apply selection through setPenType, which moves the selected state and pen masks and
 * tints the pen, and clear it through setUnselected. mSelectedIndex tracks the selected child (-1
 * for none) and is reset on detach unless menu mode is on.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.spen.R;

import java.util.ArrayList;

class SpenBrushPenTypeListView extends LinearLayout {
    private static final String BRUSH_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Brush";
    private static final String TAG = "SpenBrushPenTypeListView";
    /**
     * Stored already negated so it can be used directly as each pen's bottom margin.
     */
    private int PALETTE_PEN_UNSELECTED_MARGIN;
    private int PALETTE_VIEW_LAYOUT_HEIGHT;
    private ArrayList<View> mPenImages;
    private SpenPenPluginManager mPenPluginManager;
    /**
     * Child index of the pen shown as selected, or -1 when none is.
     */
    private int mSelectedIndex = -1;
    /**
     * When true, the selection is kept when the view is detached from the window.
     */
    private boolean mIsMenuMode = false;
    private ArrayList<OnPenClickListener> mPenClickListeners = new ArrayList<>();
    private ArrayList<OnPenSelectionListener> mPenSelectionListeners = new ArrayList<>();
    private final OnTouchListener mPenTypeTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A click fires only on UP inside the view's bounds. The parent is always
            // barred from intercepting, so it cannot take over the gesture.
            if ((event.getAction() == MotionEvent.ACTION_UP) &&
                    (event.getX() > 0 && (event.getX() < v.getWidth()) &&
                            (event.getY() > 0) && (event.getY() < v.getHeight()))) {
                // When penTypePerformClick returns true (no usable index), the listener returns at
                // once and skips the disallow request below.
                if (penTypePerformClick(v)) {
                    return true;
                }
            }
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
    };
    private final OnKeyListener mPenTypeKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of a focused view clicks, so the matching key-up does not fire a
            // second click; all other keys pass on.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (v.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    penTypePerformClick(v);
                    return true;
                }
            }
            return false;
        }
    };


    public SpenBrushPenTypeListView(Context context) {
        super(context);
        // Constructors without a manager argument build their own SpenPenPluginManager from
        // SpenPluginManager.getInstance(context).
        mPenPluginManager = new SpenPenPluginManager(SpenPluginManager.getInstance(context));
        initialize(context);
    }

    public SpenBrushPenTypeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPenPluginManager = new SpenPenPluginManager(SpenPluginManager.getInstance(context));
        initialize(context);
    }

    public SpenBrushPenTypeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPenPluginManager = new SpenPenPluginManager(SpenPluginManager.getInstance(context));
        initialize(context);
    }

    public SpenBrushPenTypeListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mPenPluginManager = new SpenPenPluginManager(SpenPluginManager.getInstance(context));
        initialize(context);
    }

    public SpenBrushPenTypeListView(Context context, SpenPenPluginManager penPluginManager) {
        super(context);
        mPenPluginManager = penPluginManager;
        initialize(context);
    }
    /**
     * Forces the alpha byte to full and keeps RGB; for example, 0x00336699 becomes 0xFF336699.
     */
    private int getMaxAlphaColor(int Color) {
        return Color | 0xff000000;
    }

    /**
     * A substring match, not an exact one: the first child in order whose tag text contains
     * penName wins, and -1 means none matched.
     */
    private int getPenNameIndex(String penName) {
        Log.d(TAG, "getPenNameIndex of name =" + penName);

        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getTag().toString().contains(penName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Reads both dimensions before penTypeLayout, which uses them in every pen's layout params.
     */
    private void initialize(Context context) {
        Resources res = getResources();
        PALETTE_VIEW_LAYOUT_HEIGHT =
                res.getDimensionPixelSize(R.dimen.drawing_brush_setting_penlist_height);
        PALETTE_PEN_UNSELECTED_MARGIN =
                (-res.getDimensionPixelSize(R.dimen.drawing_brush_type_button_mask_height));
        penTypeLayout();
        Log.d(TAG, "initialize " + getChildCount());
    }
    /**
     * Does nothing when the index is already selected. Otherwise it selects the new child before
     * deselecting the old one. The new child is fetched without a range check, so callers pass a
     * valid index.
     */
    private void penSelectAnimation(int selectIndex) {
        if ((mSelectedIndex != selectIndex)) {

            Log.d(TAG, "penSelectAnimation " + mSelectedIndex + " to " + selectIndex + " : " + hashCode());
            ((SpenBrushPenView) getChildAt(selectIndex)).setSelected(true);
            if (mSelectedIndex != -1) {
                ((SpenBrushPenView) getChildAt(mSelectedIndex)).setSelected(false);
            }
            mSelectedIndex = selectIndex;
        }
    }
    private void penSelectIndex(int index) {
        Log.d(TAG, "penSelectIndex index=" + index);
        penSelectAnimation(index);
        requestLayout();
    }
    private void penTypeLayout() {
        String penType;
        mPenImages = new ArrayList<>();

        int penNum = 0;

        // Ids start at 1000 and count only the pens actually added; for plugins A, Brush and B,
        // the views get 1000 and 1001.
        for (SpenPenPluginInfo plInfo : mPenPluginManager.getPenPluginInfoList()) {
            penType = plInfo.getPenName();
            if (penType.equals(BRUSH_PEN_NAME)) {
                continue;
            }
            SpenBrushPenView penImageViewLayout = (SpenBrushPenView) SpenBrushPenView.
                    inflate(getContext(), R.layout.drawing_setting_pen_view, null);

            // Pens whose view rejects the plugin info are skipped before an id is taken, so ids
            // stay consecutive.
            if (!penImageViewLayout.setPenInfo(plInfo, mPenPluginManager)) {
                continue;
            }
            penImageViewLayout.setId(penNum + 1000);
            penImageViewLayout.setOnKeyListener(mPenTypeKeyListener);
            penImageViewLayout.setOnTouchListener(mPenTypeTouchListener);
            LinearLayout.LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.MATCH_PARENT, PALETTE_VIEW_LAYOUT_HEIGHT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = PALETTE_PEN_UNSELECTED_MARGIN;
            addView(penImageViewLayout, layoutParams);
            mPenImages.add(penImageViewLayout);
            penNum += 1;
        }
        // Runs after the loop because each call needs the final pen count penNum along with the
        // pen's index.
        for (int index = 0; index < mPenImages.size(); index++) {
            ((SpenBrushPenView) mPenImages.get(index)).setPenListContentDescription(index, penNum);
        }
        setFadingEdgeLength(0);
        setHorizontalScrollBarEnabled(false);
    }
    /**
     * Finds the clicked view's index by tag, clamps it into 0..childCount-1 and calls the
     * listeners; it does not change the selection itself. It returns true only when the clamped
     * index is outside mPenImages, and then calls no listener. Otherwise it plays the click sound
     * and returns false.
     */
    private boolean penTypePerformClick(View view) {
        String penName = view.getTag().toString();

        int selectedIndex;
        selectedIndex = getPenNameIndex(penName);
        Log.d(TAG, "selected Index: " + selectedIndex);

        // Example: an unmatched tag gives -1, which is clamped to 0, so selection listeners
        // receive order 0.
        if (selectedIndex >= getChildCount()) {
            selectedIndex = getChildCount() - 1;
        } else if (selectedIndex < 0) {
            selectedIndex = 0;
        }

        if (selectedIndex >= mPenImages.size()) {
            return true;
        }

        for (OnPenClickListener listener : mPenClickListeners) {
            listener.onPenClicked(penName, view.isSelected());
        }
        for (OnPenSelectionListener listener : mPenSelectionListeners) {
            listener.onPenSelected(penName, selectedIndex);
        }

        playSoundEffect(SoundEffectConstants.CLICK);

        return false;
    }
    /**
     * setPenEraserMask maps visible true to enablePenMask(false), so the old selection's mask is
     * disabled before penSelectIndex moves mSelectedIndex. For a pen whose name does not contain
     * "Eraser", the image (child 0) and mask (child 1) are tinted at full alpha, and the new pen's
     * mask is enabled.
     */
    private void setPen(int index, View view, String penName, int color) {
        setPenEraserMask(mSelectedIndex, true);
        penSelectIndex(index);
        if (!penName.contains("Eraser")) {
            Log.d(TAG, "penTypePerformClick setColorFilter=" + color + ", name=" + penName);
            ((ImageView) ((ViewGroup) view).getChildAt(0)).setColorFilter(
                    getMaxAlphaColor(color), PorterDuff.Mode.SRC_ATOP);
            setPenMaskColor(penName, color);
            setPenEraserMask(penName, false);
        }
    }

    /**
     * Inverted flag: visible true disables the pen mask and false enables it. The tag must match
     * exactly, and only the first match changes.
     */
    private void setPenEraserMask(String name, boolean visible) {
        for (int index = 0; index < getChildCount(); index++) {
            SpenBrushPenView view = (SpenBrushPenView) getChildAt(index);
            if (view.getTag().toString().equals(name)) {
                view.enablePenMask(!visible);
                break;
            }
        }
    }

    /**
     * Index variant, used with mSelectedIndex; -1 or any other out-of-range index is ignored.
     */
    private void setPenEraserMask(int index, boolean visible) {
        if (index >= 0 && index < getChildCount()) {
            SpenBrushPenView view = (SpenBrushPenView) getChildAt(index);
            view.enablePenMask(!visible);
        }
    }
    /**
     * Tints child 1 of the first pen view whose tag matches exactly, with alpha forced to full.
     */
    private void setPenMaskColor(String name, int color) {
        for (int index = 0; index < getChildCount(); index++) {
            ViewGroup penImageViewLayout = (ViewGroup) getChildAt(index);
            if (penImageViewLayout.getTag().toString().equals(name)) {
                ((ImageView) penImageViewLayout.getChildAt(1)).setColorFilter(0xFF000000 | color,
                        PorterDuff.Mode.SRC_ATOP);
                Log.d(TAG, "setPenMaskColor color=" + color + ", name=" + name);
                break;
            }
        }
    }

    public boolean addOnPenClickListener(OnPenClickListener listener) {
        return mPenClickListeners.add(listener);
    }

    public boolean addOnPenSelectionListener(OnPenSelectionListener listener) {
        return mPenSelectionListeners.add(listener);
    }

    /**
     * Closes every pen view and drops the pen list and all listeners; the pen views stay attached
     * as children.
     */
    public void close() {
        if (this.mPenImages != null) {
            for (int i = 0; i < this.mPenImages.size(); i++) {
                View pen = this.mPenImages.get(i);
                pen.setOnFocusChangeListener(null);
                pen.setBackground(null);
                if (pen instanceof SpenBrushPenView) {
                    ((SpenBrushPenView) pen).close();
                }
            }
            this.mPenImages.clear();
            this.mPenImages = null;
        }
        this.mPenSelectionListeners.clear();
        this.mPenClickListeners.clear();
    }

    public void enableMenuMode(boolean enable) {
        mIsMenuMode = enable;
    }

    /**
     * Outside menu mode, detaching clears every child's selected state and the index, so the next
     * setPenType starts from no selection.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!mIsMenuMode) {
            for (int index = 0; index < getChildCount(); index++) {
                getChildAt(index).setSelected(false);
            }
            mSelectedIndex = -1;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public boolean removeOnPenClickListener(OnPenClickListener listener) {
        return mPenClickListeners.remove(listener);
    }

    public boolean removeOnPenSelectionListener(OnPenSelectionListener listener) {
        return mPenSelectionListeners.remove(listener);
    }

    /**
     * Uses an exact tag match, unlike getPenNameIndex. An unknown name leaves the loop past the
     * last child and changes nothing.
     */
    public void setPenType(String name, int color) {
        int index;
        View penImage = null;
        for (index = 0; index < getChildCount(); index++) {
            penImage = getChildAt(index);
            if (penImage.getTag().toString().equals(name)) {
                break;
            }
        }
        if (index >= getChildCount()) {
            return;
        }

        if (penImage == null) {
            return;
        }
        setPen(index, penImage, name, color);
    }

    /**
     * Clears the selection only when the selected pen's tag equals name, so a name for any other
     * pen does nothing. It also disables that pen's mask.
     */
    public void setUnselected(String name) {
        SpenBrushPenView pen;
        if (mSelectedIndex > -1 && mSelectedIndex < getChildCount()) {
            pen = ((SpenBrushPenView) getChildAt(mSelectedIndex));
            if (pen.getTag().toString().equals(name)) {
                pen.setSelected(false);
                pen.enablePenMask(false);
                mSelectedIndex = -1;
            }
        }
    }

    /**
     * isSelected is the clicked view's selected state, read before any selection change.
     */
    interface OnPenClickListener {
        void onPenClicked(String name, boolean isSelected);
    }

    /**
     * orderNo is the clamped child index from penTypePerformClick.
     */
    interface OnPenSelectionListener {
        void onPenSelected(String name, int orderNo);
    }

}
