/*
 * A SurfaceView that hosts a native painting engine. construct creates a native handle, keeps it
 * in nativePainting and binds it to this view, and most public methods forward to a static Native_
 * call with that handle, returning a neutral value once it is 0. Touch input flows through
 * onTouchEvent, which shifts coordinates into the centred canvas frame for the gesture detectors,
 * scroll bar and ruler before handing the event to the engine and then to the touch listener. Pen
 * settings are cached in mCurPenInfo and mEraserPenInfo so that hover tool changes and stylus
 * buttons can swap between them. onZoom recomputes the frame size and offset that capture and
 * touch handling depend on, and close zeroes the handle before finalizing it and releases every
 * helper.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.util.SPenLogInjector;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;
import com.samsung.android.sdk.pen.util.SpenHapticSound;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import com.samsung.android.sdk.pen.util.SpenToolTip;
import com.samsung.android.spen.R;

public class SpenPaintingSurfaceView extends SurfaceView implements SpenPaintingViewInterface {

    /**
     * Capture flags are bit masks: CAPTURE_BACKGROUND_IMAGE is 0x0100_0000 and
     * CAPTURE_BACKGROUND_COLOR is 0x1000_0000, well above the foreground bits declared below.
     */
    public final static int CAPTURE_BACKGROUND_IMAGE = 1 << 24;
    public final static int CAPTURE_BACKGROUND_COLOR = 1 << 28;
    /**
     * Union of both background bits with CAPTURE_IMAGE, CAPTURE_TEXTBOX and CAPTURE_STROKE:
     * 0x1000_0000 | 0x0100_0000 | 0x100 | 0x10 | 0x1 = 0x1100_0111. The CAPTURE_PAPER bit is not
     * part of it.
     */
    public final static int CAPTURE_ALL = 0x1100_0111;
    /**
     * Foreground union only: 0x100 | 0x10 | 0x1.
     */
    public final static int CAPTURE_FOREGROUND_ALL = 0x111;
    private final static int CAPTURE_IMAGE = 0x100;
    private final static int CAPTURE_STROKE = 0x1;
    private final static int CAPTURE_TEXTBOX = 0x10;
    public static final int CAPTURE_PAPER = 0x10_0000;

    /**
     * Compared with the engine's pen style to tell the eraser pen apart in getPenSettingInfo,
     * setPenSettingInfo and onTouchEvent.
     */
    private final static String ERASER_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    private final static String TAG = "SpenPaintingSurfaceView";
    /**
     * Message what handled by UpdateHandle; HolderCallback posts it after every surface change.
     */
    final static int HANDLE_UPDATE = 1;

    /**
     * Paper texture loaded by setPaintingDoc when mIsPaper is set; close only drops the
     * references.
     */
    private Bitmap mPaperBitmap;
    private BitmapDrawable mPaperDrawable;
    /**
     * Screen-pixel distance under which onTouchEvent snaps a touch to the ruler's projected point.
     */
    private static final float RULER_THRESHOLD = 100f;
    /**
     * Set by setForceStretchView; while true, onZoom, double tap and eraser pointer sizing scale
     * by mStretchRatio.
     */
    private boolean mIsStretch = false;


    /**
     * Milliseconds between one stroke's end and the next down under which wet-dry strokes continue
     * without a history commit in between.
     */
    private static final int WETDRY_TIME = 500;

    /**
     * Native engine handle from Native_init; 0 means not constructed or already closed, and most
     * methods check it before any native call.
     */
    private long nativePainting;
    private Context mContext = null;
    private HolderCallback mHolderCallback = null;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Offset of the centred canvas frame inside the view, computed in onZoom; onTouchEvent
     * subtracts it so helpers see frame coordinates.
     */
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    /**
     * Size of the zoomed canvas frame on screen, capped at the view size; set in onZoom and used
     * by captureCurrentView.
     */
    private int mRtoCvsItstFrmWidth = 0;
    private int mRtoCvsItstFrmHeight = 0;
    /**
     * Starts true, so onHoverEvent returns early until a HOVER_ENTER or an ACTION_DOWN recomputes
     * it from the event's age.
     */
    private boolean mIsSkipTouch = true;
    private boolean mIsPaper = true;
    /**
     * Duration in ms of the previous onTouchEvent pass; it widens the stale-event thresholds for
     * hover enter and touch down.
     */
    private long mTouchProcessingTime = 0;

    private SpenScrollBar mScroll = null;
    private GestureDetector mGestureDetector = null;
    private SpenSmartScaleGestureDetector mSmartScaleGestureDetector = null;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private SpenToolTip mToolTip = null;
    private boolean mIsToolTip = false;
    private DetachReceiver mDetachReceiver = null;


    private int mStretchWidth = 0;
    private int mStretchHeight = 0;
    /**
     * Stretch size divided by canvas size per axis; stays at 1 until setForceStretchView computes
     * it with a positive canvas size.
     */
    private PointF mStretchRatio = new PointF(1, 1);

    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenLongPressListener mLongPressListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenPenDetachmentListener mPenDetachmentListener = null;
    private OrientationEventListener mOrientationListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenSetPaintingDocListener mSpenSetPaintingDocListener = null;
    private SpenColorPickerListener mColorPickerListener = null;

    private SpenZoomAnimation mSpenZoomAnimation;

    private View.OnKeyListener mKeyListener = null;
    private SpenRuler mRuler = null;
    /**
     * Parent captured in onAttachedToWindow; setRulerEnabled and close add or remove the ruler
     * through it.
     */
    private ViewGroup mParentLayout = null;
    private SpenLayeredReplayListener mReplayListener = null;
    private SpenWetdryStrokeHandler mWetdryStrokeHandler = null;
    /**
     * Event time of the last stroke end in wet-dry mode, compared with the next down against
     * WETDRY_TIME.
     */
    private long mTouchUpTime = 0;
    private SpenHapticSound mSpenHapticSound;

    /**
     * Settings applied while the eraser side is active (eraser tool type, stylus button or action
     * 211); filled only when setPenSettingInfo receives the eraser pen name.
     */
    private SpenSettingPenInfo mEraserPenInfo = new SpenSettingPenInfo();
    /**
     * Last pen settings passed to setPenSettingInfo, re-applied when the eraser side is released.
     */
    private SpenSettingPenInfo mCurPenInfo = new SpenSettingPenInfo();
    private boolean mIsEraserPenEnable = false;
    /**
     * Toggled by Ctrl down and up in mKeyListener or by setMouseWheelZoomEnabled; chooses zoom
     * over pan in onGenericMotionEvent.
     */
    private boolean mMouseWheelZoomEnabled = false;
    /**
     * Zoom ratio change per unit of the vertical wheel axis, e.g. ratio 1.0 with axis +1 becomes
     * 1.05.
     */
    private final float ZOOM_RATIO_STEP = 0.05f;
    /**
     * Pan change per unit of scroll axis, subtracted from the current pan.
     */
    private final float PAN_SCROLL_STEP = 5;
    private SpenPaintingDoc mPaintingDoc;

    private BitmapDrawable mDepthDrawable;
    private Bitmap mDepthBitmap;
    /**
     * Whether the hover pointer is shown, so onHoverEvent can re-send a HOVER_ENTER once the pen
     * leaves a hover point.
     */
    private boolean mIsHoverPointer = false;
    /**
     * Button state of the previous hover event; only a change triggers an eraser swap.
     */
    private int mPrevHoverButtonState = 0;

    /**
     * Tool type of the last HOVER_ENTER; a different type decides afresh between eraser and
     * current pen.
     */
    private int mPrevHoverToolType = 0;

    /**
     * Built with the default Handler constructor, so it runs on the looper of the thread that
     * creates the view.
     */
    UpdateHandle mUpdateHandle = new UpdateHandle();

    /**
     * Each constructor defers to construct, which throws through SpenError if the engine can't be
     * created.
     */
    public SpenPaintingSurfaceView(Context context) {
        super(context);
        construct(context);
    }

    public SpenPaintingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    public SpenPaintingSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        construct(context);
    }
    @Override
    public void closeControl() {
    }


    /**
     * Pushes a pen setting into the engine unless isEqual finds it equal to what getPenSettingInfo
     * reads back; advancedSetting is not part of that comparison. Needs a live handle, since
     * getPenSettingInfo returns null without one; both callers check it first. The tooltip pointer
     * is refreshed only when none of the MotionEvent tool types 1 to 4 (finger, stylus, mouse,
     * eraser) maps to action 5. Haptics and the pen change listener are told after the native
     * calls.
     */
    private void applyPenSettingInfo(SpenSettingPenInfo info) {
        if (isEqual(getPenSettingInfo(), info)) {
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            mHoverPointer.setPointerDrawable(mToolTip, info.name, info.color, info.size);
            // The pen hover point is set only when the stylus tool type maps to action 2 or 8.
            if (getToolTypeAction(2) == 2
                    || getToolTypeAction(2) == 8) {
                mHoverPointer.setPenHoverPoint(info.name);
            }
        }

        // Each native setter writes one field of info; the eraser flag goes together with the pen
        // name.
        Native_setEraserEnabled(nativePainting, info.name, info.isEraserEnabled);
        Native_setPenStyle(nativePainting, info.name);
        Native_setPenColor(nativePainting, info.color);
        Native_setPenSize(nativePainting, info.size);
        Native_enablePenCurve(nativePainting, info.isCurvable);
        Native_setAdvancedPenSetting(nativePainting, info.advancedSetting);

        Log.d(TAG, "[paintingSurfaceView] =================================================");
        Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo name=" + info.name);
        Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo size=" + info.size);
        Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo sizeLevel=" + info.sizeLevel);
        Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo color=" + Integer.toHexString(info.color));
        Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo isCurvable=" + info.isCurvable);
        Log.d(TAG, "[paintingSurfaceView] setPenSettingInfo isEraserEnabled=" + info.isEraserEnabled);
        Log.d(TAG, "[paintingSurfaceView] =================================================");


        if (mSpenHapticSound != null) {
            // Haptics get the size read back from the engine after Native_setPenSize, not
            // info.size itself.
            mSpenHapticSound.setPenSize(info.name, Native_getPenSize(nativePainting));
        }
        if (mPenChangeListener != null) {
            mPenChangeListener.onChanged(info);
        }
    }

    /**
     * Shared by all three constructors. The native handle is created and checked before anything
     * else, and Native_construct receives this view with the application context; a false result
     * throws with SpenError.getError(). Helpers for haptics, scrolling, hover pointer, tooltip,
     * gestures, zoom animation, ruler and wet-dry commits are then built and wired to the inner
     * listener classes, and the holder callback is registered so surface events reach the engine.
     */
    private void construct(Context context) {
        Log.d(TAG, "construct");
        nativePainting = Native_init();
        Log.d(TAG, "nativePainting = " + nativePainting);
        // The handle is checked before the context, so a failing Native_init is reported even when
        // the context is also null.
        if (nativePainting == 0) {
            SpenError.ThrowUncheckedException(8, " : nativePainting must not be null");
            return;
        }
        if (context == null) {
            SpenError.ThrowUncheckedException(7, " : context must not be null");
            return;
        }
        mContext = context;

        if (!Native_construct(nativePainting, context.getApplicationContext(), this)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        mSpenHapticSound = new SpenHapticSound(context);

        mScroll = new SpenScrollBar(context);

        mHoverPointer = new SpenHoverPointerIconWrapper(context, mScroll);
        mToolTip = new SpenToolTip(context);
        mGestureDetector = new GestureDetector(context, new OnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new OnDoubleTapListener());
        // The engine's resolution and the smart-scale detector's density come from the display
        // metrics at construction time and are not updated elsewhere in this class.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Native_setResolution(nativePainting, displayMetrics.widthPixels, displayMetrics.heightPixels);
        mSmartScaleGestureDetector = new SpenSmartScaleGestureDetector(context, displayMetrics.densityDpi);
        mSmartScaleGestureDetector.setListener(new OnSmartScaleGestureDetectorListener());
        SurfaceHolder holder = getHolder();
        mHolderCallback = new HolderCallback();
        holder.addCallback(mHolderCallback);
        // RGBA_8888 gives the surface 8 bits for each colour and for alpha.
        holder.setFormat(PixelFormat.RGBA_8888);

        // Reads the display rotation rather than the sensor angle, so the orientation argument is
        // only logged; HolderCallback.surfaceChanged calls it with 0 to push the current rotation.
        // The synchronized block locks this listener object, not the view.
        mOrientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                synchronized (this) {
                    if (nativePainting != 0) {
                        Log.i(TAG, "onOrientationChanged, orientation = " + orientation);
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        Native_setScreenOrientation(nativePainting, display.getRotation());
                    }
                }
            }
        };

        // Holding Ctrl turns mouse-wheel scrolling into zoom and releasing it returns to panning;
        // only the two Ctrl keys are consumed and other keys pass on.
        mKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsumed = false;
                Log.d(TAG, "onKey(keyCode : " + keyCode + ", event.Action : " + event.getAction() + ")");
                int action = event.getAction();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_CTRL_LEFT:
                    case KeyEvent.KEYCODE_CTRL_RIGHT:
                        isConsumed = true;
                        if (action == KeyEvent.ACTION_DOWN) {
                            mMouseWheelZoomEnabled = true;
                        } else if (KeyEvent.ACTION_UP == action) {
                            mMouseWheelZoomEnabled = false;
                        }
                        break;
                    default:
                        break;
                }

                return isConsumed;
            }
        };
        setOnKeyListener(mKeyListener);
        mSpenZoomAnimation = new SpenZoomAnimation(new OnZoomAnimationListener());
        mRuler = new SpenRuler(context);
        mWetdryStrokeHandler = new SpenWetdryStrokeHandler();
        mWetdryStrokeHandler.setListener(new OnWetdryStrokeHandlerListener());



        mIsPaper = true;

    }

    /**
     * Each of the four View background setters throws an unchecked SpenError exception instead of
     * changing the background.
     */
    @Deprecated
    public void setBackground(Drawable drawable) {
        SpenError.ThrowUncheckedException(13, " : setBackground not supported");
    }

    @Deprecated
    public void setBackgroundColor(int color) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundColor not supported");
    }

    @Deprecated
    public void setBackgroundDrawable(Drawable drawable) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundDrawable not supported");
    }

    @Deprecated
    public void setBackgroundResource(int resid) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundResource not supported");
    }

    /**
     * A pending wet-dry commit is flushed first so the previous stroke is committed before the one
     * in progress is cancelled.
     */
    public void cancelStroke() {
        if (nativePainting == 0) {
            return;
        }
        // Messages with what 0 are the ones queued by onTouchEvent at a stroke end, since
        // obtainMessage() leaves what at 0.
        if (mWetdryStrokeHandler.hasMessages(0)) {
            mWetdryStrokeHandler.removeMessages(0);
            Native_commitStroke(nativePainting);
        }
        Native_cancelStroke(nativePainting);
    }

    /**
     * With flagFullScreen false the bitmap has the zoomed frame size mRtoCvsItstFrmWidth x
     * mRtoCvsItstFrmHeight, otherwise the full view size; the engine fills it. onLayout must have
     * set the view size or SpenError is thrown. If onZoom has not run yet the frame size is 0,
     * createBitmap throws and the catch reports it through SpenError.
     */
    public Bitmap captureCurrentView(boolean flagFullScreen) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }

        if (mScreenWidth == 0 || mScreenHeight == 0) {
            Log.e(TAG, "Not yet to create view");
            SpenError.ThrowUncheckedException(4, " : ScreenWidth or ScreenHeight is zero.");
            return null;
        }

        Bitmap bitmap = null;
        try {
            if (!flagFullScreen) {
                bitmap = Bitmap.createBitmap(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
            }

            Native_captureCurrentView(nativePainting, bitmap, flagFullScreen);
        } catch (Throwable e) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return bitmap;
    }

    /**
     * Renders one layer at full canvas size, then scales it: a 1000x800 canvas at scale 0.5 yields
     * 500x400. The full-size bitmap is recycled once the scaled copy exists. A failed native
     * capture returns null; with no painting doc the canvas size is 0, createBitmap throws and the
     * catch reports it through SpenError.
     */
    public Bitmap captureLayer(float scale, int layerId) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }
        Bitmap bitmap = null;
        Bitmap scale_bitmap = null;
        try {
            int canvasWidth = getCanvasWidth();
            int canvasHeight = getCanvasHeight();
            bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

            if (Native_captureLayer(nativePainting, bitmap, layerId)) {
                // Sizes are truncated by the int cast, e.g. 1000 at scale 0.333 gives 333.
                scale_bitmap = Bitmap.createScaledBitmap(bitmap, (int) (canvasWidth * scale),
                        (int) (canvasHeight * scale), true);
                bitmap.recycle();
                return scale_bitmap;
            }
        } catch (Throwable e) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return null;
    }

    /**
     * Same flow as captureLayer but for a page index; the scaled copy is returned and a failed
     * native capture yields null.
     */
    public Bitmap capturePage(float scale, int pageIndex) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }
        Bitmap bitmap = null;
        try {
            int canvasWidth = getCanvasWidth();
            int canvasHeight = getCanvasHeight();
            bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

            if (Native_capturePage(nativePainting, bitmap, pageIndex)) {
                return Bitmap.createScaledBitmap(bitmap, (int) (canvasWidth * scale),
                        (int) (canvasHeight * scale), true);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Failed to create bitmap");
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }

        return null;
    }

    /**
     * The bitmap takes the rectangle's truncated size, e.g. a 10.7 x 20.2 rect gives 10 x 20
     * pixels; a null or empty rect returns null before any allocation.
     */
    public Bitmap captureRect(RectF rectF) {
        if (nativePainting == 0) {
            return null;
        }
        if (rectF == null || rectF.isEmpty()) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
            if (Native_captureRect(nativePainting, bitmap, rectF)) {
                return bitmap;
            }
        } catch (Throwable e) {
            Log.e(TAG, "Failed to create bitmap w = " + rectF.width() + " h = " + rectF.height());
            SpenError.ThrowUncheckedException(2, " : fail createBitmap.");
        }
        return null;
    }

    /**
     * Tears down in a fixed order. The detach receiver and holder callback go first so no further
     * broadcast or surface event reaches this view, then the native handle is cleared before
     * Native_finalize, and finally helpers are closed and nulled. The view can't be reused
     * afterwards, as construct runs only from the constructors.
     */
    public void close() {
        if (mDetachReceiver != null) {
            getContext().unregisterReceiver(mDetachReceiver);
            mDetachReceiver = null;
        }
        getHolder().removeCallback(mHolderCallback);
        mHolderCallback = null;
        mContext = null;

        // Zeroing the field before finalizing means HolderCallback, UpdateHandle and the wet-dry
        // listener bail out on 0 during and after finalization.
        if (nativePainting != 0) {
            long tempNativeHandle = nativePainting;
            nativePainting = 0;

            Native_finalize(tempNativeHandle);
        }

        if (mSpenHapticSound != null) {
            mSpenHapticSound.close();
            mSpenHapticSound = null;
        }
        if (mRuler != null) {
            // The ruler leaves the layout only when it is still attached and the parent from
            // onAttachedToWindow is known.
            if (mRuler.getParent() != null) {
                if (mParentLayout != null) {
                    mParentLayout.removeView(mRuler);
                }
            }
            mRuler.close();
            mRuler = null;
        }
        if (mWetdryStrokeHandler != null) {
            mWetdryStrokeHandler.close();
            mWetdryStrokeHandler = null;
        }
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.close();
            mSmartScaleGestureDetector = null;
        }
        if (mScroll != null) {
            mScroll.close();
            mScroll = null;
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        mParentLayout = null;
        mReplayListener = null;

        if (mHoverPointer != null) {
            mHoverPointer.removeHoveringIcon();
            mHoverPointer.close();
        }
        mHoverPointer = null;
        mPreTouchListener = null;

        mSpenSetPaintingDocListener = null;

        if (mSpenZoomAnimation != null) {
            mSpenZoomAnimation.close();
            mSpenZoomAnimation = null;
        }
        if (mToolTip != null) {
            mToolTip.close();
            mToolTip = null;
        }


        // Only references are dropped; these bitmaps come from resources and are not recycled
        // here.
        if (mPaperBitmap != null) {
            mPaperBitmap = null;
        }
        if (mPaperDrawable != null) {
            mPaperDrawable = null;
        }
        if (mDepthBitmap != null) {
            mDepthBitmap = null;
        }
        if (mDepthDrawable != null) {
            mDepthDrawable = null;
        }

    }

    /**
     * Commits at once, without touching a wet-dry commit message that may still be queued.
     */
    public void commitStroke() {
        Native_commitStroke(nativePainting);
    }

    public int getBlankColor() {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getBlankColor(nativePainting);
    }


    /**
     * Canvas size comes from the painting doc, not the engine; both getters return 0 with no doc
     * or no handle, and zooming, stretch ratios and captures all read them.
     */
    public int getCanvasHeight() {
        if (nativePainting == 0) {
            return 0;
        }
        int height = 0;
        if (mPaintingDoc != null) {
            height = mPaintingDoc.getHeight();
        }
        return height;
    }

    public int getCanvasWidth() {
        if (nativePainting == 0) {
            return 0;
        }
        int width = 0;
        if (mPaintingDoc != null) {
            width = mPaintingDoc.getWidth();
        }

        return width;
    }

    /**
     * Builds a new info object on each call from the engine's current eraser size and type.
     */
    public SpenSettingEraserInfo getEraserSettingInfo() {
        if (nativePainting == 0) {
            return null;
        }
        SpenSettingEraserInfo info = new SpenSettingEraserInfo();
        info.size = Native_getEraserSize(nativePainting);
        info.type = Native_getEraserType(nativePainting);
        return info;
    }

    public float getMaxZoomRatio() {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getMaxZoomRatio(nativePainting);
    }

    public float getMinZoomRatio() {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getMinZoomRatio(nativePainting);
    }

    /**
     * Returns a new PointF that the engine fills with the current pan; onGenericMotionEvent edits
     * it and passes it back to setPan.
     */
    public android.graphics.PointF getPan() {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return null;
        }
        PointF point = new PointF();
        Native_getPan(nativePainting, point);
        return point;
    }
    /**
     * Every field is read from the engine except sizeLevel, which comes from mEraserPenInfo when
     * the active style is the eraser pen and from mCurPenInfo otherwise.
     */
    public SpenSettingPenInfo getPenSettingInfo() {
        if (nativePainting == 0) {
            return null;
        }
        SpenSettingPenInfo info = new SpenSettingPenInfo();
        info.name = Native_getPenStyle(nativePainting);
        info.size = Native_getPenSize(nativePainting);
        info.color = Native_getPenColor(nativePainting);
        info.isCurvable = Native_isPenCurve(nativePainting);
        info.advancedSetting = Native_getAdvancedPenSetting(nativePainting);
        info.isEraserEnabled = Native_isEraserEnabled(nativePainting);

        if (info.name.equals(ERASER_PEN_NAME)) {
            info.sizeLevel = mEraserPenInfo.sizeLevel;
        } else {
            info.sizeLevel = mCurPenInfo.sizeLevel;
        }
        return info;
    }

    public int getReplayDuration() {
        if (nativePainting == 0) {
            Log.e(TAG, "getReplayDuration - Native canvas is null!");
            return 0;
        }
        return Native_getReplayDuration(nativePainting);
    }

    public int getReplayState() {
        if (nativePainting == 0) {
            return 0;
        }
        return Native_getReplayState(nativePainting);
    }

    /**
     * toolType is a MotionEvent tool type, as callers pass event.getToolType(0); the result is the
     * action stored for it by setToolTypeAction, or 0 without a handle.
     */
    public int getToolTypeAction(int toolType) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getToolTypeAction(nativePainting, toolType);
    }

    public RectF getValidRect(int left, int top, int right, int bottom) {
        getCanvasWidth();
        getCanvasHeight();
        return Native_getValidRect(nativePainting, left, top, right, bottom);
    }

    public float getZoomRatio() {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return 0;
        }
        return Native_getZoomRatio(nativePainting);
    }



    public boolean isEraserEnabled() {
        return Native_isEraserEnabled(nativePainting);
    }


    /**
     * The smart-scale detector holds the settings made by setHorizontalSmartScrollEnabled.
     */
    public boolean isHorizontalSmartScrollEnabled() {
        if (nativePainting == 0) {
            return false;
        }
        if (mSmartScaleGestureDetector != null) {
            return mSmartScaleGestureDetector.isHorizontalSmartScrollEnabled();
        }
        return false;
    }

    /**
     * Read only by setPaintingDoc, so a change takes effect on the next document set.
     */
    public boolean isPaperEnabled() {
        return mIsPaper;
    }


    public boolean isRulerEnabled() {
        if (nativePainting == 0) {
            return false;
        }
        return mRuler != null ? mRuler.isEnable() : false;
    }

    public boolean isToolTipEnabled() {
        return mIsToolTip;
    }

    public boolean isVerticalSmartScrollEnabled() {
        if (nativePainting == 0) {
            return false;
        }
        if (mSmartScaleGestureDetector != null) {
            return mSmartScaleGestureDetector.isVerticalSmartScrollEnabled();
        }
        return false;
    }

    public boolean isZoomable() {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_isZoomable(nativePainting);
    }

    /**
     * Adds the scroll bar to the parent as a sibling once and remembers the parent for the ruler.
     * The parent is cast to ViewGroup, so any other kind of ViewParent makes the cast throw.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent scrollParent = this.getParent();
        if (scrollParent != null) {
            if (mScroll != null) {
                if (mScroll.getParent() == null) {
                    ((ViewGroup) scrollParent).addView(mScroll);
                }
            }
        }
        mParentLayout = (ViewGroup) scrollParent;
    }

    /**
     * Handles only pointer-class ACTION_SCROLL events. With wheel zoom on, the zoom follows the
     * cursor: ratio 1.0 with vertical axis +1 becomes 1.05. Otherwise both axes pan: vertical axis
     * -1 raises pan.y by 5 and horizontal axis +1 lowers pan.x by 5. The event is passed on to the
     * superclass in every case.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean mouseSource = (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0;
        if (mouseSource && event.getAction() == MotionEvent.ACTION_SCROLL) {
            // on mouse wheel scrolled
            if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                Log.v(TAG, "ACTION_SCROLL:Zoom Out = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                //scale down
            } else {
                Log.v(TAG, "ACTION_SCROLL:Zoom In = " + event.getAxisValue(MotionEvent.AXIS_VSCROLL));
                //scale up
            }

            if (mMouseWheelZoomEnabled == true) {
                float x = event.getX();
                float y = event.getY();
                float ratio = getZoomRatio();
                ratio += event.getAxisValue(MotionEvent.AXIS_VSCROLL) * ZOOM_RATIO_STEP;
                setZoom(x, y, ratio);
            } else {
                PointF pan = getPan();
                if (null != pan) {
                    pan.x -= event.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP;
                    pan.y -= event.getAxisValue(MotionEvent.AXIS_VSCROLL) * PAN_SCROLL_STEP;
                    setPan(pan);
                }
            }
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Every hover event first reaches the smart-scale detector. Next the eraser side is chosen: a
     * new tool type on HOVER_ENTER picks the eraser for TOOL_TYPE_ERASER, HOVER_EXIT releases it,
     * and a change in button state picks it when the state equals the stylus button flag. A stale
     * enter sets mIsSkipTouch and swallows later hover events. Last, the tooltip pointer is shown,
     * hidden or re-entered depending on whether the detector reports a hover point. Always returns
     * true.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        int action = event.getAction();
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.onHoverEvent(event);
        }

        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            int curToolType = event.getToolType(0);
            if (mPrevHoverToolType != curToolType) {
                mPrevHoverToolType = curToolType;
                if (event.getToolType(0) == MotionEvent.TOOL_TYPE_ERASER) {
                    setEraserPen(true);
                } else {
                    setEraserPen(false);
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            setEraserPen(false);
            mPrevHoverButtonState = 0;
        } else {
            int stylusButtonFlag = MotionEvent.BUTTON_STYLUS_PRIMARY;
            // Before API 23 the stylus side button is reported as BUTTON_SECONDARY;
            // BUTTON_STYLUS_PRIMARY exists from API 23.
            if (Build.VERSION.SDK_INT < 23) {
                stylusButtonFlag = MotionEvent.BUTTON_SECONDARY;
            }
            int buttonState = event.getButtonState();
            if (buttonState != mPrevHoverButtonState) {
                // Exact equality: if another button is held together with the stylus button, the
                // eraser side is released.
                if (buttonState == stylusButtonFlag) {
                    setEraserPen(true);
                } else {
                    setEraserPen(false);
                }
            }
            // Stored even when unchanged so the next event compares against the latest state.
            mPrevHoverButtonState = buttonState;
        }



        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            // Age of the enter event: with a 20 ms last touch pass, an enter older than 120 ms is
            // flagged as stale.
            long elapsedTime = (SystemClock.uptimeMillis() - event.getEventTime());
            mIsSkipTouch = elapsedTime > (100 + mTouchProcessingTime) ? true : false;
            if (mIsSkipTouch) {
                Log.d(
                    TAG,
                    "skiptouch hover action = "
                            + action
                            + " eventTime = "
                            + event.getEventTime()
                            + " downTime = "
                            + event.getDownTime()
                            + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + elapsedTime
                );
            }
        }

        // mIsSkipTouch persists across events, so after a stale enter each later hover event
        // returns here until the next enter or down recomputes it.
        if (mIsSkipTouch) {
            return true;
        }

        if (mSmartScaleGestureDetector != null) {
            // Over a hover point the tooltip pointer is marked hidden; leaving the point re-sends
            // the current event as HOVER_ENTER so the pointer wrapper shows it again.
            boolean isHoverPoint = mSmartScaleGestureDetector.isHoverPoint((int) event.getX(), (int) event.getY());
            if (mIsToolTip && mHoverPointer != null) {
                if (action == MotionEvent.ACTION_HOVER_EXIT) {
                    mIsHoverPointer = false;
                    mHoverPointer.onHoverEvent(event);
                } else if (action == MotionEvent.ACTION_HOVER_ENTER && !isHoverPoint) {
                    mIsHoverPointer = true;
                    mHoverPointer.onHoverEvent(event);
                } else if (isHoverPoint) {
                    if (mIsHoverPointer) {
                        mIsHoverPointer = false;

                    }
                } else if (!mIsHoverPointer && !isHoverPoint) {
                    mIsHoverPointer = true;
                    // Changes the incoming event's action in place; the method returns true
                    // afterwards without passing the event on.
                    event.setAction(MotionEvent.ACTION_HOVER_ENTER);
                    mHoverPointer.onHoverEvent(event);
                } else {
                    mHoverPointer.onHoverEvent(event);
                }
            }
        } else {
            if (mIsToolTip && mHoverPointer != null) {
                mHoverPointer.onHoverEvent(event);
            }
        }

        return true;
    }

    /**
     * Stores the view size used by onZoom, captures and haptics, and passes it to the scroll bar,
     * ruler and engine before the superclass layout. Without a handle nothing is stored, so
     * captureCurrentView keeps failing its size check.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (nativePainting == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;

        mScreenWidth = width;
        mScreenHeight = height;

        // mScroll is only nulled by close, which also zeroes the handle checked above.
        mScroll.setScreenSize(width, height);
        if (mRuler != null) {
            mRuler.setScreenSize(width, height);
        }

        Native_setScreenSize(nativePainting, width, height);


        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * While the window is visible the orientation listener follows the screen: off disables it and
     * any other state enables it. onWindowVisibilityChanged handles the window being hidden.
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (mOrientationListener != null) {
            if (getWindowVisibility() == View.VISIBLE) {
                if (screenState == SCREEN_STATE_OFF) {
                    mOrientationListener.disable();
                } else {
                    mOrientationListener.enable();
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Runs each event through a fixed pipeline: stale-event check, pre-touch listener, haptics,
     * gesture detectors and scroll bar, optional ruler snapping, wet-dry bookkeeping, the engine,
     * stroke commit, then the touch listener. An early return keeps the later stages from seeing
     * the event. The engine gets view coordinates, while the detectors, scroll bar and touch
     * listener get coordinates relative to the frame start. The pass duration goes into
     * mTouchProcessingTime for the next stale-event threshold.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (nativePainting == 0) {
            return false;
        }
        // A down with only BUTTON_SECONDARY pressed is left unhandled so that press can go to
        // other handlers.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
            return false;
        }
        // While a zoom animation runs only the gesture detector sees the event, in frame
        // coordinates; the engine receives nothing.
        if (mSpenZoomAnimation != null && mSpenZoomAnimation.isWorking()) {
            event.offsetLocation(-mScreenStartX, -mScreenStartY);
            mGestureDetector.onTouchEvent(event);
            return true;
        }

        int toolType = event.getToolType(0);
        int toolTypeAction = getToolTypeAction(toolType);
        invalidate(0,0,0,0);
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Action code 211 lies outside the standard MotionEvent actions; here it logs a usage
        // entry, and further down it switches to the eraser side, while 212 switches back.
        if (action == 211) {
            Context context = getContext();
            SPenLogInjector.insertLog(context, "P001", context.getPackageName());
        }

        if (action == MotionEvent.ACTION_DOWN) {
            String penStyle = Native_getPenStyle(nativePainting);
            // On a stylus or mouse down with action 2 or 8 and a non-eraser pen, the tooltip
            // pointer is cleared when the touch starts.
            if (mIsToolTip
                    && (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS || event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE)
                    && (toolTypeAction == 2 || toolTypeAction == 8)
                    && penStyle != null && !penStyle.equals(ERASER_PEN_NAME)) {
                mHoverPointer.setPointerDrawable(null);
            }

            // A down older than 600 ms plus the last pass duration is flagged, e.g. a 20 ms last
            // pass gives a 620 ms limit, and flagged touches skip ruler snapping. The duration is
            // zeroed here and set again at the end of this pass.
            long elapsedTime = SystemClock.uptimeMillis() - event.getDownTime();
            mIsSkipTouch = elapsedTime > (600 + mTouchProcessingTime) ? true : false;
            if (mIsSkipTouch) {
                Log.v(
                    TAG,
                    "skiptouch action = "
                            + action
                            + " eventTime = "
                            + event.getEventTime()
                            + " downTime = "
                            + event.getDownTime()
                            + " systemTime = " + SystemClock.uptimeMillis() + " diffTime = " + elapsedTime
                            + " mTouchProcessingTime = " + mTouchProcessingTime
                );
            }
            mTouchProcessingTime = 0;

        } else if (action == 211) {
            setEraserPen(true);
        }

        long start = SystemClock.uptimeMillis();
        Log.v(TAG, "Performance touch process start");

        // A pre-touch listener returning true consumes the event before haptics, gestures and the
        // engine see it.
        if (mPreTouchListener != null) {
            if (mPreTouchListener.onTouch(this, event)) {
                Log.v(TAG, "Performance pretouch listener has consumed action = " + action);
                return true;
            }
        }
        long preTouch = SystemClock.uptimeMillis();

        // Haptics see only single-pointer events and can consume them as well.
        if (mSpenHapticSound != null && event.getPointerCount() == 1) {
            if (mSpenHapticSound.onTouchHaptic(event, toolTypeAction)) {
                return true;
            }
        }

        // Shift into frame coordinates for the detectors, the scroll bar and the ruler projection.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        mGestureDetector.onTouchEvent(event);
        mSmartScaleGestureDetector.onTouchEvent(event);
        mScroll.onTouch(event);
        MotionEvent rulerEvent = null;
        // Snapping applies only to fresh touches while the ruler is shown. Within 100 pixels of
        // the ruler the engine gets a copy moved to the projected point; the original is shifted
        // back to view coordinates first, and the copy is recycled at the end.
        if (!mIsSkipTouch && mRuler != null && mRuler.isShown()) {
            SpenRuler.ProjectionInfo info = mRuler.getProjectionInfo(event);
            if (info.distance < RULER_THRESHOLD) {
                rulerEvent = MotionEvent.obtainNoHistory(event);
                rulerEvent.setLocation(info.x, info.y);
                event.offsetLocation(mScreenStartX, mScreenStartY);
                event = rulerEvent;
            }
        }
        // Back to view coordinates for the engine, applied to whichever event, original or ruler
        // copy, is now current.
        event.offsetLocation(mScreenStartX, mScreenStartY);

        // In wet-dry mode a down with action 2 removes a pending commit. If it follows the last
        // stroke end by under 500 ms, history commits are disabled so the strokes continue: an end
        // at 1000 and a down at 1300 give diff 300 and continue, a down at 1600 gives 600 and
        // keeps commits enabled.
        boolean isWetdryMode = Native_isWetdryEnabled(nativePainting);
        if (isWetdryMode && action == MotionEvent.ACTION_DOWN && toolTypeAction == 2) {
            Log.v(TAG, "WETDRY ACTION_DOWN down= " + event.getEventTime() + ", up= " + mTouchUpTime);

            Native_setCommitStrokeHistoryEnabled(nativePainting, true);
            mWetdryStrokeHandler.removeMessages(0);
            long diff = event.getEventTime() - mTouchUpTime;
            if (diff < WETDRY_TIME) {
                Log.v(TAG, "WETDRY Continues strokes");
                Native_setCommitStrokeHistoryEnabled(nativePainting, false);
            }
        }


        // The engine receives the first pointer's tool type alongside the event.
        Native_onTouch(nativePainting, event, event.getToolType(0));

        // A stroke ends on up, cancel or action 212 when the tool type maps to action 2. In
        // wet-dry mode the commit is deferred by queueing a message that carries the end time,
        // which a down within WETDRY_TIME removes; otherwise the stroke is committed at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || // cancel
        action == 212)
                && toolTypeAction == 2) {
            if (Native_isWetdryEnabled(nativePainting)) {
                mTouchUpTime = event.getEventTime();
                Log.v(TAG, "WETDRY ACTION_UP/CANCEL time= " + mTouchUpTime);

                Message msg = mWetdryStrokeHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putLong("time", mTouchUpTime);
                msg.setData(bundle);
                mWetdryStrokeHandler.sendMessage(msg);
            } else {
                Native_commitStroke(nativePainting);
            }
        }

        if (action == 212) {
            setEraserPen(false);
        }
        long spenView = SystemClock.uptimeMillis();

        // The touch listener gets frame coordinates and its result is ignored; the location is
        // restored afterwards.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);
        if (mTouchListener != null) {
            mTouchListener.onTouch(this, event);
        }
        long postTouch = SystemClock.uptimeMillis();
        mTouchProcessingTime = SystemClock.uptimeMillis() - start;
        Log.v(TAG, "Performance touch process end total = " + (SystemClock.uptimeMillis() - start) +
                " ms pretouch = " +
                (preTouch - start) + " ms spenview = " +
                (spenView - preTouch) + " ms posttouch = " +
                (postTouch - spenView) + " ms action = " + action);
        event.offsetLocation(mScreenStartX, mScreenStartY);
        if (rulerEvent != null) {
            rulerEvent.recycle();
        }

        return true;
    }




    /**
     * The orientation listener runs only while the window is visible.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mOrientationListener != null) {
            if (visibility == View.VISIBLE) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    }

    public boolean pauseReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "pauseReplay - Native canvas is null!");
            return false;
        }
        return Native_pauseReplay(nativePainting);
    }

    public boolean resumeReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "resumeReplay - Native canvas is null!");
            return false;
        }
        return Native_resumeReplay(nativePainting);
    }

    /**
     * The listener is stored only when listenerObj is non-null; a null listenerObj leaves the
     * previous listener in place.
     */
    public void setBackgroundColorChangeListener(Object listenerObj,
            SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (listenerObj != null) {
            Log.d(TAG, "setBackgroundColorListener");
            mBackgroundColorChangeListener = listener;
        }
    }

    public void setBlankColor(int blankColor) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_setBlankColor(nativePainting, blankColor);
    }


    public void setColorPickerListener(SpenColorPickerListener listener) {
        mColorPickerListener = listener;
    }

    public void setColoringForegroundEnabled(boolean enable) {
        if (nativePainting == 0) {
            return;
        }
        Native_setColoringForegroundEnabled(nativePainting, enable);
    }

    /**
     * Double-tap zoom is gated inside the zoom animation object, not in OnDoubleTapListener.
     */
    public void setDoubleTapZoomable(boolean enable) {
        if (nativePainting == 0) {
            return;
        }
        if (mSpenZoomAnimation != null) {
            mSpenZoomAnimation.setDoubleTapEnable(enable);
        }
    }

    /**
     * Ignored without a handle, unlike most other listener setters here.
     */
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if (nativePainting == 0) {
            return;
        }
        mEraserChangeListener = listener;
    }

    public void setEraserEnabled(boolean enable) {
        String penName = Native_getPenStyle(nativePainting);
        Native_setEraserEnabled(nativePainting, penName, enable);
    }

    /**
     * Updates the tooltip pointer with an eraser image sized from info.size, scaled by
     * mStretchRatio when stretching, under the same tool type conditions as applyPenSettingInfo.
     * There is no equality check, so each call re-applies type and size and notifies the listener.
     * Haptics get the size read back from the engine.
     */
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if (nativePainting == 0) {
            return;
        }
        if (info == null) {
            return;
        }
        if (mIsToolTip && mHoverPointer != null && mToolTip != null
                && getToolTypeAction(1) != 5
                && getToolTypeAction(2) != 5
                && getToolTypeAction(4) != 5
                && getToolTypeAction(3) != 5) {
            if (mIsStretch) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size, mStretchRatio.x,
                        mStretchRatio.y));
            } else {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
            }

        }


        Native_setEraserType(nativePainting, info.type);
        Native_setEraserSize(nativePainting, info.size);

        if (mSpenHapticSound != null) {
            mSpenHapticSound.setEraserSize(Native_getEraserSize(nativePainting));
        }
        if (mEraserChangeListener != null) {
            mEraserChangeListener.onChanged(info);
        }
    }

    /**
     * Stores the stretch target and derives per-axis ratios: stretching a 1000x800 canvas to
     * 2000x1200 gives 2.0 and 1.5. A canvas size of 0, as with no painting doc, leaves the
     * previous ratio; turning stretch off keeps the ratios, but onZoom and double tap stop using
     * them.
     */
    public boolean setForceStretchView(boolean isStretch, int stretch_width, int stretch_height) {
        if (nativePainting == 0) {
            return false;
        }
        mIsStretch = isStretch;
        mStretchWidth = stretch_width;
        mStretchHeight = stretch_height;
        if (isStretch) {
            float c_width = getCanvasWidth();
            float c_height = getCanvasHeight();
            if (c_width > 0) {
                mStretchRatio.x = mStretchWidth / c_width;
            }
            if (c_height > 0) {
                mStretchRatio.y = mStretchHeight / c_height;
            }
        }

        return Native_setForceStretchView(nativePainting, mIsStretch, mStretchWidth, mStretchHeight);
    }

    /**
     * The areas, range and edge length go straight to the smart-scale detector.
     */
    public void setHorizontalSmartScrollEnabled(boolean enabled, Rect sensitiveArea, Rect safeArea,
                                                int scrollRange, int edgeLength) {
        if (nativePainting == 0) {
            return;
        }
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.enableHorizontalSmartScroll(enabled, sensitiveArea, safeArea,
                                                                    scrollRange, edgeLength);
        }
    }
    public boolean setLayerBackgroundBitmap(int index, Bitmap bitmap, int transparency) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setLayerBackgroundBitmap(nativePainting, index, bitmap, transparency);
    }

    /**
     * A null or empty destRect returns false without calling the engine.
     */
    public boolean setLayerBackgroundBitmap(int index, Bitmap bitmap, RectF destRect, int orientation,
            int transparency) {
        if (nativePainting == 0) {
            return false;
        }
        if (destRect != null && !destRect.isEmpty()) {
            return Native_setLayerBackgroundBitmap(nativePainting, index, bitmap, destRect, orientation,
                    transparency);
        }
        return false;
    }


    public boolean setLayerBitmap(int index, Bitmap bitmap, int transparency) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setLayerBitmap(nativePainting, index, bitmap, transparency);
    }

    public void setLongPressListener(SpenLongPressListener listener) {
        mLongPressListener = listener;
    }

    /**
     * The engine decides whether the ratio is accepted and its result is passed through.
     */
    public boolean setMaxZoomRatio(float ratio) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_setMaxZoomRatio(nativePainting, ratio);
    }

    public boolean setMinZoomRatio(float ratio) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return false;
        }
        return Native_setMinZoomRatio(nativePainting, ratio);
    }

    public void setMouseWheelZoomEnabled(boolean enableMouseWheelZoom) {
        mMouseWheelZoomEnabled = enableMouseWheelZoom;
    }


    /**
     * Synchronized on the view. A null doc detaches the engine's doc and returns false, and the
     * same doc returns true without reloading. Otherwise the doc is stored before the native call
     * and reset to null if the engine rejects it. On success the paper depth map is always loaded
     * and handed to the engine, the paper texture only when mIsPaper is set, and the doc listener
     * is called last.
     */
    public boolean setPaintingDoc(SpenPaintingDoc paintingDoc, boolean restore) {
        synchronized (this) {
            if (nativePainting == 0) {
                Log.e(TAG, "Native canvas is null!");
                return false;
            }

            if (paintingDoc == null) {
                Log.e(TAG, "setPaintingDoc is closed");
                Native_setPaintingDoc(nativePainting, null, restore);
                mPaintingDoc = null;
                return false;
            }

            if (paintingDoc.equals(mPaintingDoc)) {
                Log.e(TAG, "setPaintingDoc is same");
                return true;
            }
            mPaintingDoc = paintingDoc;

            // Pen-sound registration happens before the native call, even if that call then fails.
            if (mSpenHapticSound != null) {
                mSpenHapticSound.registerPensoundSolution();
            }

            if (!Native_setPaintingDoc(nativePainting, paintingDoc, restore)) {
                Log.e(TAG, "setPaintingDoc failed");
                mPaintingDoc = null;
                return false;
            }

            mDepthDrawable = null;
            /* depth map of the paper texture */
            mDepthDrawable = (BitmapDrawable) (getResources().getDrawable(R.drawable.paper_kent_depthmap));
            mDepthBitmap = null;
            mDepthBitmap = mDepthDrawable.getBitmap();
            // The paper texture is passed with background type 3 after foreground colouring is
            // enabled.
            if (mIsPaper) {
                mPaperDrawable = null;
                mPaperDrawable = (BitmapDrawable) (getResources().getDrawable(R.drawable.paper_kent));
                mPaperBitmap = null;
                mPaperBitmap = mPaperDrawable.getBitmap();
                setColoringForegroundEnabled(true);
                setSketchImage(mPaperBitmap, 3);
            }

            // The depth map is set whether or not paper is enabled.
            Native_setPaperDepthMap(nativePainting, mDepthBitmap);

            onPaintingDocCompleted(0);
            return true;
        }
    }

    /**
     * point must be non-null; its coordinates are read directly.
     */
    public void setPan(android.graphics.PointF point) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_setPan(nativePainting, point.x, point.y, true);
    }
    public void setPaperEnabled(boolean isPaper) {
        mIsPaper = isPaper;
    }

    public void setPenChangeListener(SpenPenChangeListener listener) {
        mPenChangeListener = listener;
    }

    /**
     * The broadcast receiver is registered once, with the first non-null listener, and stays until
     * close; a later null listener keeps the receiver, and DetachReceiver then ignores broadcasts.
     */
    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        mPenDetachmentListener = listener;
        if (mPenDetachmentListener != null && mDetachReceiver == null) {
            IntentFilter filter = new IntentFilter("com.samsung.pen.INSERT");
            filter.addAction("com.samsung.pen.INSERT");
            mDetachReceiver = new DetachReceiver();
            getContext().registerReceiver(mDetachReceiver, filter);
        }
    }

    /**
     * A non-zero sizeLevel overrides info.size through SpenEngineUtil and writes the result into
     * the caller's object. The info is copied field by field into mCurPenInfo, and into
     * mEraserPenInfo too when it names the eraser pen, so later eraser swaps can re-apply it. A
     * pending wet-dry commit is flushed and the stroke in progress cancelled before the settings
     * apply.
     */
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if (nativePainting == 0) {
            return;
        }
        if (info == null) {
            return;
        }

        if (info.sizeLevel != 0) {
            info.size = SpenEngineUtil.convertSizeLevelToSize(mContext, info.name, info.sizeLevel);
            Log.i(TAG, "setPenSettingInfo size2=" + info.size);
        }

        mCurPenInfo.name = info.name;
        mCurPenInfo.color = info.color;
        mCurPenInfo.size = info.size;
        mCurPenInfo.sizeLevel = info.sizeLevel;
        mCurPenInfo.isCurvable = info.isCurvable;
        mCurPenInfo.advancedSetting = info.advancedSetting;

        // info.name must be non-null here or equals throws.
        if (info.name.equals(ERASER_PEN_NAME)) {
            mEraserPenInfo.name = info.name;
            mEraserPenInfo.color = info.color;
            mEraserPenInfo.size = info.size;
            mEraserPenInfo.sizeLevel = info.sizeLevel;
            mEraserPenInfo.isCurvable = info.isCurvable;
            mEraserPenInfo.advancedSetting = info.advancedSetting;
        }

        if (mWetdryStrokeHandler.hasMessages(0)) {
            mWetdryStrokeHandler.removeMessages(0);
            Native_commitStroke(nativePainting);
        }
        Native_cancelStroke(nativePainting);

        applyPenSettingInfo(info);
    }

    public void setPreTouchListener(SpenTouchListener listener) {
        mPreTouchListener = listener;
    }

    public void setReplayListener(SpenLayeredReplayListener listener) {
        mReplayListener = listener;
    }

    public boolean setReplayPosition(int position) {
        if (nativePainting == 0) {
            Log.e(TAG, "setReplayPosition - Native canvas is null!");
            return false;
        }
        return Native_setReplayPosition(nativePainting, position);
    }

    public boolean setReplaySpeed(int speed) {
        if (nativePainting == 0) {
            Log.e(TAG, "setReplaySpeed - Native canvas is null!");
            return false;
        }
        return Native_setReplaySpeed(nativePainting, speed);
    }

    /**
     * Adding needs the parent from onAttachedToWindow; before attachment the ruler is enabled but
     * not placed in a layout, and a later call is needed to add it.
     */
    public void setRulerEnabled(boolean enabled) {
        if (nativePainting == 0) {
            return;
        }
        if (mRuler != null) {
            mRuler.enableRuler(enabled);
            if (enabled) {
                if (mParentLayout != null && mRuler.getParent() == null) {
                    mParentLayout.addView(mRuler);
                }
            } else {
                if (mParentLayout != null) {
                    mParentLayout.removeView(mRuler);
                }
            }
        }
    }


    public void setSetPaintingDocListener(SpenSetPaintingDocListener listener) {
        mSpenSetPaintingDocListener = listener;
    }

    public boolean setSketchImage(Bitmap bitmap, int backgroundType) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setSketchImage(nativePainting, bitmap, backgroundType);
    }

    /**
     * Only gates pointer updates; the pointer changes at the next pen, eraser or tool type change.
     */
    public void setToolTipEnabled(boolean enabled) {
        Log.d(TAG, "setToolTipEnabled=" + enabled);
        mIsToolTip = enabled;
    }

    /**
     * Stylus actions also refresh the tooltip pointer at once; the scroll bar is told before the
     * engine.
     */
    public void setToolTypeAction(int toolType, int action) {
        if (nativePainting == 0) {
            return;
        }

        if (mIsToolTip && mHoverPointer != null && mToolTip != null && toolType == MotionEvent.TOOL_TYPE_STYLUS) {
            setHoverPointer(action);
        }

        mScroll.setToolTypeAction(toolType, action);
        Native_setToolTypeAction(nativePainting, toolType, action);
    }

    public void setTouchListener(SpenTouchListener listener) {
        mTouchListener = listener;
    }

    public boolean setTransparentBackgroundColor(boolean enableTransparency, int radioRatio) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setTransparentBackgroundColor(nativePainting, enableTransparency, radioRatio);
    }

    public boolean setTransparentBackgroundImage(Bitmap bitmap, int backgroundType) {
        if (nativePainting == 0) {
            return false;
        }
        return Native_setTransparentBackgroundImage(nativePainting, bitmap, backgroundType);
    }

    public void setVerticalSmartScrollEnabled(boolean enabled, Rect sensitiveArea, Rect safeArea,
                                              int scrollRange, int edgeLength) {
        if (nativePainting == 0) {
            return;
        }
        if (mSmartScaleGestureDetector != null) {
            mSmartScaleGestureDetector.enableVerticalSmartScroll(enabled, sensitiveArea, safeArea, scrollRange,
                    edgeLength);
        }
    }

    /**
     * Called by the mouse wheel, the zoom animation and the smart-scale detector; no clamping
     * happens in this method.
     */
    public void setZoom(float x, float y, float zoomRatio) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_setZoom(nativePainting, x, y, zoomRatio);
    }

    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
        if (nativePainting == 0) {
            return;
        }
        mZoomAnimationListener = listener;
    }


    public void setZoomListener(SpenZoomListener listener) {
        mZoomListener = listener;
    }

    public void setZoomable(boolean enable) {
        if (nativePainting == 0) {
            Log.e(TAG, "Native canvas is null!");
            return;
        }
        Native_enableZoom(nativePainting, enable);
    }

    public boolean startReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "startReplay - Native canvas is null!");
            return false;
        }
        return Native_startReplay(nativePainting);
    }

    public boolean stopReplay() {
        if (nativePainting == 0) {
            Log.e(TAG, "stopReplay - Native canvas is null!");
            return false;
        }
        return Native_stopReplay(nativePainting);
    }

    public void update() {
        if (nativePainting == 0) {
            return;
        }
        Native_update(nativePainting);
    }

    /**
     * Null or empty arrays are logged and ignored; the length is passed to the engine separately.
     */
    public void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] infos) {
        if (nativePainting == 0) {
            return;
        }
        if (infos == null || infos.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateRedo(nativePainting, infos, infos.length);
    }

    public void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] infos) {
        if (nativePainting == 0) {
            return;
        }
        if (infos == null || infos.length == 0) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.");
            return;
        }
        Native_updateUndo(nativePainting, infos, infos.length);
    }



    /**
     * Field-by-field comparison that lets applyPenSettingInfo skip redundant applies;
     * advancedSetting is not part of it. Both arguments and their names must be non-null.
     */
    private boolean isEqual(SpenSettingPenInfo info1, SpenSettingPenInfo info2) {
        if (info1.isCurvable != info2.isCurvable) {
            return false;
        }
        if (info1.isEraserEnabled != info2.isEraserEnabled) {
            return false;
        }
        if (info1.color != info2.color) {
            return false;
        }
        if (info1.size != info2.size) {
            return false;
        }
        if (info1.sizeLevel != info2.sizeLevel) {
            return false;
        }
        // compareTo returns 0 only when the two names match character for character.
        return (info1.name.compareTo(info2.name) == 0) ? true : false;
    }

    /**
     * Looks up a string resource by name in the pen package's resources; returns null when the
     * name is unknown or the package isn't installed.
     */
    private String getResourceString(String resourceName) {
        PackageManager pm = getContext().getPackageManager();
        Resources resources;
        String name = null;
        try {
            resources = pm.getResourcesForApplication(Spen.getSpenPackageName());
            int resourceID = resources.getIdentifier(resourceName, "string", Spen.getSpenPackageName());
            if (resourceID != 0) {
                name = resources.getString(resourceID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Relays the values to the colour picker listener in the order colour, x, y.
     */
    private void onColorPickerChanged(int x, int y, int color) {
        Log.d(TAG, "onColorPickerChanged color" + color);
        if (mColorPickerListener != null) {
            mColorPickerListener.onChanged(color, x, y);
        }
    }

    /**
     * Replay completion and progress are relayed only when a replay listener is set.
     */
    private void onCompleted() {
        Log.d(TAG, "Replay onCompleted");
        if (mReplayListener == null) {
            return;
        }
        mReplayListener.onCompleted();
    }

    /**
     * The listener receives the doc currently held in mPaintingDoc.
     */
    private void onPaintingDocCompleted(int type) {
        Log.d(TAG, "onPaintingDocCompleted");
        if (mSpenSetPaintingDocListener != null) {
            mSpenSetPaintingDocListener.onCompleted(mPaintingDoc);
        }
    }

    private void onProgressChanged(int current, int cached, int total) {
        Log.d(TAG, "Replay onProgressChanged = " + current);

        if (mReplayListener == null) {
            return;
        }
        mReplayListener.onProgressChanged(current, cached, total);
    }

    /**
     * Recomputes everything that depends on zoom. max_x and max_y, clamped at 0, are the canvas
     * size minus the view size in canvas units: canvas 1000 wide, view 500, ratio 1 gives 500,
     * ratio 0.5 gives 0. The frame is the scaled canvas capped at the view size and centred: ratio
     * 0.25 gives a 250 frame starting at 125, ratio 1 gives 500 starting at 0. These values feed
     * the scroll bar, smart-scale detector, haptics and, through the frame offset, the coordinate
     * shifts in onTouchEvent.
     */
    private void onZoom(float x, float y, float ratio) {
        float max_x = getCanvasWidth() - ((float) mScreenWidth / ratio);
        // When stretched, the limit is taken in stretched pixels and divided back by the ratio:
        // stretch width 2000, view 500, ratio 1 and stretch ratio 2 give (2000 - 500) / 2 = 750.
        if (mIsStretch) {
            max_x = (mStretchWidth - ((float) mScreenWidth / ratio)) / mStretchRatio.x;
        }
        if (max_x < 0) {
            max_x = 0;
        }
        float max_y = getCanvasHeight() - ((float) mScreenHeight / ratio);
        if (mIsStretch) {
            max_y = (mStretchHeight - ((float) mScreenHeight / ratio)) / mStretchRatio.y;
        }
        if (max_y < 0) {
            max_y = 0;
        }

        int rtoCvsItstFrmWidth = (int) (getCanvasWidth() * ratio);
        int rtoCvsItstFrmHeight = (int) (getCanvasHeight() * ratio);
        if (mIsStretch) {
            rtoCvsItstFrmWidth = (int) (getCanvasWidth() * ratio * mStretchRatio.x);
            rtoCvsItstFrmHeight = (int) (getCanvasHeight() * ratio * mStretchRatio.y);
        }
        mRtoCvsItstFrmWidth = rtoCvsItstFrmWidth < mScreenWidth ? rtoCvsItstFrmWidth : mScreenWidth;
        mRtoCvsItstFrmHeight = rtoCvsItstFrmHeight < mScreenHeight ? rtoCvsItstFrmHeight : mScreenHeight;
        mScreenStartX = (int) ((mScreenWidth - mRtoCvsItstFrmWidth) / 2f);
        mScreenStartY = (int) ((mScreenHeight - mRtoCvsItstFrmHeight) / 2f);

        // The scroll bar gets both the uncapped frame size and, through setScreenInfo, the capped
        // size with its offset.
        mScroll.setDeltaValue(x, y, max_x, max_y, rtoCvsItstFrmWidth, rtoCvsItstFrmHeight);
        mScroll.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight, mScreenStartX, mScreenStartY);

        mSmartScaleGestureDetector.onZoom(x, y, ratio);
        mSmartScaleGestureDetector.setLimitHeight(max_x, max_y);
        if (mSpenHapticSound != null) {
            mSpenHapticSound.setScreenInfo(mRtoCvsItstFrmWidth, mRtoCvsItstFrmHeight,
                    mScreenStartX, mScreenStartY);
        }
        if (mZoomListener != null) {
            mZoomListener.onZoom(x, y, ratio);
        }
    }

    /**
     * Swaps between the cached eraser and pen settings; a request for the state already active
     * returns early. Each swap goes through applyPenSettingInfo and so can reach the pen change
     * listener.
     */
    private void setEraserPen(boolean enable) {
        if (nativePainting == 0) {
            return;
        }
        if (enable == mIsEraserPenEnable) {
            return;
        }
        mIsEraserPenEnable = enable;

        if (mIsEraserPenEnable) {
            applyPenSettingInfo(mEraserPenInfo);
        } else if (mCurPenInfo != null) {
            applyPenSettingInfo(mCurPenInfo);
        }
    }


    /**
     * Picks the tooltip pointer for a stylus action: 2 draws the current pen from the engine's
     * style, colour and size with a pen hover point, 3 an eraser image at the current eraser size,
     * 5 the plain hover image, and any other value clears both.
     */
    private void setHoverPointer(int toolTypeAction) {
        if (toolTypeAction == 2) {
            mHoverPointer.setPointerDrawable(mToolTip, Native_getPenStyle(nativePainting),
                    Native_getPenColor(nativePainting), Native_getPenSize(nativePainting));
            mHoverPointer.setPenHoverPoint(Native_getPenStyle(nativePainting));
        } else if (toolTypeAction == 3) {
            SpenSettingEraserInfo info = getEraserSettingInfo();
            if (info != null) {
                mHoverPointer.setPointerDrawable(mToolTip.getDrawableEraserImage(info.size));
                mHoverPointer.setPenHoverPoint(null);
            }
        } else if (toolTypeAction == 5) {
            mHoverPointer.setPointerDrawable(mToolTip.getDrawableHoverImage());
            mHoverPointer.setPenHoverPoint(null);
        } else {

            mHoverPointer.setPointerDrawable(null);
            mHoverPointer.setPenHoverPoint(null);
        }

    }
    /**
     * Forwards surface lifecycle events to the engine while a handle exists.
     */
    private class HolderCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
            if (nativePainting == 0) {
                return;
            }
            // Pushes the current display rotation before the engine resizes; the 0 argument is
            // only logged by the listener.
            mOrientationListener.onOrientationChanged(0);
            Log.i(TAG, "surfaceChanged, width = " + width + ", height = " + height);
            Native_surfaceChanged(nativePainting, holder.getSurface(), width, height);
            // The forced update runs later on UpdateHandle's looper, not inside this callback.
            mUpdateHandle.sendEmptyMessage(HANDLE_UPDATE);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (nativePainting == 0) {
                return;
            }
            Native_surfaceCreated(nativePainting, holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (nativePainting == 0) {
                return;
            }
            Native_surfaceDestroyed(nativePainting);
        }

    }



    /**
     * Each animation step sets the zoom directly; completion is relayed to the zoom animation
     * listener.
     */
    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        @Override
        public void onChangeScale(float scale, float x, float y) {
            setZoom(x, y, scale);
        }

        @Override
        public void onCompleted() {
            if (mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }

    }

    /**
     * Only fling and long press do anything; the other callbacks return false.
     */
    private class OnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are forwarded only when the first event exists and its tool type maps to
            // action 1.
            if (e1 != null && getToolTypeAction(e1.getToolType(0)) == 1) {
                mSmartScaleGestureDetector.onFling(e1, e2, velocityX, velocityY);
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (mLongPressListener != null) {
                Log.d(TAG, "mLongPressListener.onLongPressed");
                mLongPressListener.onLongPressed(event);
            }
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }
    }

    /**
     * Toggles zoom only for tool types whose action is none of 0, 2, 3, 4, 5 or 8. If the frame
     * width equals the view width the target is 1.5 times fit-width, otherwise fit-width: view
     * 1080 and canvas 1080 at ratio 1 give 1.5, at ratio 1.5 give 1.0. The width comparison is
     * exact, after int truncation.
     */
    private class OnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (getToolTypeAction(event.getToolType(0)) != 2
                    && getToolTypeAction(event.getToolType(0)) != 3
                    && getToolTypeAction(event.getToolType(0)) != 4
                    && getToolTypeAction(event.getToolType(0)) != 5
                    && getToolTypeAction(event.getToolType(0)) != 8
                    && getToolTypeAction(event.getToolType(0)) != 0) {
                Log.d(TAG, "one finger double tab");
                float currentZoomRatio = getZoomRatio();
                float newZoomRatio = 0;
                int rtoCvsItstFrmWidth = (int) (getCanvasWidth() * currentZoomRatio);
                if (mIsStretch) {
                    rtoCvsItstFrmWidth = (int) (getCanvasWidth() * currentZoomRatio * mStretchRatio.x);
                }
                if (rtoCvsItstFrmWidth == mScreenWidth) {
                    newZoomRatio = (mScreenWidth * 1.5f) / getCanvasWidth();
                } else {
                    newZoomRatio = (float) mScreenWidth / getCanvasWidth();
                }

                if (mSpenZoomAnimation != null) {
                    mSpenZoomAnimation.startAnimation(event.getX(), event.getY(), currentZoomRatio, newZoomRatio);
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }

    }

    /**
     * Pan and scale changes from the smart-scale detector go straight to setPan and setZoom; the
     * other callbacks do nothing.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {

        @Override
        public void onChangePan(float width, float height) {
            setPan(new PointF(width, height));
        }

        @Override
        public void onChangeScale(float scaleFactor, float focusX, float focusY) {
            setZoom(focusX, focusY, scaleFactor);
        }

        @Override
        public boolean onFlick(int direction) {
            return false;
        }

        @Override
        public void onUpdate() {

        }

        @Override
        public void onUpdateScreenFrameBuffer() {
        }
    }


    /**
     * Relays the boolean penInsert extra, false when absent, to the detachment listener if one is
     * still set.
     */
    private class DetachReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            boolean penInsert = intent.getBooleanExtra("penInsert", false);

            Log.d(TAG, "intent=" + intent.getAction() + " penInsert=" + penInsert);
            if (mPenDetachmentListener != null) {
                mPenDetachmentListener.onDetached(penInsert);
            }
        }

    }

    /**
     * Only HANDLE_UPDATE is handled; it forces a native update unless the view was closed in the
     * meantime.
     */
    private class UpdateHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_UPDATE:
                    if (nativePainting == 0) {
                        return;
                    }
                    Native_updateForce(nativePainting);
                    break;
            }
        }
    }
    /**
     * Commits the deferred wet-dry stroke only while the engine and a painting doc both exist.
     */
    private class OnWetdryStrokeHandlerListener implements SpenWetdryStrokeHandler.Listener {
        @Override
        public void onCommit() {
            if (nativePainting != 0 && mPaintingDoc != null) {
                Native_commitStroke(nativePainting);
            }
        }
    }

    /**
     * Returns false on failure, after which construct throws with SpenError.getError().
     */
    private static native boolean Native_construct(long nativeObject, Context context, SpenPaintingSurfaceView view);

    /**
     * Returns 0 when no engine could be created; construct checks for it.
     */
    private static native long Native_init();



    private static native void Native_setScreenSize(long nativeObject, int width, int height);

    private static native boolean Native_surfaceChanged(long nativeObject, Surface surface, int width, int height);

    private static native void Native_surfaceDestroyed(long nativeObject);

    private static native boolean Native_surfaceCreated(long nativeObject, Surface surface);


    private static native void Native_cancelStroke(long nativeObject);

    /**
     * overlap receives captureCurrentView's flagFullScreen.
     */
    private static native boolean Native_captureCurrentView(long nativeObject,
                                                            Bitmap bitmap, boolean overlap);

    private static native boolean Native_captureLayer(long nativeObject,
                                                      Bitmap bitmap, int index);

    private static native boolean Native_capturePage(long nativeObject, Bitmap bitmap,
            int index);

    private static native boolean Native_captureRect(long nativeObject, Bitmap bitmap, RectF rect);

    private static native void Native_commitStroke(long nativeObject);

    private static native void Native_enablePenCurve(long nativeObject, boolean isCurvable);

    private static native void Native_enableZoom(long nativeObject, boolean enable);

    private static native void Native_finalize(long nativeObject);


    private static native int Native_getBlankColor(long nativeObject);


    private static native float Native_getEraserSize(long nativeObject);

    private static native int Native_getEraserType(long nativeObject);

    private static native float Native_getMaxZoomRatio(long nativeObject);

    private static native float Native_getMinZoomRatio(long nativeObject);

    private static native void Native_getPan(long nativeObject, PointF point);

    private static native int Native_getPenColor(long nativeObject);

    private static native float Native_getPenSize(long nativeObject);

    private static native String Native_getPenStyle(long nativeObject);

    private static native int Native_getReplayDuration(long nativeObject);

    private static native int Native_getReplayState(long nativeObject);

    private static native int Native_getToolTypeAction(long nativeObject, int toolType);

    private static native RectF Native_getValidRect(long nativeObject, int width, int height, int x, int y);

    private static native float Native_getZoomRatio(long nativeObject);


    private static native boolean Native_isEraserEnabled(long nativeObject);

    private static native boolean Native_isPenCurve(long nativeObject);

    private static native boolean Native_isWetdryEnabled(long nativeObject);

    private static native boolean Native_isZoomable(long nativeObject);

    /**
     * id receives the first pointer's tool type from onTouchEvent.
     */
    private static native boolean Native_onTouch(long nativeObject, MotionEvent event, int id);

    private static native boolean Native_pauseReplay(long nativeObject);

    private static native boolean Native_resumeReplay(long nativeObject);

    private static native void Native_setBlankColor(long nativeObject, int blankColor);

    private static native void Native_setColoringForegroundEnabled(long nativeObject, boolean enable);

    private static native boolean Native_setEraserEnabled(long nativeObject, String penName, boolean enable);

    private static native void Native_setEraserSize(long nativeObject, float size);

    private static native void Native_setEraserType(long nativeObject, int type);

    private static native boolean Native_setForceStretchView(long nativeObject, boolean isStretch, int width, int height);

    private static native boolean Native_setLayerBackgroundBitmap(long nativeObject, int layerIndex, Bitmap bitmap,
            int transparency);

    private static native boolean Native_setLayerBitmap(long nativeObject, int layerIndex, Bitmap bitmap,
            int transparency);

    private static native boolean Native_setMaxZoomRatio(long nativeObject, float ratio);

    private static native boolean Native_setMinZoomRatio(long nativeObject, float ratio);

    private static native boolean Native_setPaintingDoc(long nativeObject, SpenPaintingDoc paintingDoc, boolean restore);

    /**
     * setPan always passes true for action.
     */
    private static native void Native_setPan(long nativeObject, float x, float y, boolean action);

    private static native void Native_setPenColor(long nativeObject, int color);

    private static native void Native_setPenSize(long nativeObject, float size);

    private static native boolean Native_setPenStyle(long nativeObject, String penName);

    private static native boolean Native_setReplayPosition(long nativeObject, int ms);

    private static native boolean Native_setReplaySpeed(long nativeObject, int speed);

    private static native boolean Native_setResolution(long nativeObject, int width, int height);

    /**
     * flag receives the background type, e.g. 3 for the paper texture in setPaintingDoc.
     */
    private static native boolean Native_setSketchImage(long nativeObject, Bitmap bitmap, int flag);

    private static native void Native_setToolTypeAction(long nativeObject, int toolType, int action);

    private static native boolean Native_setTransparentBackgroundColor(long nativeObject, boolean enable, int bgColor);

    private static native boolean Native_setTransparentBackgroundImage(long nativeObject, Bitmap bitmap, int flag);

    private static native void Native_setZoom(long nativeObject, float centerX, float centerY, float zoomRatio);

    private static native boolean Native_startReplay(long nativeObject);

    private static native boolean Native_stopReplay(long nativeObject);

    private static native void Native_update(long nativeObject);

    private static native void Native_updateForce(long nativeObject);

    /**
     * length is always infos.length in updateUndo and updateRedo.
     */
    private static native boolean Native_updateUndo(long nativeObject, SpenPaintingDoc.HistoryUpdateInfo[] infos,
            int length);

    private static native boolean Native_updateRedo(long nativeObject, SpenPaintingDoc.HistoryUpdateInfo[] infos,
            int length);

    private static native String Native_getAdvancedPenSetting(long nativeObject);

    private static native void Native_setAdvancedPenSetting(long nativeObject,
            String advancedSetting);

    private static native boolean Native_setLayerBackgroundBitmap(long nativeObject, int layerIndex, Bitmap bitmap,
                                                                  RectF destRect, int orientation, int transparency);

    /**
     * Toggled around each wet-dry down in onTouchEvent.
     */
    private static native void Native_setCommitStrokeHistoryEnabled(long nativeObject, boolean enable);

    private static native void Native_setScreenOrientation(long nativeObject, int orientationType);

    /**
     * Receives the depth map that setPaintingDoc loads from resources.
     */
    private static native boolean Native_setPaperDepthMap(long nativeObject, Bitmap bitmap);

}
