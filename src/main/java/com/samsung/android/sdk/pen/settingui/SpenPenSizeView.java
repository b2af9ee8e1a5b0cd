/*
 * Shows five pen size buttons, each with a live stroke preview, and a selector circle that marks
 * the chosen button. The constructor measures the display, reads dimensions from resources and
 * builds the views. setPenInfo must then be called with the current pen: it computes the five
 * stroke sizes and levels into mPenSizeList and mPenSizeLevelList and moves the selector. Until
 * then, a click reports the zero-filled arrays. A click reports the clicked button's stored size
 * and level to the listeners and moves the selector. close releases the previews, the plugins if
 * this view created its own plugin manager, and its references.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.spen.R;

import java.util.ArrayList;

/**
 * Base layout class of the pen size setting view.
 */
public class SpenPenSizeView extends RelativeLayout {
    private static final String TAG = "SpenPenSizeView";
    private final static int SDK_VERSION = Build.VERSION.SDK_INT;
    /**
     * setPenInfo divides the shorter screen side by this unit, so a plugin setting value becomes
     * pixels.
     */
    private final static float SCREEN_UNIT = 360f;
    /**
     * Stands in for the canvas size when the measured shorter side is zero or one of the two
     * tablet widths below.
     */
    private final static int SCREEN_WIDTH_WQHD = 1440;
    private static final int SCREEN_WIDTH_WQHD_TB = 1520; //WQHD Tablet
    private static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;
    /**
     * Fractions of the min-to-max size range for the five buttons when the pen name contains
     * "InkPen". They rise non-linearly, so small ink sizes are more finely spaced.
     */
    private static final float[] mInkSizeRatio = { 0.00f, 0.09f, 0.24f, 0.53f, 1.0f };
    /**
     * Evenly spaced fractions of the size range for the five buttons of every other pen. Each
     * fraction times 100 is the button's level, with 1 used for the zero fraction.
     */
    private static final float[] mPenSizeRatio = { 0.00f, 0.25f, 0.50f, 0.75f, 1.00f };

    /**
     * These static fields are overwritten by each instance's constructor, so all instances share
     * the last values read.
     */
    private static int PREVIEW_STROKE_END_MARGIN = 0;

    private static int FOCUS_CIRCLE_PADDING_SMALL = 0;
    private static int FOCUS_CIRCLE_PADDING_MIDDLE = 0;
    private static int FOCUS_CIRCLE_PADDING_BIG = 0;

    /**
     * setPenInfo and the click listener change the selector padding only when this equals 1.
     */
    private static int DEVICE_TYPE = 0;
    /* Pen preview for each size item */
    private SpenPenPreview[] mPenPreview;
    /* Button layout */
    private RelativeLayout[] mSizeButton;
    private ImageView mSizeSelector;
    /* Custom path of the background images */
    private String mCustom_imagepath;
    /* Utility object to use setting image */
    private SPenUtilImage mUtilImage;
    /* Utility object to use setting layout */
    private SpenUtilLayout mUtilLayout;
    /* Utility object to use setting text */
    private SPenUtilText mUtilText;
    /* Interface object for callback function */
    private ActionListener mActionListener;
    /**
     * Shorter side of the real display in pixels, used to turn plugin min/max setting values into
     * stroke sizes.
     */
    int mCanvasSize = 0;
    private GSIMLoggingListener mGSIMLoggingListener = null;
    /* Context object to use application's resources */
    private Context mContext;

    private SpenPenPluginManager mPenPluginManager;
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private SpenPluginManager mPluginManager;

    private int[] mPenSizeList;
    private int[] mPenSizeLevelList;
    /**
     * Holds the 1-based button position (1 to 5) of the selection, not the 1 to 100 size level.
     */
    private int mCurrentSizeLevel = 1;
    /**
     * When true, close unloads every loaded pen plugin and drops the plugin manager; a manager
     * passed in by the caller is left alone.
     */
    private boolean mIsOwnerOfPluginManager = false; //true if the object create a plugin manager

    private RelativeLayout mTotalLayout;

    /**
     * 0-based index of the selected button; the delayed redraw in setPenInfo uses it.
     */
    int mSelectedIndex = 0;
    String mSelectedPenName = "";

    /**
     * Base constructor of the SpenPenSizeView class.
     * @param context Current application's Context
     * @param custom_imagepath Custom Filepath of background image
     * @param manager SpenPenPluginManager
     */
    public SpenPenSizeView(Context context, String custom_imagepath, SpenPenPluginManager manager) {
        super(context);
        mContext = context;
        mCustom_imagepath = custom_imagepath;
        mUtilImage = new SPenUtilImage(mContext, mCustom_imagepath, 1.0f);
        mUtilLayout = new SpenUtilLayout(mContext);
        mUtilText = new SPenUtilText(mContext);

        // A caller-supplied manager is shared and not owned; otherwise the view builds its own
        // from the singleton plugin manager and owns it.
        if (manager != null) {
            mIsOwnerOfPluginManager = false;
            mPluginManager = null;
            mPenPluginManager = manager;
        } else {
            mIsOwnerOfPluginManager = true;
            mPluginManager = SpenPluginManager.getInstance(mContext);
            mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        }

        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();

        mPenSizeList = new int[5];
        mPenSizeLevelList = new int[5];

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point resolution = new Point();
        display.getRealSize(resolution);
        int min_display = 0;
        int width_resolution = resolution.x;
        int height_resolution = resolution.y;
        // Takes the shorter side, so the result is the same in portrait and landscape. For
        // example, 1440x2960 gives 1440.
        if (width_resolution < height_resolution) {
            min_display = width_resolution;
        } else {
            min_display = height_resolution;
        }
        mCanvasSize = min_display;
        Log.i(TAG, "canvas size: " + mCanvasSize);

        // A measured side of 1520 or 1532 is treated as 1440, so these tablets get the same pixel
        // sizes as a 1440-wide screen.
        if (mCanvasSize == 0 || mCanvasSize == SCREEN_WIDTH_WQHD_TB || mCanvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
            mCanvasSize = SCREEN_WIDTH_WQHD;
        }
        PREVIEW_STROKE_END_MARGIN = mUtilLayout.getDimensionPixelSize("handwriting_size_setting_preview_end_margin");
        FOCUS_CIRCLE_PADDING_SMALL = mUtilLayout.getDimensionPixelSize("handwriting_color_setting_focus_circle_padding_small");
        FOCUS_CIRCLE_PADDING_MIDDLE = mUtilLayout.getDimensionPixelSize("handwriting_color_setting_focus_circle_padding_middle");
        FOCUS_CIRCLE_PADDING_BIG = mUtilLayout.getDimensionPixelSize("handwriting_color_setting_focus_circle_padding_big");

        DEVICE_TYPE = mUtilLayout.getInteger("common_device_type");

        // Must run after the dimension and device-type values above are read, because the view
        // setup relies on the utility objects created earlier.
        initView();
    }

    /**
     * Initializes SpenPenSizeView
     */
    private void initView() {
        // Fixes the outer size from resource dimensions, then inflates the inner layout and adds
        // it as the only child.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                mUtilLayout.getDimensionPixelSize("common_total_layout_width"),
                mUtilLayout.getDimensionPixelSize("handwriting_size_setting_height")
        );
        setLayoutParams(layoutParams);

        int i;
        RelativeLayout total_layout = (RelativeLayout) mUtilLayout.getLayout("setting_handwriting_size_view");
        mTotalLayout = total_layout;

        mSizeButton = new RelativeLayout[5];

        mSizeButton[0] = (RelativeLayout) total_layout.findViewById(R.id.handwriting_size_button_1);
        // Pointing the first button's left focus and the last button's right focus back at
        // themselves keeps D-pad focus from leaving the row at either end.
        mSizeButton[0].setNextFocusLeftId(mSizeButton[0].getId());
        mSizeButton[1] = (RelativeLayout) total_layout.findViewById(R.id.handwriting_size_button_2);
        mSizeButton[2] = (RelativeLayout) total_layout.findViewById(R.id.handwriting_size_button_3);
        mSizeButton[3] = (RelativeLayout) total_layout.findViewById(R.id.handwriting_size_button_4);
        mSizeButton[4] = (RelativeLayout) total_layout.findViewById(R.id.handwriting_size_button_5);
        mSizeButton[4].setNextFocusRightId(mSizeButton[4].getId());

        for (RelativeLayout sizeButton : mSizeButton) {
            sizeButton.setOnClickListener(mSizeClickListenter);
            // On newer SDK levels each button gets an oval ripple whose color is a light
            // translucent black only while focused, so keyboard focus shows on the button.
            if (SDK_VERSION > 19) {
                int[][] states = new int[][]{new int[]{android.R.attr.state_focused}, new int[]{-android.R.attr.state_focused},};
                int[] colors = new int[]{Color.argb(0x29, 0, 0, 0), 0};

                ColorStateList linkColor = new ColorStateList(states, colors);
                ShapeDrawable rippleMask = new ShapeDrawable(new OvalShape());
                RippleDrawable foregroundRipple = new RippleDrawable(linkColor, null, rippleMask);
                sizeButton.setBackground(foregroundRipple);
            }
        }
        mPenPreview = new SpenPenPreview[5];
        mPenPreview[0] = (SpenPenPreview) total_layout.findViewById(R.id.handwriting_size_button_preview_1);
        mPenPreview[1] = (SpenPenPreview) total_layout.findViewById(R.id.handwriting_size_button_preview_2);
        mPenPreview[2] = (SpenPenPreview) total_layout.findViewById(R.id.handwriting_size_button_preview_3);
        mPenPreview[3] = (SpenPenPreview) total_layout.findViewById(R.id.handwriting_size_button_preview_4);
        mPenPreview[4] = (SpenPenPreview) total_layout.findViewById(R.id.handwriting_size_button_preview_5);
        i = 0;
        // Every preview shares the one plugin manager and is tagged with its index as a string,
        // "0" to "4".
        for (SpenPenPreview preview : mPenPreview) {
            preview.setPenPlugin(mPenPluginManager);
            preview.setTag(Integer.toString(i));
            i++;
        }
        mSizeSelector = (ImageView) total_layout.findViewById(R.id.handwriting_size_selector);
        mSizeSelector.setImageDrawable(mUtilImage.setDrawableImg("note_handwriting_selected_circle"));
        LayoutParams btnLayoutParams = (LayoutParams) mSizeButton[0].getLayoutParams();
        LayoutParams selectorLayoutParams = (LayoutParams) mSizeSelector.getLayoutParams();
        // Copies the first button's margins, so the selector starts over button 1 before
        // setPenInfo places it.
        selectorLayoutParams.topMargin = btnLayoutParams.topMargin;
        selectorLayoutParams.leftMargin = btnLayoutParams.leftMargin;
        mSizeSelector.setLayoutParams(selectorLayoutParams);

        addView(total_layout);
    }

    /**
     * Close the view.
     */
    public void close() {
        Log.d(TAG, "close");

        // A null context means close already ran, so a second call returns here.
        if (mContext == null) {
            return;
        }
        // Each plugin's bitmap is cleared before it is unloaded, and every info entry is closed
        // whether or not its plugin object was loaded.
        if (mIsOwnerOfPluginManager && mPenPluginInfoList != null) {
            for (int i = 0; i < mPenPluginInfoList.size(); i++) {
                if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                    mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                    mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                }
                mPenPluginInfoList.get(i).close();
            }
            mPenPluginInfoList.clear();
            mPenPluginInfoList = null;
            mPenPluginManager = null;
        }
        mActionListener = null;
        mGSIMLoggingListener = null;
        for (int i = 0; i < 5; i++) {
            mPenPreview[i].close();
            mPenPreview[i] = null;
        }
        if (mPenSizeList != null) {
            mPenSizeList = null;
        }
        if (mPenSizeLevelList != null) {
            mPenSizeLevelList = null;
        }
        mPenPreview = null;
        mUtilLayout = null;
        mUtilText = null;
        // Unbinds drawables from this view tree before the image utility reference is dropped
        // below.
        mUtilImage.unbindDrawables(this);
        if (mSizeButton != null) {
            for (int i = 0; i < 5; i++) {
                mSizeButton[i] = null;
            }
            mSizeButton = null;
        }
        mUtilImage = null;
        mContext = null;
    }

    /**
     * Gets the value of the pen size level.
     * @return The current pen size level
     */
    public int getPenSizeLevel() {
        // Returns 1 to 5, the position of the selected button, as set by setPenInfo; clicks do not
        // change it.
        Log.d(TAG, "getPenSizeLevel =" + mCurrentSizeLevel);
        return mCurrentSizeLevel;
    }

    /**
     * This interface function is used when using callback function of the SpenPenSizeView.
     * onSizeChanged is called when a pen size is selected.
     */
    public interface ActionListener {
        /**
         * Receives the button's pixel size and its level, 1 to 100.
         */
        void onSizeChanged(int size, int level);
    }

    public interface GSIMLoggingListener {
        /**
         * Unlike ActionListener, the click listener passes the 0-based button index here as the
         * level.
         */
        void onSizeChanged(int size, int level);
    }

    /**
     * Set a callback object for SpenPenSizeView using an interface.
     * The onSizeChanged() function must be implemented.
     * @param actionListener Object in which the ActionListener interface has been implemented
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
    public void setGSIMLoggingListener(GSIMLoggingListener gSIMLoggingListener) {
        // A null argument is ignored, so an existing listener can't be cleared this way; close
        // clears it.
        if (gSIMLoggingListener != null) {
            mGSIMLoggingListener = gSIMLoggingListener;
        }
    }

    /**
     * Change the size of the pen on the canvas. This function highlights the size appropriate for the changed size
     * and applies the pen size set to the preview.
     * @param info Pen info (Size, color, name)
     */
    public void setPenInfo(SpenSettingPenInfo info) {
        float min_size_per;
        float max_size_per;

        // An out-of-range level is reset to 0, so it is derived from info.size below.
        if (info.sizeLevel < 0 || info.sizeLevel > 100) {
            info.sizeLevel = 0;
        }
        // Loads the named pen plugin on demand, because its min and max setting values and
        // advanced setting are needed below.
        int index = mPenPluginManager.getPenPluginIndexByPenName(info.name);
        mSelectedPenName = info.name;
        if (mPenPluginInfoList.get(index).getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(mContext, info.name);
        }
        min_size_per = mPenPluginInfoList.get(index).getPenPluginObject().getMinSettingValue();
        max_size_per = mPenPluginInfoList.get(index).getPenPluginObject().getMaxSettingValue();
        String advancedSetting = mPenPluginInfoList.get(index).getPenPluginObject().getAdvancedSetting();

        // Scales the plugin range to the canvas. For example, a min of 1 and a max of 25 on a 1440
        // canvas give minValue 4, maxValue 100 and range i 96.
        float minValueTemp = mCanvasSize * min_size_per / 360f;
        float maxValueTemp = mCanvasSize * max_size_per / 360f;

        int minValue = Math.round(minValueTemp);
        int maxValue = Math.round(maxValueTemp);

        int i = maxValue - minValue;
        int j = i / 4;

        int size = 0;
        int sizeLevel = 1;
        int preview_size = 0;

        // With no level given, it is derived from size: at or below minValue gives 1, at or above
        // maxValue gives 100, and in between a proportional value.
        if (info.sizeLevel == 0) {
            if (info.size <= minValue) {
                info.sizeLevel = 1;
            } else if (info.size >= maxValue) {
                info.sizeLevel = 100;
            } else {
                info.sizeLevel = Math.round(((info.size - minValue) / i) * 100);
            }
        }

        // Snaps the level to the nearest of the five button levels and rewrites info.size to
        // match. The thresholds are midpoints: 1, 25, 50, 75 and 100 for most pens. With the
        // example range, level 30 becomes 25 and size 4 + round(96 * 0.25) = 28.
        if (!info.name.contains("InkPen")) {
            if (info.sizeLevel < 13) {
                info.sizeLevel = 1;
                info.size = minValue + Math.round(i * mPenSizeRatio[0]);
            } else if (info.sizeLevel < 38) {
                info.sizeLevel = 25;
                info.size = minValue + Math.round(i * mPenSizeRatio[1]);
            } else if (info.sizeLevel < 63) {
                info.sizeLevel = 50;
                info.size = minValue + Math.round(i * mPenSizeRatio[2]);
            } else if (info.sizeLevel < 88) {
                info.sizeLevel = 75;
                info.size = minValue + Math.round(i * mPenSizeRatio[3]);
            } else {
                info.sizeLevel = 100;
                info.size = minValue + Math.round(i * mPenSizeRatio[4]);
            }
        } else {
            // Ink pens snap to 1, 9, 24, 53 and 100, each threshold halfway between neighbours.
            // For example, level 30 becomes 24 and size 4 + round(96 * 0.24) = 27.
            if (info.sizeLevel < 5) {
                info.sizeLevel = 1;
                info.size = minValue + Math.round(i * mInkSizeRatio[0]);
            } else if (info.sizeLevel < 17) {
                info.sizeLevel = 9;
                info.size = minValue + Math.round(i * mInkSizeRatio[1]);
            } else if (info.sizeLevel < 39) {
                info.sizeLevel = 24;
                info.size = minValue + Math.round(i * mInkSizeRatio[2]);
            } else if (info.sizeLevel < 77) {
                info.sizeLevel = 53;
                info.size = minValue + Math.round(i * mInkSizeRatio[3]);
            } else {
                info.sizeLevel = 100;
                info.size = minValue + Math.round(i * mInkSizeRatio[4]);
            }

        }

        // Preview strokes are sized from the shorter screen side capped at 800 dp, not from
        // mCanvasSize. At density 2, a 2560 side is capped to 1600, while 1440 at density 3 stays
        // 1440.
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int widthPixel = metrics.widthPixels;
        int heightPixel = metrics.heightPixels;

        int screenTypeSize = 0;
        if (widthPixel < heightPixel) {
            screenTypeSize = widthPixel;
        } else {
            screenTypeSize = heightPixel;
        }

        int result = 0;
        if (screenTypeSize > 800 * metrics.density) {
            result = (int) ((800 * metrics.density));
        } else {
            result = screenTypeSize;
        }

        minValueTemp = result * min_size_per / 360f;
        maxValueTemp = result * max_size_per / 360f;

        int minPreviewValue = Math.round(minValueTemp);
        int maxPreviewValue = Math.round(maxValueTemp);

        int iPreview = maxPreviewValue - minPreviewValue;
        int jPreview = iPreview / 4;

        Log.d(TAG, "setPenInfo name=" + info.name);
        Log.d(TAG, "setPenInfo size=" + info.size);
        Log.d(TAG, "setPenInfo sizeLevel=" + info.sizeLevel);
        Log.d(TAG, "setPenInfo minValue=" + minValue);
        Log.d(TAG, "setPenInfo maxValue=" + maxValue);

        // This check comes after the plugin lookups and size math above, so it only skips the
        // per-button preview updates.
        if (mPenPreview == null) {
            Log.e(TAG, "setPenInfo mPenPreview is null");
            return;
        }
        boolean found = false;
        // For each button, configures its preview and fills the size and level arrays that the
        // click listener later reports.
        for (int count = 0; count < 5; count++) {
            mPenPreview[count].setPenType(info.name);
            mPenPreview[count].setStrokeColor(info.color);
            // The alpha is the top byte of the ARGB color, shifted down to 0 to 255.
            mPenPreview[count].setStrokeAlpha((info.color & 0xFF000000) >>> 24);
            if (advancedSetting != null) {
                mPenPreview[count].setStrokeAdvancedSetting(advancedSetting);
            }

            if (info.name.contains("InkPen")) {
                size = minValue + Math.round(i * mInkSizeRatio[count]);
                preview_size = minPreviewValue + Math.round(iPreview * mInkSizeRatio[count]);
                // A zero ratio would give level 0, so the first button uses level 1. Ink levels
                // are therefore 1, 9, 24, 53 and 100.
                if (mInkSizeRatio[count] != 0.0f) {
                    sizeLevel = Math.round(mInkSizeRatio[count] * 100.0f);
                } else {
                    sizeLevel = 1;
                }
            } else {
                size = minValue + Math.round(i * mPenSizeRatio[count]);
                preview_size = minPreviewValue + Math.round(iPreview * mPenSizeRatio[count]);
                if (mPenSizeRatio[count] != 0.0f) {
                    sizeLevel = Math.round(mPenSizeRatio[count] * 100.0f);
                } else {
                    sizeLevel = 1;
                }
            }

            // Each preview also gets the pen's current real size, while its drawn stroke uses the
            // smaller preview scale.
            mPenPreview[count].setOriginalStrokeSize(info.size);
            mPenPreview[count].setStrokeSize(preview_size);

            mPenSizeList[count] = size;
            mPenSizeLevelList[count] = sizeLevel;
            Log.d(TAG, "setPenInfo i=" + count + " : size=" + size + " level=" + mPenSizeLevelList[count]);

            // The stroke point count depends on the pen type: 4 for markers, 8 for brush pens, 10
            // otherwise.
            if (info.name.contains("Marker")) {
                mPenPreview[count].setStrokePointNum(4);
            } else if (info.name.contains("BrushPen")) {
                mPenPreview[count].setStrokePointNum(8);

                int maxPreviewSize = getResources().getDimensionPixelSize(R.dimen.handwriting_size_setting_preview_width);
                // The largest brush preview is shrunk to the average of the preview width and the
                // fourth button's size. For example, width 60 with minPreview 4 and step 24 gives
                // (60 + 76) / 2 = 68.
                if (maxPreviewSize < preview_size && count == 4) {
                    Log.d(TAG, "stroke size changed because preview size is too small.");
                    preview_size = (maxPreviewSize + (minPreviewValue + (count - 1) * jPreview)) / 2;
                    mPenPreview[count].setStrokeSize(preview_size);
                }
            } else {

                mPenPreview[count].setStrokePointNum(10);
            }
            mPenPreview[count].setStrokeEndMargin(PREVIEW_STROKE_END_MARGIN);

            // The snapped level equals exactly one button's level, so one button is selected;
            // found keeps a repeated level from selecting a second.
            if (info.sizeLevel == sizeLevel && !found) {
                Log.d(TAG, "setPenInfo - found !! index=" + count);
                found = true;
                mSelectedIndex = count;
                mCurrentSizeLevel = count + 1;
                // The selector takes the button's own layout params, so it sits exactly over that
                // button.
                LayoutParams btnLayoutParams = (LayoutParams) mSizeButton[count].getLayoutParams();
                mSizeSelector.setLayoutParams(btnLayoutParams);

                // On device type 1, the selector gets a larger inset around the bigger marker,
                // oblique and brush buttons.
                if (DEVICE_TYPE == 1) {
                    if ((mSelectedPenName.contains("Marker") && count == 3)
                            || (mSelectedPenName.contains("ObliquePen") && count == 4)) {
                        mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE);
                    } else if (mSelectedPenName.contains("Marker") && count == 4) {
                        mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG);
                    } else if (mSelectedPenName.contains("BrushPen") && count == 4) {
                        mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE);
                    } else {
                        mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL);
                    }
                }
                if (info.size != size && null != mActionListener) {
                    Log.d(TAG, "setPenInfo, onSizeChanged=" + mPenSizeList[count]);
                    mActionListener.onSizeChanged(mPenSizeList[count], mPenSizeLevelList[count]);
                }

                // Spoken descriptions number the buttons 1 to 5 and mark each as selected or not
                // selected.
                final String accessibilityText = mUtilText.setString("pen_string_size") + " " + Integer.toString(mCurrentSizeLevel) + " " + mUtilText.setString("pen_string_selected");
                mSizeButton[count].setContentDescription(accessibilityText);
            } else {
                mPenPreview[count].invalidate();
                final String accessibilityText = mUtilText.setString("pen_string_size") + " " + Integer.toString(count + 1) + " " + mUtilText.setString("pen_string_not_selected");
                mSizeButton[count].setContentDescription(accessibilityText);

            }
        }

        // Posting with no delay redraws the selected preview after the current message finishes.
        // The null check covers a close that runs in between.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (mPenPreview != null) {
                    mPenPreview[mSelectedIndex].invalidate();
                }
            }
        }, 0);
    }

    public void setSelectorColor(int color) {
        // SRC_ATOP tints only the selector's opaque pixels with the given color.
        mSizeSelector.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The following codes are for the responses to the button input
     */
    private final OnClickListener mSizeClickListenter = new OnClickListener() {
        public void onClick(View v) {

            // Matches the clicked view against the buttons by equality. Only that button reports
            // its stored values; every button's description is refreshed.
            for (int count = 0; count < 5; count++) {
                if (mSizeButton[count].equals(v)) {
                    if (null != mActionListener) {
                        Log.d(TAG, "onClick, size=" + mPenSizeList[count] + " level=" + mPenSizeLevelList[count]);
                        mActionListener.onSizeChanged(mPenSizeList[count], mPenSizeLevelList[count]);
                    }
                    if (null != mGSIMLoggingListener) {
                        mGSIMLoggingListener.onSizeChanged(mPenSizeList[count], count);
                    }

                    LayoutParams btnLayoutParams = (LayoutParams) mSizeButton[count].getLayoutParams();
                    mSizeSelector.setLayoutParams(btnLayoutParams);

                    if (DEVICE_TYPE == 1) {
                        if ((mSelectedPenName.contains("Marker") && count == 3)
                                || (mSelectedPenName.contains("ObliquePen") && count == 4)) {
                            mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE);
                        } else if (mSelectedPenName.contains("Marker") && count == 4) {
                            mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG, FOCUS_CIRCLE_PADDING_BIG);
                        } else if (mSelectedPenName.contains("BrushPen") && count == 4) {
                            mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE, FOCUS_CIRCLE_PADDING_MIDDLE);
                        } else {
                            mSizeSelector.setPadding(FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL, FOCUS_CIRCLE_PADDING_SMALL);
                        }
                    }

                    final String accessibilityText = mUtilText.setString("pen_string_size") + " " + Integer.toString(count + 1) + " " + mUtilText.setString("pen_string_selected");
                    mSizeButton[count].setContentDescription(accessibilityText);
                } else {
                    final String accessibilityText = mUtilText.setString("pen_string_size") + " " + Integer.toString(count + 1) + " " + mUtilText.setString("pen_string_not_selected");
                    mSizeButton[count].setContentDescription(accessibilityText);
                }
            }
        }
    };

}
