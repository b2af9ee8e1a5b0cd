package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * This class wraps HoverPointer.
 */
public class SpenHoverPointerIconWrapper extends Handler implements Runnable {
    private int mPenColor;
    private String mPenName;
    private float mPenSize;

    private Context mContext;
    private View mView;
    private Drawable mHoverDrawable = null;
    private Point mHoverPoint = null;

    private SpenToolTip mToolTip;
    private boolean mIsSpenIconMore = false;
    private boolean mIsUpdated = false;

    private final int SET_UPDATE_DELAY = 30;

    public static final int HOVERING_SPENICON_CUSTOM = PointerIconWrapper.HOVERING_SPENICON_CUSTOM;
    public static final int HOVERING_SPENICON_DEFAULT = PointerIconWrapper.HOVERING_SPENICON_DEFAULT;
    public static final int HOVERING_SPENICON_CURSOR = PointerIconWrapper.HOVERING_SPENICON_CURSOR;
    public static final int HOVERING_SPENICON_MORE = PointerIconWrapper.HOVERING_SPENICON_MORE;

    /**
     * This is static, so its value is shared by all instances.
     */
    private static int mIconType = HOVERING_SPENICON_DEFAULT;

    private PointerIconWrapper mPointerIconWrapper = null;

    public SpenHoverPointerIconWrapper(Context context, View view) {
        super();
        mContext = context;
        mView = view;

        // The wrapper stays null when the system feature is absent or creation fails, and most
        // methods then return without doing anything.
        PackageManager pm = context.getPackageManager();
        boolean isSPenWrapperSupported = pm != null
                && pm.hasSystemFeature("com.sec.feature.hovering_ui");
        if (isSPenWrapperSupported) {
            try {
                mPointerIconWrapper = PointerIconWrapper.create(context);
            } catch(PlatformException e) {
                e.printStackTrace();
            }
        }

    }

   private void createPointDrawable() {
       mHoverDrawable = mToolTip.getDrawableImage(mPenName, mPenColor, mPenSize);
    }

    public static int getIconType() {
        return mIconType;
    }

    public void close() {
        mContext = null;
        mView = null;
    }

    /**
     * Get a drawable of hovering pointer.
     * @return the hovering pointer drawable
     */
    public Drawable getPointerDrawable() {
        if (mHoverDrawable == null && mToolTip != null) {
            createPointDrawable();
        }
        return mHoverDrawable;
    }


    /**
     * Enter only schedules the update flag; the custom icon is applied on a later hover move once
     * the 30 ms delay has passed, and exit restores the default icon.
     */
    public void onHoverEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            // Removing the pending message first restarts the 30 ms window, so repeated enters
            // leave only one message queued.
            mSetUpdateHander.removeMessages(0);
            mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            removeHoveringIcon();
        } else {
            if (mIsUpdated) {
                setCustomHoveringSpenIcon();
            }
        }
    }

    /**
     * Remove a hovering icon to set hovering icon type to HOVERING_SPENICON_DEFAULT.
     * @return true if this API is success, false otherwise
     */
    public boolean removeHoveringIcon() {
        // Without a drawable there is no custom icon to remove, so this returns false and leaves
        // any pending update scheduled.
        if (mPointerIconWrapper == null || mHoverDrawable == null) {
            return false;
        }

        mSetUpdateHander.removeMessages(0);
        mIsUpdated = false;


        try {
            // The icon type is switched back to default before the custom icon is removed.
            setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
            mPointerIconWrapper.removeHoveringSpenCustomIcon();
        } catch(PlatformException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Changes the hovering icon type between HOVERING_SPENICON_MORE and HOVERING_SPENICON_DEFAULT.
     * @see #setSpenIconMore(boolean)
     */
    @Override
    public void run() {
        if (mPointerIconWrapper == null) {
            return;
        }
        if (mIsSpenIconMore) {
            if (getIconType() != HOVERING_SPENICON_MORE) {
                setHoveringSpenIcon(HOVERING_SPENICON_MORE);
            }
        }
        else {
            if (getIconType() == HOVERING_SPENICON_MORE) {
                setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
            }
        }
    }

    /**
     * Setting custom hovering spen icon.
     * Before that, set the hover point of hovering icon and tool tip.
     * @see #setPenHoverPoint(String)
     * @see #setPointerDrawable(SpenToolTip, String, int, float)
     */
    public void setCustomHoveringSpenIcon() {
        if (mPointerIconWrapper == null) {
            return;
        }

        // The pending update is consumed before the null checks, so a missing point or drawable
        // does not cause retries on later moves until something reschedules it.
        mSetUpdateHander.removeMessages(0);
        mIsUpdated = false;

        if (mHoverPoint == null) {
            return;
        }

        // The drawable is built lazily from the tooltip when none was set directly.
        if (mHoverDrawable == null) {
            if (mToolTip == null) {
                return;
            }
            createPointDrawable();
        }
        try {
            mPointerIconWrapper.setHoveringSpenIcon(mView, mHoverDrawable, mHoverPoint);
        } catch(PlatformException e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting hovering spen icon of given type.
     * @param type The icon type
     */
    public void setHoveringSpenIcon(int type) {
        if (mPointerIconWrapper == null) {
            return;
        }
        try {
            mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, type);
            mIconType = type;
        } catch(PlatformException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the point used to draw the icon.
     * @param spenName The name of current pen
     */
    public synchronized void setPenHoverPoint(String spenName) {
        if (mHoverPoint == null) {
            mHoverPoint = new Point();
        }
        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
        // A null name and the eraser both use (50, 50). Other pens use (50, 100) above SDK 23 and
        // (30, 50) otherwise.
        if (spenName == null) {
            mHoverPoint.set(50, 50);
        } else if (spenName.compareTo("com.samsung.android.sdk.pen.pen.preload.Eraser") == 0) {
            mHoverPoint.set(50, 50);
        } else if (Build.VERSION.SDK_INT > 23) {
            mHoverPoint.set(50, 100);
        } else {
            mHoverPoint.set(30, 50);
        }
    }

    /**
     * Sets the drawable for the hovering pointer.
     * @param icon The drawable for the hovering pointer
     */
    public void setPointerDrawable(Drawable icon) {
        if (mPointerIconWrapper == null) {
            return;
        }

        // A null icon also drops the tooltip, so the drawable is not rebuilt later from old pen
        // settings.
        if (icon == null) {
            mToolTip = null;
        }

        mHoverDrawable = icon;
        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
    }

    /**
     * Sets the icon more for the hovering pointer.
     * @param isOn Whether the icon more is on.
     */
    public void setSpenIconMore(boolean isOn) {
        if (mPointerIconWrapper == null) {
            return;
        }

        mIsSpenIconMore = isOn;
        // run() executes on this Handler's Looper thread, not on the caller's thread.
        post(this);
    }


    /**
     * Sets the tooltip used to create the hovering pointer drawable.
     * @param toolTip The tooltip
     * @param penName The name of the current pen
     * @param color The color of the current pen
     * @param size The size of the current pen
     */
    public void setPointerDrawable(SpenToolTip toolTip, String penName, int color, float size) {
        // The drawable is cleared so that it is rebuilt from the new tooltip and pen values on
        // next use.
        mHoverDrawable = null;
        mToolTip = toolTip;
        mPenName = penName;
        mPenColor = color;
        mPenSize = size;

        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
    }

    /**
     * Setting custom hovering spen icon with parameter.
     * @param icon The drawable to set
     * @param point The hovering icon point
     */
    public void setCustomHoveringSpenIcon(Drawable icon, Point point) {
        if (mPointerIconWrapper == null) {
            return;
        }
        try {
            mPointerIconWrapper.setHoveringSpenIcon(mView, icon, point);
        } catch(PlatformException e) {
            e.printStackTrace();
        }
    }

    private class SetUpdateHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // This only marks that an update is due. The icon itself is set by the next non-enter,
            // non-exit hover event in onHoverEvent().
            mIsUpdated = true;
        }
    }
    /**
     * Built during field initialization, before the constructor body runs. Handler's no-argument
     * constructor binds to the creating thread's Looper, so this class must be constructed on a
     * thread that has one.
     */
    private SetUpdateHandle mSetUpdateHander = new SetUpdateHandle();

}
