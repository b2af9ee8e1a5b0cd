/*
 * Turns a pen plugin's minimum and maximum setting values into pixel sizes scaled to the shorter
 * side of the display. The constructor gets the plugin manager, wraps it in a pen plugin manager,
 * and captures the pen count and the plugin info list. The size queries look up a pen by name,
 * load its plugin on demand, and scale its setting value. close() unloads loaded plugins and drops
 * the list, after which both size queries return -1.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;

import java.util.ArrayList;

public class SpenSettingPenSizeManager {
    /**
     * Fallback canvas size when display metrics are null, and the field's initial value.
     */
    private static final int SCREEN_WIDTH_WQHD = 1440;
    /**
     * Divisor for scaling: a setting value of 10 on a 1080-pixel canvas gives 10 * 1080 / 360 =
     * 30.
     */
    private static final float SCREEN_UNIT = 360f;

    private SpenPluginManager mPluginManager;
    private SpenPenPluginManager mPenPluginManager;
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private DisplayMetrics localDisplayMetrics;
    private int mCanvasSize = SCREEN_WIDTH_WQHD;
    private Context mContext;
    /**
     * Captured once at construction; close() reads this many entries from the info list by index.
     */
    private int mPenPluginCount;

    public SpenSettingPenSizeManager(Context context) {
        this.mContext = context;
        this.mPluginManager = SpenPluginManager.getInstance(this.mContext);
        // With no plugin manager, the pen manager and info list stay null, so both size queries
        // return -1 and close() does nothing.
        if (this.mPluginManager != null) {
            this.mPenPluginManager = new SpenPenPluginManager(this.mPluginManager);
            this.mPenPluginCount = this.mPenPluginManager.getPenCount();
            this.mPenPluginInfoList = this.mPenPluginManager.getPenPluginInfoList();
        }
        // The canvas size is the shorter side of the display
        this.localDisplayMetrics = context.getResources().getDisplayMetrics();
        if (this.localDisplayMetrics != null) {
            int width = localDisplayMetrics.widthPixels;
            int height = localDisplayMetrics.heightPixels;
            if (width < height) {
                mCanvasSize = width;
            } else {
                mCanvasSize = height;
            }
        } else {
            mCanvasSize = SCREEN_WIDTH_WQHD;
        }
    }

    /**
     * The first loop clears the bitmap and unloads each loaded plugin, and needs the plugin
     * manager; the second closes every info entry whenever the list exists.
     */
    public void close() {
        if (mPenPluginInfoList != null && mPluginManager != null) {
            for (int i = 0; i < mPenPluginCount; i++) {
                if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
                    mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
                    mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
                }
            }
        }

        if (mPenPluginInfoList != null) {
            for (SpenPenPluginInfo spen : mPenPluginInfoList) {
                spen.close();
            }
            // Nulling the list makes later size queries return -1 and a second close() a no-op.
            mPenPluginInfoList.clear();
            mPenPluginInfoList = null;
        }
    }

    /**
     * Throws on a null name; returns -1 when the list is absent or empty, the name has no index,
     * or the plugin still fails to load.
     */
    public float getMinimumPenSize(String penName) {
        float minSize = -1f;
        int currentPenPluginIndex = -1;

        if (penName == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penName' is null.");
        }

        if (mPenPluginInfoList != null && mPenPluginInfoList.size() != 0) {
            currentPenPluginIndex =
                    mPenPluginManager.getPenPluginIndexByPenName(penName);
            if (currentPenPluginIndex >= 0 && penName != null && mPenPluginInfoList != null) {
                if (mPenPluginInfoList.get(currentPenPluginIndex).getPenPluginObject() == null) {
                    // Plugins load lazily on first query; the entry is checked again because
                    // loading can leave the object unset.
                    mPenPluginManager.loadPenPlugin(mContext, penName);
                    if (mPenPluginInfoList.get(currentPenPluginIndex).getPenPluginObject() == null) {
                        return -1;
                    }
                }
                // Scale the setting value from the 360-unit reference to the canvas size
                minSize = mPenPluginInfoList.get(currentPenPluginIndex)
                        .getPenPluginObject().getMinSettingValue() * this.mCanvasSize / SCREEN_UNIT;
            }
        }
        return minSize;
    }

    /**
     * Same lookup and on-demand load as getMinimumPenSize, but scales the plugin's maximum setting
     * value.
     */
    public float getMaximumPenSize(String penName) {
        float maxSize = -1f;
        int currentPenPluginIndex = -1;

        if (penName == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penName' is null.");
        }

        // An absent or empty list returns -1 before any name lookup.
        if (mPenPluginInfoList == null || mPenPluginInfoList.size() == 0) {
            return maxSize;
        } else {
            currentPenPluginIndex =
                    mPenPluginManager.getPenPluginIndexByPenName(penName);

            if (currentPenPluginIndex >= 0 && penName != null && mPenPluginInfoList != null) {
                if (mPenPluginInfoList.get(currentPenPluginIndex).getPenPluginObject() == null) {
                    mPenPluginManager.loadPenPlugin(mContext, penName);
                    if (mPenPluginInfoList.get(currentPenPluginIndex).getPenPluginObject() == null) {
                        return -1;
                    }
                }
                // Scale the setting value from the 360-unit reference to the canvas size
                maxSize = mPenPluginInfoList.get(currentPenPluginIndex)
                        .getPenPluginObject().getMaxSettingValue() * this.mCanvasSize / SCREEN_UNIT;
            }
        }
        return maxSize;
    }
}
