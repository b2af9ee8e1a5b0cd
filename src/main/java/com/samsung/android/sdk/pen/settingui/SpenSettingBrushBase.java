package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * SpenSettingBrushBase is to build a general base Setting UI with a pen info layout. <br>
 * It supports to make a variable pen setting information <br>
 * which requires various pen settings with pen plug-in setting UI <br>
 * {@link com.samsung.android.sdk.pen.SpenSettingViewPenInterface} <br>
 * Extends {@link android.widget.RelativeLayout}
 */

@SuppressWarnings("deprecation")
abstract class SpenSettingBrushBase extends RelativeLayout
{
    private static final String TAG = SpenSettingBrushBase.class.getSimpleName();
    Display mDisplay;
    DisplayMetrics localDisplayMetrics;
    final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
    /**
     * Plugin sizes use a 360-wide scale, so pixels = value * canvas size / 360. For example, 2 on
     * a 1440 canvas is 8.
     */
    final static float SCREEN_UNIT = 360.f;
    final static int SCREEN_WIDTH_WQHD = 1440;
    final static int SCREEN_WIDTH_WQHD_TB = 1520;
    final static int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;
    final static int SMALLEST_WIDTH_TABLET = 768;
    /**
     * Alpha bytes forced onto Marker colors (76 = 0x4C) and Pencil2 colors (160 = 0xA0).
     */
    final private int MARKER_ALPHA_VALUE = 76;
    final private int PENCIL2_ALPHA_VALUE = 160;
    SpenPenPluginManager mPenPluginManager;
    private SpenPluginManager mPluginManager;
    ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    SpenSettingPenInfo mSettingInfo;
    int mPenNameIndex = 0;
    int mPenAlpha = 0xff;
    List<SpenSettingPenInfo> mPenDataList;
    Context mContext;
    SpenSharedPreferencesManager mPenSharedPreferencesManager;
    private SpenSettingViewInterface mSettingViewInterface;
    SpenSettingViewPenInterface mSettingViewPenInterface;
    static final int USE_PHYSICAL_SIZE = 1;
    static final int USE_DISPLAY_SIZE = 2;
    int mCanvasSize = SCREEN_WIDTH_WQHD;
    private boolean mIsOwnerOfPluginManager;
    /**
     * -1 means no fixed size; any other value is returned by calculateCanvasSize unchanged.
     */
    private int mIsUsedDisplaySize = -1;
    private boolean mIsUserDataSet = false;

    /**
     * Constructor
     *
     * @param context The SpenSettingPenLayout context
     */
    SpenSettingBrushBase(Context context)
    {
        super(context);
        mContext = context;
        // The owning constructor builds its own SpenPenPluginManager and unloads the plugins on
        // close.
        mIsOwnerOfPluginManager = true;
        mPluginManager = SpenPluginManager.getInstance(context);
        construct(context);
    }

    /**
     * Constructor
     * @hide
     * @param context The SpenSettingPenLayout context
     * @param penPluginManager The pen plug-in manager which has pen plug-in information
     */
    SpenSettingBrushBase(Context context, SpenPenPluginManager penPluginManager)
    {
        super(context);
        mContext = context;
        // With a shared manager, mPluginManager stays null and close leaves the plugins loaded.
        mIsOwnerOfPluginManager = false;
        mPenPluginManager = penPluginManager;
        construct(context);
    }

    private void construct(Context context)
    {
        // Plugins come first. The display fields must be set before calculateCanvasSize reads
        // them.
        initPenPlugin(context);
        mSettingViewInterface = null;
        mSettingViewPenInterface = null;
        localDisplayMetrics = context.getResources().getDisplayMetrics();
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mCanvasSize = this.calculateCanvasSize();
        mSettingInfo = new SpenSettingPenInfo();
    }

    private void initPenPlugin(Context context)
    {
        if (mIsOwnerOfPluginManager)
        {
            mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        }
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
    }

    /**
     * Calculate the canvas size of device displays.
     * @return The canvas size
     */
    int calculateCanvasSize() {
        return calculateCanvasSize(USE_DISPLAY_SIZE);
    }

    @SuppressWarnings({ "deprecation" })
    int calculateCanvasSize(int calculateType) {
        int canvasSize = mCanvasSize;
        // Any value other than -1 is returned as-is, skipping the display queries and width fixups
        // below.
        if (mIsUsedDisplaySize != -1) {
            return mIsUsedDisplaySize;
        }

        // Always takes the shorter side, so the result does not depend on orientation.
        // Display.getMode exists only from API 23, so older releases read the real size.
        if (calculateType == USE_PHYSICAL_SIZE) {
            if (SDK_VERSION >= Build.VERSION_CODES.M) {
                if (mDisplay.getMode().getPhysicalWidth() < mDisplay.getMode().getPhysicalHeight()) {
                    canvasSize = mDisplay.getMode().getPhysicalWidth();
                } else {
                    canvasSize = mDisplay.getMode().getPhysicalHeight();
                }
            } else {
                Point displaySize = new Point();
                mDisplay.getRealSize(displaySize);
                if ((canvasSize = displaySize.x) >= displaySize.y) {
                    canvasSize = displaySize.y;
                }
            }
        } else {
            // Without metrics, the current mCanvasSize (initially 1440) is kept.
            if (localDisplayMetrics != null) {
                if ((canvasSize = localDisplayMetrics.widthPixels) >= localDisplayMetrics.heightPixels) {
                    canvasSize = localDisplayMetrics.heightPixels;
                }
            }
        }

        // If canvasSize have 0 value, default canvasSize is set to
        // SCREEN_WIDTH_WQHD
        if (canvasSize == 0) {
            canvasSize = SCREEN_WIDTH_WQHD;
        } else if (canvasSize == SCREEN_WIDTH_WQHD_TB) {
            // Widths of 1520 and 1532 are treated as 1440, so sizes scale exactly as on a
            // 1440-wide display.
            canvasSize = SCREEN_WIDTH_WQHD;
        } else if (canvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
            canvasSize = SCREEN_WIDTH_WQHD;
        }

        return canvasSize;
    }

    /**
     * Calculate the size of target pen with new canvas size by predefined pen size data
     * @param currentX : Current canvas size
     * @param currentSize : Current pen size
     * @param targetX : New canvas size
     * @return the pen size information
     */
    float updatePenSize(int currentX, float currentSize, int targetX, float minimum, float maximum)
    {
        float range = maximum - minimum;
        // Normalizes the size to the 360-unit scale, then to a percentage of [minimum, maximum].
        // Example: currentX 1440, size 24 and range 2..12 give 24*360/1440 = 6, then (6-2)/10*100
        // = 40. maximum must exceed minimum and currentX must be nonzero.
        int progressPoint = Math.round( (((currentSize * SCREEN_UNIT) / currentX) - minimum) / ((float)range) * 100.f);
        float adjustPoint1 = ((float)targetX) * minimum / SCREEN_UNIT;
        float adjustPoint2 = ((float)targetX) * maximum / SCREEN_UNIT;
        float adjustedCurrentSize = adjustPoint1;
        // A percentage at or below 0 yields the target minimum, and 99 or more snaps to the target
        // maximum. Continuing the example on targetX 1080: 6 + (36-6)*40/100 = 18.
        if (progressPoint > 0) {
            if (progressPoint >= 99) {
                adjustedCurrentSize = adjustPoint2;
            } else {
                adjustedCurrentSize += ((adjustPoint2 - adjustPoint1) * progressPoint) / 100.f;
            }
        }
        // These two values feed only the log line, where they show the new size keeps its
        // percentage.
        float maximumBySDKScale = SCREEN_UNIT * (float) adjustedCurrentSize / ((float) targetX);
        int adjustedProgressPoint = Math.round((maximumBySDKScale - minimum) / ((float)range) * 100.f);
        
        Log.d(TAG, "oldCanvas=" + currentX + " oldSize=" + currentSize + " oldProgress=" + progressPoint
                + " -> newCanvas=" + targetX + " newSize=" + adjustedCurrentSize + " newProgress=" + adjustedProgressPoint);
        return adjustedCurrentSize;
    }

    /**
     * Calculate the size of target pen with deciding point of target device
     * according to level proportion
     * @param oldX : Current canvas size
     * @param currentSize : Current pen size
     * @param targetX : New canvas size
     * @param minimum : minimum value for SDK Scale point
     * @param maximum : maximum value for SDK Scale point
     * @param levelPointNumber : The number of SDK Scale point
     * @return the new pen size
     */
    float updatePenSizeByLevel(int oldX, float currentSize, int targetX, float minimum, float maximum, int levelPointNumber) {
        float adjustPoint1 = ((float)oldX) * minimum / SCREEN_UNIT; // minimum on current displays = SDK Scale MIN value
        float adjustPoint2 = ((float)oldX) * maximum / SCREEN_UNIT; // maximum on current displays = SDK Scale MAX value
        // levelPointNumber must be at least 2. The step is computed on the old canvas and scaled
        // to the target. Example: oldX 1440, range 2..12 and 11 levels give points 8 and 48 and a
        // step of 4.
        float levelPointDistance = (adjustPoint2-adjustPoint1) / (levelPointNumber-1); // trackbar point value of one level for SDK Scale
        float oldLevelPoint = levelPointNumber - 1;
        for (int levelPoint=0; levelPoint<levelPointNumber; levelPoint++) {
            float checkPoint = 0;
            if (levelPoint == (levelPointNumber-1)) {
                checkPoint = adjustPoint2;
            } else {
                checkPoint = adjustPoint1 + levelPointDistance * (levelPoint);
            }
            // Picks the first level whose point is at or above the size. In the example, size 17
            // falls on level 3 (8, 12, 16, 20). If the size exceeds every point, oldLevelPoint
            // stays at the top level.
            if (currentSize <= checkPoint) {
                // found level point
                oldLevelPoint = levelPoint;
                break;
            }
        }
        // same process of old canvas
        float newSize = 0;
        // Only the top level maps to the target maximum. Other levels keep their step count on
        // the target's step, so the example on targetX 1080 gives 6 + 3*3 = 15.
        if (oldLevelPoint != (levelPointNumber-1)) {
            float adjustNewPoint1 = ((float)targetX) * minimum / SCREEN_UNIT;
            newSize = adjustNewPoint1 + (levelPointDistance * targetX / oldX * oldLevelPoint);
        } else {
            float adjustNewdPoint2 = ((float)targetX) * maximum / SCREEN_UNIT;
            newSize = adjustNewdPoint2;
            
        }
        return newSize;
    }

    /**
     * (Default Setting) filtering pen properties from sharedPreferences.
     * Marker and Pencil2 colors get a fixed alpha value.
     */
    private boolean modifyCurrentPenColor()
    {
        // Returns true only when the color was rewritten, so callers know to push it back to the
        // plugin.
        boolean ret = false;
        if (mSettingInfo.name.contains("Marker")) {
            // (Default Setting) Marker uses a fixed alpha value
            mSettingInfo.color = ((MARKER_ALPHA_VALUE) << 24) | (mSettingInfo.color & 0x00ffffff);
            ret = true;
        } else if (mSettingInfo.name.contains("Pencil2")) {
            mSettingInfo.color = ((PENCIL2_ALPHA_VALUE) << 24) | (mSettingInfo.color & 0x00ffffff);
            ret = true;
        }
        return ret;
    }

    /**
     * Get the pen setting interface of the attached view.
     * @hide
     */
    SpenSettingViewPenInterface getSettingViewPenInterface()
    {
        return mSettingViewPenInterface;
    }

    /**
     * Load the pen settings of the layout.
     */
    void loadPreferences() {
        Log.d(TAG, "loadPreferences");
        mPenSharedPreferencesManager = new SpenSharedPreferencesManager(
            mContext, mPenPluginInfoList, 0, USE_DISPLAY_SIZE);
        mPenDataList = mPenSharedPreferencesManager.getPenDataList();
        // Stored pen data is cleared right after it is read into mPenDataList.
        mPenSharedPreferencesManager.clearSharedPenData();
    }

    /**
     * Save the pen settings of the layout.
     */
    void savePreferences() {
        Log.d(TAG, "savePreferences");
        // Returns without saving unless a preferences manager and plugin data exist.
        if (mPenSharedPreferencesManager == null || mSettingInfo == null
            || mPenPluginInfoList == null || mPenPluginManager == null) {
            return;
        }

        ArrayList<SpenSettingPenInfo> penInfoList = new ArrayList<SpenSettingPenInfo>();
        Iterator<SpenPenPluginInfo> plugInfoInterator = mPenPluginInfoList.iterator();
        for (int i = 0; (i < mPenPluginInfoList.size()) && plugInfoInterator.hasNext(); i++) {
            SpenSettingPenInfo penInfo = null;
            SpenPenPluginInfo plugInfo = plugInfoInterator.next();
            // A plugin not yet loaded is loaded here so its size and color can be saved. If
            // loading still fails, the pen is left out of the saved list.
            if (plugInfo.getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mContext, plugInfo.getPenName());
                if (plugInfo.getPenPluginObject() == null) {
                    continue;
                }
            }

            // Only name, size and color are saved. Curve, eraser and advanced settings are not.
            penInfo = new SpenSettingPenInfo();
            penInfo.name = plugInfo.getPenName();
            penInfo.size = plugInfo.getPenPluginObject().getSize();
            penInfo.color = plugInfo.getPenPluginObject().getColor();
            penInfoList.add(penInfo);
        }
        mPenSharedPreferencesManager.setPenDataList(penInfoList);
    }

    /**
     * Select the pen information which was selected by a user on the layout.
     * @param penName This is the target pen name
     */
    void selectPen(String penName) {
        // Set Current mode : set pen information with target pen by index
        mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);
        mSettingInfo.name = mPenPluginInfoList.get(mPenNameIndex).getPenName();

        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(mContext, mSettingInfo.name);
            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
                // On failure mSettingInfo.name already holds the new pen, while its other fields
                // still belong to the previous pen.
                Log.d(TAG, "Failed loadPenPlugin() - index=" + mPenNameIndex + " penName=" + penName);
                return;
            }
        }

        // Check Previously selected pen factor in order to sync with the pen
        // information.
        boolean contains = false;
        // Saved data is applied only the first time a pen is selected, while it is not yet marked
        // loaded, and only for a non-empty name. Later selections read the live plugin object
        // instead.
        if (mPenDataList != null && !mPenPluginInfoList.get(mPenNameIndex).isLoaded()
                && !mPenPluginInfoList.get(mPenNameIndex).getPenName().equals("")) {
            for (int i = 0; i < mPenDataList.size(); i++) {
                if (mSettingInfo.name.equals(mPenDataList.get(i).name)) {
                    mSettingInfo.color = mPenDataList.get(i).color;
                    modifyCurrentPenColor();
                    mSettingInfo.isCurvable = mPenDataList.get(i).isCurvable;
                    mSettingInfo.isEraserEnabled = mPenDataList.get(i).isEraserEnabled;
                    mSettingInfo.size = mPenDataList.get(i).size;
                    mSettingInfo.advancedSetting = mPenDataList.get(i).advancedSetting;
                    contains = true;
                    break;
                }
            }
            // With no saved entry, color and size come from the plugin, and any forced alpha is
            // pushed back to it.
            if (!contains) {
                mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex)
                        .getPenPluginObject().getColor();
                if (modifyCurrentPenColor()) {
                    mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                            .setColor(mSettingInfo.color);
                }
                mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex)
                        .getPenPluginObject().getSize();
                mSettingInfo.isEraserEnabled = mPenPluginInfoList.get(mPenNameIndex)
                        .getPenPluginObject().isEraserEnabled();

                // attribute 4: advanced setting
                if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                        .getPenAttribute(4)) {
                    mSettingInfo.advancedSetting = mPenPluginInfoList
                            .get(mPenNameIndex).getPenPluginObject().getAdvancedSetting();
                }
                else
                {
                    mSettingInfo.advancedSetting = "";
                }
            }
        } else {
            // Unlike the saved-data path, only Pencil2 gets a forced alpha here, and the eraser
            // flag comes from the plugin.
            mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();

            if (mSettingInfo.name.contains("Pencil2")) {
                // (Default Setting) Pencil2 uses a fixed alpha value
                mSettingInfo.color = ((PENCIL2_ALPHA_VALUE) << 24)
                        | (mSettingInfo.color & 0x00ffffff);
                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
            }
            mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
            mSettingInfo.isEraserEnabled = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().isEraserEnabled();
            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getAdvancedSetting();
            } else {
                mSettingInfo.advancedSetting = "";
            }
        }

        // When a user changed the pen, set the information of the pen
        if (!mPenPluginInfoList.get(mPenNameIndex).isLoaded()) {
            mPenPluginInfoList.get(mPenNameIndex).setLoaded(true);
        }

        float minSettingValue = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMinSettingValue();
        float maxSettingValue = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMaxSettingValue();

        boolean sizeChanged = false;
        // Is pen size large than max
        if (Math.round((mCanvasSize * maxSettingValue) / SCREEN_UNIT) < Math
                .round(mSettingInfo.size)) {
            mSettingInfo.size = Math.round((maxSettingValue * mCanvasSize) / SCREEN_UNIT);
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
            sizeChanged = true;
        }
        // Is pen size smaller than min
        if (Math.round((mCanvasSize * minSettingValue) / SCREEN_UNIT) > Math
                .round(mSettingInfo.size)) {
            mSettingInfo.size = Math.round((minSettingValue * mCanvasSize) / SCREEN_UNIT);
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
            sizeChanged = true;
        }
        // The plugin always ends up with the same size as mSettingInfo, whether clamped or not.
        if (!sizeChanged) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
        }
        // Pens whose name contains Eraser keep their own eraser flag.
        if (!mSettingInfo.name.contains("Eraser")) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setEraserEnabled(mSettingInfo.isEraserEnabled);
        }
        // Writes back the color after any alpha forcing above.
        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);

        // attribute 1: alpha setting
        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
            if (mSettingInfo.name.contains("Pencil2")) {
                mPenAlpha = PENCIL2_ALPHA_VALUE;
            } else {
                // Masked because >> on a negative int fills the top bits with ones.
                mPenAlpha = (mSettingInfo.color >> 24) & 0xff;
            }
        }
    }

    /**
     * Set the SpenView instance which is attached
     * @param settingView SpenView instance
     */
    public void setCanvasView(SpenSettingViewInterface settingView) {
        Log.d(TAG, "setCanvasView");
        // A null view is ignored, and any previous view stays attached.
        if (settingView == null) {
            return;
        }
        // For the first view only the canvas size is recomputed. Later views get the current pen
        // settings pushed immediately.
        if (mSettingViewInterface == null) {
            mSettingViewInterface = settingView;
            if (mSettingViewInterface instanceof SpenSettingViewPenInterface) {
                mSettingViewPenInterface = (SpenSettingViewPenInterface) mSettingViewInterface;
            }
            mCanvasSize = calculateCanvasSize();
            Log.i(TAG, "setCanvasView canvas width = " + mCanvasSize);
        } else {
            mSettingViewInterface = settingView;
            // If the new view is not a pen interface, mSettingViewPenInterface still points at the
            // previous one.
            if (mSettingViewInterface instanceof SpenSettingViewPenInterface) {
                mSettingViewPenInterface = (SpenSettingViewPenInterface) mSettingViewInterface;
            }
            if (mSettingInfo != null && mSettingViewPenInterface != null) {
                modifyCurrentPenColor();
                mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
            }
        }
    }

    /**
     * Close the layout. (ex. Unloading resources)
     */
    void close()
    {
        // Only the owner unloads, and each bitmap is released before its plugin is unloaded.
        if (mIsOwnerOfPluginManager) {
            if (mPenPluginInfoList != null) {
                if (mPenPluginManager != null) {
                    for (int i = 0; i < mPenPluginInfoList.size(); i++) {
                        if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                            mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                            mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                        }
                    }
                }
            }

            if (mPenPluginInfoList != null) {
                for (SpenPenPluginInfo penPluginInfo : mPenPluginInfoList) {
                    penPluginInfo.close();
                }
                mPenPluginInfoList.clear();
                mPenPluginInfoList = null;
            }
            mPluginManager = null;
        }

        // setInfoList keeps the caller's list itself, so that list is not cleared here.
        if (mPenSharedPreferencesManager != null && !mIsUserDataSet) {
            if (mPenDataList != null) {
                mPenDataList.clear();
                mPenDataList = null;
            }
        }
    }

    /**
	 * Set each Pen information ready from information list <br>
	 *
	 * @param penDataList User defined {@link com.samsung.android.sdk.pen.SpenSettingPenInfo} (name, color, size)<br>
	 */
    void setInfoList(List<SpenSettingPenInfo> penDataList)
    {
        if (penDataList != null)
        {
            mPenDataList = penDataList;
            mIsUserDataSet = true;
            for (int i = 0; i < mPenDataList.size(); i++) {
                // mPenNameIndex is overwritten per entry and ends as the last entry's index. Names
                // with no plugin give a negative index and are skipped.
                mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(mPenDataList.get(i).name);
                if (mPenNameIndex >= 0) {
                    SpenPenInterface penPluginObj = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject();
                    if (penPluginObj != null) {
                        // A failing pen only prints its stack trace, and the remaining entries
                        // still apply.
                        try {
                            // Pencil2's stored alpha is replaced by 160.
                            if (mPenDataList.get(i).name.contains("Pencil2")) {
                                // Pencil2 uses a fixed alpha of 160
                                penPluginObj.setColor(((PENCIL2_ALPHA_VALUE) << 24)
                                        | (mPenDataList.get(i).color & 0x00ffffff));
                            } else {
                                penPluginObj.setColor(mPenDataList.get(i).color);
                                }

                            penPluginObj.setSize(mPenDataList.get(i).size);

                            // The resolution is square, with both sides set to the canvas size.
                            penPluginObj.setScreenResolution(mCanvasSize, mCanvasSize);
                            // attribute 4: advanced setting
                            if (penPluginObj.getPenAttribute(4)) {
                                penPluginObj.setAdvancedSetting(mPenDataList.get(i).advancedSetting);
                            }
                            // attribute 3: curvable setting
                            if (penPluginObj.getPenAttribute(3)) {
                                penPluginObj.setCurveEnabled(mPenDataList.get(i).isCurvable);
                                }
                            if (!mPenDataList.get(i).name.contains("Eraser")) {
                                penPluginObj.setEraserEnabled(mPenDataList.get(i).isEraserEnabled);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Log.i(TAG, "setPenInfoList Pendata --- name: " + mPenDataList.get(i).name
                            + ", color: " + mPenDataList.get(i).color
                            + ", size: " + mPenDataList.get(i).size
                            + ", isEraserMode=" + mPenDataList.get(i).isEraserEnabled);
                }
            }
        }
    }

}
