/*
 * Shows a caller-supplied drawable as the S Pen hover pointer on one view and restores the
 * platform default icon otherwise. The constructor checks both arguments and obtains a
 * PointerIconWrapper; if that wrapper cannot be created, setPointerIcon later does nothing.
 * Passing a drawable installs a hover listener that applies the drawable on hover enter and the
 * default icon on hover exit. Passing null removes the listener and restores the default icon at
 * once.
 */
package com.samsung.android.sdk.pen.pointericon;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Helper class that sets a custom S Pen pointer icon for a view.
 */
public class SpenPointerIcon {
    private Context mContext;
    private View mView;
    private Drawable mDrawable = null;
    /**
     * Stays null when PointerIconWrapper.create throws a PlatformException; setPointerIcon then
     * returns without effect.
     */
    private PointerIconWrapper mPointerIconWrapper = null;

    /**
     * Constructor
     * @param context Application context.
     * @param view Holding spen pointer icon view.
     */
    public SpenPointerIcon(Context context, View view) {
        mView = null;

        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }

        if (view == null) {
            throw new IllegalArgumentException("view is null.");
        }

        mContext = context;
        mView = view;

        // A creation failure is only logged, so the constructor still returns normally.
        try {
            mPointerIconWrapper = PointerIconWrapper.create(context);
        } catch (PlatformException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the custom pointer icon for a spen.
     * @param drawable A pointer icon
     */
    public void setPointerIcon(Drawable drawable) {
        // Returns silently rather than throwing when no wrapper is available.
        if (mPointerIconWrapper == null) {
            return;
        }
        if (mView == null) {
            throw new IllegalArgumentException("view is null.");
        }

        if (drawable == null) {
            mDrawable = null;
            mView.setOnHoverListener(null);
            try {
                mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, PointerIconWrapper.HOVERING_SPENICON_DEFAULT);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        } else {
            mDrawable = drawable;
            // The listener reads mDrawable at hover time, and each call installs a new listener in
            // place of the previous one.
            mView.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View view, MotionEvent event) {
                    switch (event.getAction()) {
                    // For SPen
                    // hover_enter
                    case MotionEvent.ACTION_HOVER_ENTER:
                        try {
                            // The Point argument is fixed at (0, 0) for every drawable.
                            mPointerIconWrapper.setHoveringSpenIcon(mView, mDrawable, new Point(0, 0));
                        } catch (PlatformException e) {
                            e.printStackTrace();
                        }
                        break;
                    // hover_exit
                    case MotionEvent.ACTION_HOVER_EXIT:
                        try {
                            mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, PointerIconWrapper.HOVERING_SPENICON_DEFAULT);
                        } catch (PlatformException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // Returning false leaves the hover event unconsumed, so the view's own hover
                    // handling still runs.
                    return false;
                }
            });
        }
    }
};
