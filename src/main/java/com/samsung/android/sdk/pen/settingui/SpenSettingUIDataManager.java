/*
 * Keeps the pen settings shown by a pen settings UI in step with the pen plugins and with stored
 * preferences. The constructors pick the plugin list, either built from a shared plugin instance
 * this object owns or handed in by the caller, and then measure the screen into mCanvasSize.
 * loadPreferences reads stored pen data into mPenDataList, which selectPen or setInfoList then
 * copy into the plugin objects. selectPen fills mSettingInfo for the chosen pen and clamps its
 * size to the range scaled by mCanvasSize. savePreferences writes the plugin values back, and
 * close releases plugins only when this object owns them.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class SpenSettingUIDataManager {
    private final String TAG = "SpenSettingUIDataManager";

    final int SDK_VERSION = Build.VERSION.SDK_INT;
    static final int USE_PHYSICAL_SIZE = 1;
    static final int USE_DISPLAY_SIZE = 2;
    /**
     * Alpha bytes forced into the top 8 bits of the color for pens whose name contains "Marker" or
     * "Pencil2"; 76 of 255 makes marker strokes mostly transparent.
     */
    private final int MARKER_ALPHA_VALUE = 76;
    private final int PENCIL2_ALPHA_VALUE = 160;

    /**
     * Pen size ranges are stated per 360 screen units, so a plugin value v becomes v * canvas /
     * 360 pixels, e.g. 11 on a 1080 px canvas gives 33.
     */
    static final float SCREEN_UNIT = 360.0f;
    static final int SCREEN_WIDTH_WQHD = 1440;
    static final int SCREEN_WIDTH_WQHD_TB = 1520;
    static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;

    SpenSettingViewPenInterface mSettingViewPenInterface;
    Context mContext;
    Display mDisplay;
    /**
     * True when this object created its own SpenPenPluginManager; only then does close unload
     * plugins and checkPenSizeByChangeCanvasSize resize them, since a manager passed in belongs to
     * the caller.
     */
    private boolean mIsOwnerOfPluginManager;
    ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private SpenPluginManager mPluginManager;
    SpenPenPluginManager mPenPluginManager;

    SpenSettingPenInfo mSettingInfo;
    List<SpenSettingPenInfo> mPenDataList;
    SpenSharedPreferencesManager mPenSharedPreferencesManager;
    DisplayMetrics localDisplayMetrics;

    /**
     * Index of the last selected pen in mPenPluginInfoList; setInfoList also overwrites it while
     * walking its list, and it becomes -1 for an unknown name.
     */
    int mPenNameIndex = 0;
    int mPenAlpha = 255;
    int mCanvasSize = SCREEN_WIDTH_WQHD;
    /**
     * Overrides the measured size when it is not -1; calculateCanvasSize then returns it
     * unchanged.
     */
    private int mIsUsedDisplaySize = -1;
    private boolean mIsUserDataSet = false;

    SpenSettingUIDataManager(Context context) {
        mContext = context;

        mIsOwnerOfPluginManager = true;
        mPluginManager = SpenPluginManager.getInstance(context);

        // construct reads mPenPluginManager, so it runs only after one of the two managers has
        // been set.
        construct(context);
    }

    SpenSettingUIDataManager(Context context, SpenPenPluginManager pluginManager) {
        mContext = context;

        mIsOwnerOfPluginManager = false;
        mPenPluginManager = pluginManager;

        construct(context);
    }

    /**
     * The display fields must be set before calculateCanvasSize runs because it reads both; if
     * localDisplayMetrics were null the previous mCanvasSize (1440 at first) would be kept.
     */
    private void construct(Context context) {
        initPenPlugin(context);
        mSettingViewPenInterface = null;
        localDisplayMetrics = context.getResources().getDisplayMetrics();
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mCanvasSize = calculateCanvasSize();
        mSettingInfo = new SpenSettingPenInfo();
    }

    private void initPenPlugin(Context context) {
        if (mIsOwnerOfPluginManager) {
            mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        }

        // Every other method indexes this list with positions from mPenPluginManager, so both must
        // come from the same manager.
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
    }

    /**
     * Replaces only the alpha byte and keeps RGB, e.g. an opaque 0xFF112233 marker color becomes
     * 0x4C112233 (76 = 0x4C). "Marker" is tested first, so a name holding both words gets the
     * marker alpha. Returns whether the name matched either pen.
     */
    private boolean modifyCurrentPenColor() {
        if (mSettingInfo.name.contains("Marker")) {
            mSettingInfo.color = (mSettingInfo.color & 0x00ffffff) | (MARKER_ALPHA_VALUE << 24);
        } else if (mSettingInfo.name.contains("Pencil2")) {
            mSettingInfo.color = (mSettingInfo.color & 0x00ffffff) | (PENCIL2_ALPHA_VALUE << 24);
        } else {
            return false;
        }
        return true;
    }

    int calculateCanvasSize() {
        return calculateCanvasSize(USE_DISPLAY_SIZE);
    }

    /**
     * Uses the shorter side of the screen so the result does not change with rotation. Physical
     * size reads the display mode on Android 6.0 and later and the real size before that; display
     * size reads DisplayMetrics, which may exclude system bars.
     */
    int calculateCanvasSize(int type) {
        int canvasSize = mCanvasSize;
        int usedDisplaySize = mIsUsedDisplaySize;
        if (usedDisplaySize == -1) {
            if (type == USE_PHYSICAL_SIZE) {
                if (SDK_VERSION >= Build.VERSION_CODES.M) { // from android 6.0
                    if (mDisplay.getMode().getPhysicalWidth() < mDisplay.getMode().getPhysicalHeight()) {
                        canvasSize = mDisplay.getMode().getPhysicalWidth();
                    } else {
                        canvasSize = mDisplay.getMode().getPhysicalHeight();
                    }
                } else {
                    Point realSize = new Point();
                    mDisplay.getRealSize(realSize);

                    if (realSize.x < realSize.y) {
                        canvasSize = realSize.x;
                    } else {
                        canvasSize = realSize.y;
                    }
                }
            } else {
                if (localDisplayMetrics != null) {
                    if (localDisplayMetrics.widthPixels < localDisplayMetrics.heightPixels) {
                        canvasSize = localDisplayMetrics.widthPixels;
                    } else {
                        canvasSize = localDisplayMetrics.heightPixels;
                    }
                }
            }

            // A size of 0, 1520 or 1532 is reported as 1440; for example a 1080x2220 screen gives
            // 1080 but a 1520x3040 one gives 1440.
            if (canvasSize == 0 ||
                    canvasSize == SCREEN_WIDTH_WQHD_TB ||
                    canvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL) {
                usedDisplaySize = SCREEN_WIDTH_WQHD;
            } else {
                usedDisplaySize = canvasSize;
            }
        }

        return usedDisplaySize;
    }

    /**
     * Rescales the saved size of every plugin after the canvas changes so each pen keeps its
     * relative place within its own min to max range; plugins not yet loaded are loaded first and
     * skipped if loading fails.
     */
    void checkPenSizeByChangeCanvasSize(int canvasSize, int newCanvasSize) {
        if (canvasSize == newCanvasSize) {
            return;
        }

        if (!mIsOwnerOfPluginManager) {
            return;
        }

        if (mPenPluginInfoList == null) {
            return;
        }

        for (ListIterator<SpenPenPluginInfo> it = mPenPluginInfoList.listIterator(); it.hasNext(); ) {
            SpenPenPluginInfo info = it.next();
            if (info.getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mContext, info.getPenName());
                if (info.getPenPluginObject() == null) {
                    continue;
                }
            }

            float maxPopupSize = info.getPenPluginObject().getMaxSettingValue();
            float minPopupSize = info.getPenPluginObject().getMinSettingValue();
            float ratioSize = info.getPenPluginObject().getSize();
            float newRatioSize = updatePenSize(canvasSize, ratioSize, newCanvasSize, minPopupSize, maxPopupSize);

            // The plugin is written and logged only when the size really changed.
            if (newRatioSize != info.getPenPluginObject().getSize()) {
                Log.d(TAG, "#change size [" + info.getPenPluginObject().getSize() + "->" + newRatioSize + "]");
                info.getPenPluginObject().setSize(newRatioSize);
            }
        }
    }

    /**
     * The bitmap is detached before each plugin is unloaded, then every info object is closed and
     * the list is dropped, so no pen lookup may follow close on an owning instance.
     */
    void close() {
        if (mIsOwnerOfPluginManager) {
            if (mPenPluginInfoList != null && mPenPluginManager != null) {
                for (int i = 0; i < mPenPluginInfoList.size(); i++) {
                    if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                        mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                        mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                    }
                }
            }

            if (mPenPluginInfoList != null) {
                for (SpenPenPluginInfo info : mPenPluginInfoList) {
                    info.close();
                }
                mPenPluginInfoList.clear();
                mPenPluginInfoList = null;
            }

            mPluginManager = null;
        }

        // The stored pen list is cleared only when loadPreferences created the preferences
        // manager; a list handed to setInfoList alone is kept.
        if (mPenSharedPreferencesManager != null) {
            if (mPenDataList != null) {
                mPenDataList.clear();
                mPenDataList = null;
            }
        }
    }

    /**
     * Out-of-range indexes give null instead of throwing; a null result can also mean the plugin
     * at that index is not loaded yet.
     */
    SpenPenInterface getPenPluginObject(int index) {
        if (index >= 0 && index < mPenPluginInfoList.size()) {
            return mPenPluginInfoList.get(index).getPenPluginObject();
        }
        return null;
    }

    SpenPenInterface getPenPluginObject(String penName) {
        // An index of -1 means no plugin has that name and leads to null.
        int index = mPenPluginManager.getPenPluginIndexByPenName(penName);
        if (index > -1) {
            return mPenPluginInfoList.get(index).getPenPluginObject();
        }
        return null;
    }

    SpenSettingViewPenInterface getSettingViewPenInterface() {
        return mSettingViewPenInterface;
    }

    void loadPreferences() {
        Log.d(TAG, "loadPreferences");

        // The stored data is read into mPenDataList and then erased from shared storage, so
        // savePreferences has to run later for it to be stored again.
        mPenSharedPreferencesManager = new SpenSharedPreferencesManager(mContext, mPenPluginInfoList, 0.0f, USE_DISPLAY_SIZE);
        mPenDataList = mPenSharedPreferencesManager.getPenDataList();
        mPenSharedPreferencesManager.clearSharedPenData();
    }

    /**
     * Does nothing before loadPreferences has created the manager. Only name, size and color of
     * each plugin are written, with plugins loaded on demand so their current values can be read.
     */
    void savePreferences() {
        Log.d(TAG, "savePreferences");

        if (mPenSharedPreferencesManager != null) {
            if (mSettingInfo != null) {
                if (mPenPluginInfoList != null && mPenPluginManager != null) {
                    ArrayList<SpenSettingPenInfo> penList = new ArrayList<SpenSettingPenInfo>();

                    for (Iterator<SpenPenPluginInfo> it = mPenPluginInfoList.iterator(); it.hasNext(); ) {
                        // Stops once the list holds one entry per plugin; plugins that fail to
                        // load are skipped and leave the list shorter.
                        if (penList.size() == mPenPluginInfoList.size()) {
                            break;
                        }

                        SpenPenPluginInfo pluginInfo = it.next();

                        if (pluginInfo.getPenPluginObject() == null) {
                            mPenPluginManager.loadPenPlugin(mContext, pluginInfo.getPenName());
                            if (pluginInfo.getPenPluginObject() == null) {
                                continue;
                            }
                        }

                        SpenSettingPenInfo info = new SpenSettingPenInfo();

                        info.name = pluginInfo.getPenName();
                        info.size = pluginInfo.getPenPluginObject().getSize();

                        info.color = pluginInfo.getPenPluginObject().getColor();
                        penList.add(info);
                    }
                    mPenSharedPreferencesManager.setPenDataList(penList);
                }
            }
        }
    }

    /**
     * Fills mSettingInfo for the named pen and pushes its values to the plugin. On load failure it
     * returns early with only mSettingInfo.name updated.
     */
    void selectPen(String penName) {
        mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(penName);
        mSettingInfo.name = mPenPluginInfoList.get(mPenNameIndex).getPenName();

        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(mContext, mSettingInfo.name);
            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
                Log.d(TAG, "Failed loadPenPlugin() - index=" + mPenNameIndex + " penName=" + penName);
                return;
            }
        }

        // Saved data is used only the first time a pen is selected; once the info is marked loaded
        // below, later selections read the plugin's own current values.
        if (mPenDataList != null && !mPenPluginInfoList.get(mPenNameIndex).isLoaded()
                && !mPenPluginInfoList.get(mPenNameIndex).getPenName().equals("")) {
            int i = 0;
            boolean match = false;

            // i keeps the index of the first entry with the same name, read after the loop when
            // match is true.
            for (i = 0; i < mPenDataList.size(); i++) {
                if (mSettingInfo.name.equals(mPenDataList.get(i).name)) {
                    match = true;
                    break;
                }
            }

            if (match) {
                mSettingInfo.color = mPenDataList.get(i).color;
                // The saved color gets the fixed marker or Pencil2 alpha before use.
                modifyCurrentPenColor();  // convert to write level alpha color
                mSettingInfo.isCurvable = mPenDataList.get(i).isCurvable;
                mSettingInfo.isEraserEnabled = mPenDataList.get(i).isEraserEnabled;
                mSettingInfo.size = mPenDataList.get(i).size;
                mSettingInfo.advancedSetting = mPenDataList.get(i).advancedSetting;
            } else {
                // No saved entry: the plugin values are used, and the plugin color is rewritten
                // only when its alpha was forced.
                mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
                if (modifyCurrentPenColor()) {
                    mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
                }

                mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
                mSettingInfo.isEraserEnabled = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                        .isEraserEnabled();

                // When getPenAttribute(4) is false the advanced setting is left empty.
                if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                    mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                            .getAdvancedSetting();
                } else {
                    mSettingInfo.advancedSetting = "";
                }
            }
        } else {
            // Only Pencil2 gets its alpha forced here; a marker keeps the alpha stored in its
            // plugin.
            mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
            if (mSettingInfo.name.contains("Pencil2")) {  // convert to write level alpha color
                mSettingInfo.color = (mSettingInfo.color & 0x00ffffff) | (PENCIL2_ALPHA_VALUE << 24);
                mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
            }

            mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
            mSettingInfo.isEraserEnabled = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                    .isEraserEnabled();

            if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
                mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject()
                        .getAdvancedSetting();
            } else {
                mSettingInfo.advancedSetting = "";
            }
        }

        // Marks the pen so the saved-data branch is not taken on later selections.
        if (!mPenPluginInfoList.get(mPenNameIndex).isLoaded()) {
            mPenPluginInfoList.get(mPenNameIndex).setLoaded(true);
        }
        boolean bCheckSize = false;
        float minSize = (float) (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMinSettingValue());
        float maxSize = (float) (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMaxSettingValue());
        // Clamps the size to the scaled range using rounded values. Example: max 11 on a 1080
        // canvas allows 33, so a size of 40 becomes 33; min 1 allows 3, so 2 becomes 3.
        if (Math.round(maxSize * mCanvasSize / SCREEN_UNIT) < Math.round((mSettingInfo.size))) {
            mSettingInfo.size = Math.round(maxSize * mCanvasSize / SCREEN_UNIT);
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
            bCheckSize = true;
        }

        if (Math.round(minSize * mCanvasSize / SCREEN_UNIT) > Math.round((mSettingInfo.size))) {
            mSettingInfo.size = Math.round(minSize * mCanvasSize / SCREEN_UNIT);
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
            bCheckSize = true;
        }

        // A size inside the range is still written so the plugin matches mSettingInfo.
        if (!bCheckSize) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
        }

        // Pens named with "Eraser" keep their own eraser flag.
        if (!mSettingInfo.name.contains("Eraser")) {
            mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setEraserEnabled(mSettingInfo.isEraserEnabled);
        }

        mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
        // With getPenAttribute(1) true, mPenAlpha takes the fixed Pencil2 value or the color's top
        // byte, e.g. 0x4C112233 gives 76.
        if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
            if (mSettingInfo.name.contains("Pencil2")) {
                mPenAlpha = PENCIL2_ALPHA_VALUE;
            } else {
                mPenAlpha = ((mSettingInfo.color >> 24) & 0xFF);
            }
        }
    }

    /**
     * The first non-null view only recomputes mCanvasSize; later views also get the current
     * mSettingInfo with its alpha reapplied. A null view is ignored and the old one kept.
     */
    void setCanvasView(SpenSettingViewPenInterface settingViewPenInterface) {
        if (settingViewPenInterface == null) {
            return;
        }

        if (mSettingViewPenInterface == null) {
            mSettingViewPenInterface = settingViewPenInterface;
            mCanvasSize = calculateCanvasSize();
        } else {
            mSettingViewPenInterface = settingViewPenInterface;

            if (mSettingInfo != null) {
                if (mSettingViewPenInterface != null) {
                    modifyCurrentPenColor();

                    mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
                }
            }
        }
    }

    /**
     * Replaces the stored pen data and copies each entry into its plugin. Entries whose name has
     * no plugin, or whose plugin is not loaded, are skipped rather than loaded.
     */
    void setInfoList(List<SpenSettingPenInfo> dataList) {
        if (dataList == null) {
            return;
        }

        mPenDataList = dataList;
        mIsUserDataSet = true;

        for (int i = 0; i < mPenDataList.size(); i++) {
            mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(mPenDataList.get(i).name);
            if (mPenNameIndex >= 0) {
                SpenPenInterface penPluginObject = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject();

                if (penPluginObject != null) {
                    // An exception from one plugin is printed and the loop goes on to the next
                    // entry.
                    try {
                        if (mPenDataList.get(i).name.contains("Pencil2")) { // to keep alpha value
                            penPluginObject.setColor((mPenDataList.get(i).color & 0x00ffffff) | (PENCIL2_ALPHA_VALUE << 24));
                        } else {
                            penPluginObject.setColor(mPenDataList.get(i).color);
                        }

                        penPluginObject.setSize(mPenDataList.get(i).size);
                        // The square resolution uses the shorter screen side held in mCanvasSize
                        // for both width and height.
                        penPluginObject.setScreenResolution(mCanvasSize, mCanvasSize);

                        if (penPluginObject.getPenAttribute(4)) {
                            penPluginObject.setAdvancedSetting(mPenDataList.get(i).advancedSetting);
                        }

                        if (penPluginObject.getPenAttribute(3)) {
                            penPluginObject.setCurveEnabled(mPenDataList.get(i).isCurvable);
                        }

                        if (!mPenDataList.get(i).name.contains("Eraser")) {
                            penPluginObject.setEraserEnabled(mPenDataList.get(i).isEraserEnabled);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Converts the old pixel size back to 360 units, takes its position between min and max as a
     * percentage, then applies that percentage to the range scaled for the new canvas. Example:
     * size 20 on 1440 is 5 units; with min 1 and max 11 that is 40 percent; on 1080 the range is 3
     * to 33, giving 3 + 30 * 0.4 = 15.
     */
    float updatePenSize(int oldCanvasSize, float oldPenSize, int newCanvasSize, float minPenSize, float maxPenSize) {
        int progress = Math.round((oldPenSize * SCREEN_UNIT / oldCanvasSize - minPenSize) / (maxPenSize - minPenSize) * 100);
        float newRatio = minPenSize * newCanvasSize / SCREEN_UNIT;
        float newMaxRatio = maxPenSize * newCanvasSize / SCREEN_UNIT;

        // A percentage of 0 or below keeps the new minimum, and 99 or above snaps to the new
        // maximum, so rounding cannot leave a pen just short of either end.
        if (progress > 0) {
            if (progress >= 99) {
                newRatio = newMaxRatio;
            } else {
                newRatio += ((newMaxRatio - newRatio) * progress / 100);
            }
        }

        // The logged new progress is recomputed from the result as a check of the conversion.
        Log.d(TAG, "oldCanvas=" + oldCanvasSize + " oldSize=" + oldPenSize + " oldProgress=" + progress + " -> newCanvas=" + newCanvasSize + " newSize=" + newRatio + " newProgress=" + Math.round((SCREEN_UNIT * newRatio / newCanvasSize - minPenSize) / (maxPenSize - minPenSize) * 100));

        return newRatio;
    }

    /**
     * Maps a size onto levelCount evenly spaced steps instead of a continuous percentage: finds
     * the first old level not below the old size and returns the same level on the new canvas.
     * Example: levels 5, min 1, max 11, old canvas 720 gives levels 2, 7, 12, 17, 22; size 10 hits
     * level 2, which on 1440 (4 to 44, step 10) returns 24.
     */
    float updatePenSizeByLevel(int oldCanvasSize, float oldPenSize, int newCanvasSize, float minPenSize, float maxPenSize, int levelCount) {
        int i;
        int lastLevel = levelCount - 1;
        // A size above every old level leaves this at the last level, which returns the new
        // maximum.
        int targetLevel = lastLevel;
        float sizeFactor = 0.0f;
        float oldRatio = 0.0f;
        float oldRatioStep = 0.0f;
        float oldRatioMax = 0.0f;
        float newRatioMin = 0.0f;
        float newRatioMax = 0.0f;
        float newRatioStep = 0.0f;

        // Gather data related to old and new canvas for level-tuning
        oldRatio = minPenSize * oldCanvasSize / SCREEN_UNIT;
        oldRatioMax = maxPenSize * oldCanvasSize / SCREEN_UNIT;
        oldRatioStep = (oldRatioMax - oldRatio) / lastLevel;

        newRatioMin = minPenSize * newCanvasSize / SCREEN_UNIT;
        newRatioMax = maxPenSize * newCanvasSize / SCREEN_UNIT;
        newRatioStep = (newRatioMax - newRatioMin) / lastLevel;

        // Search the first level of the old canvas whose size is not smaller than the old pen size
        for (i = 0; i < levelCount; i++) {
            // The last level uses the exact maximum rather than min + step * lastLevel, so float
            // error cannot push it past the top of the range.
            if (i != lastLevel) {
                sizeFactor = (oldRatio + (oldRatioStep * i));
            } else {
                sizeFactor = (oldRatioMax);
            }

            if (oldPenSize <= sizeFactor) {
                targetLevel = i;
                break;
            }
        }

        if (targetLevel != lastLevel) {
            return (newRatioMin + (newRatioStep * targetLevel));
        } else {
            return (newRatioMax);
        }
    }
}
