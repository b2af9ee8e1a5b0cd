/*
 * Runs a native GL draw functor inside Android's hardware renderer by reaching hidden framework
 * classes through reflection. isHWUISupported finds the static Method handles once per process,
 * and all instances share them. construct records the view, the calling thread and the functor
 * handle, and caches a ViewRootImpl. setGLDrawCallback registers the functor on a canvas during
 * drawing, and invoke runs it at once through ViewRootImpl. Below Lollipop, invoke instead
 * attaches, invokes and detaches the functor on the renderer's canvas, and canInvoke must first
 * resolve the handles for that path.
 */
package com.samsung.android.sdk.pen.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * FunctorHandler class for SPenSDK
 */
public class SpenHwuiHandler {
    private static final String TAG = "SpenHwuiHandler";
    private static final String WINDOW_MANAGER_GLOBAL_CLASS = "android.view.WindowManagerGlobal";
    private static final String VIEW_ROOT_IMPL_CLASS = "android.view.ViewRootImpl";
    private View mView = null;
    /**
     * Native functor handle; passed as a long from Lollipop on and narrowed to int below it, where
     * the reflected methods take int.
     */
    private long mNativeDrawGLFunctor = 0;
    private Object mViewRootImpl = null;
    /**
     * Id of the thread that called construct; draw compares the current thread against it to
     * choose invalidate or postInvalidate.
     */
    private long mThreadId = 0;

    /**
     * Static, so it is resolved once by isHWUISupported and shared by every instance; canInvoke
     * and invoke need these to be non-null.
     */
    private static Method mCallDrawGLFunctionMethod = null;
    private static Method mInvokeFunctor = null;
    private static Method mGetViewRootImplMethod = null;

    // Used below SDK 21 only
    private static Field mAttachInfoField = null;
    /**
     * These two fields and mCanvasField form the chain ViewRootImpl.mAttachInfo, then
     * AttachInfo.mHardwareRenderer, then the renderer's canvas, walked by invoke below Lollipop.
     */
    private static Field mHardwareRendererField = null;
    private static Field mCanvasField = null;

    /**
     * GLES20Canvas methods, resolved lazily in canInvoke below Lollipop only.
     */
    private static Method mAttachFunctor = null;
    private static Method mDetachFunctor = null;
    private static Method mInvokeFunctors = null;

    /**
     * Candidate class and method pairs, probed in this order by isHWUISupported; the first pair
     * whose class and method both exist wins.
     */
    private static final String [][] mReflectionMap = {
        {"android.view.DisplayListCanvas", "callDrawGLFunction2"},
        {"android.view.GLES20Canvas", "callDrawGLFunction"},
        {"android.view.GLES20Canvas", "callDrawGLFunction2"}
    };

    /**
     * Reads WindowManagerGlobal's hidden mRoots list and keeps its first entry, whichever window
     * it belongs to, as the cached ViewRootImpl.
     */
    private boolean createInvoke() {
        try {
            Class<?> classType = Class.forName(WINDOW_MANAGER_GLOBAL_CLASS);
            Method getInstance = classType.getMethod("getInstance");
            Field mRootsField = classType.getDeclaredField("mRoots");
            mRootsField.setAccessible(true);
            ArrayList<Object> mRoots = (ArrayList<Object>) mRootsField
                    .get(getInstance.invoke(null));
            // An empty list leaves mViewRootImpl null; canInvoke later tries getViewRootImpl on
            // mView instead.
            if (!mRoots.isEmpty()) {
                mViewRootImpl = mRoots.get(0);
            }

            if (mViewRootImpl == null) {
                Log.w(TAG,
                        "ViewRootImpl is not initialized yet. Calls to invoke() before first draw is dangerous!!!.");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "createImvoke - ClassNotFoundException");
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "createImvoke - NoSuchMethodException");
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "createImvoke - NoSuchFieldException");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "createImvoke - InvocationTargetException");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "createImvoke - IllegalAccessException");
            e.printStackTrace();
        }
        // Returns true in every case, including after a caught reflection exception.
        return true;
    }

    /**
     * Looks up the draw method with an int parameter below Lollipop and a long parameter from
     * Lollipop on, then the getViewRootImpl and invokeFunctor methods.
     */
    private static boolean findHWUICallbackMethods(String className, String methodName) {
        boolean canDetect = true;
        try {
            Class<?> classType = Class.forName(className);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mCallDrawGLFunctionMethod = classType.getMethod(methodName, int.class);
            } else {
                mCallDrawGLFunctionMethod = classType.getMethod(methodName, long.class);
            }
            // Hwui detection
            classType = Class.forName(VIEW_ROOT_IMPL_CLASS);
            mGetViewRootImplMethod = View.class.getMethod("getViewRootImpl");
            mInvokeFunctor = classType.getMethod("invokeFunctor", long.class, boolean.class);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException; couldn't find class: " + className);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException; in " + className + "there is no method: "
                    + methodName);
        }

        // Success depends only on the draw method, so a failed invokeFunctor lookup after it still
        // returns true.
        if (mCallDrawGLFunctionMethod == null) {
            canDetect = false;
        }

        return canDetect;
    }

    /**
     * Checks if HWUI is supported.
     * @return true if HWUI is supported, false otherwise
     */
    public static boolean isHWUISupported() {
        // Already resolved by an earlier call, so the probing is skipped.
        if (mGetViewRootImplMethod != null && mCallDrawGLFunctionMethod != null) {
            return true;
        }

        // For example, if DisplayListCanvas is absent, the first pair throws
        // ClassNotFoundException, which is logged, and the loop moves on to the GLES20Canvas
        // pairs.
        for (int i = 0; i < mReflectionMap.length; i++) {
            Log.d(TAG, "hwui check: " + mReflectionMap[i][0] + "::" + mReflectionMap[i][1]);
            if (findHWUICallbackMethods(mReflectionMap[i][0], mReflectionMap[i][1])) {
                Log.i(TAG, "FINDED hwui: " + mReflectionMap[i][0] + "::" + mReflectionMap[i][1]);
                break;
            }
        }

        return (mGetViewRootImplMethod != null && mCallDrawGLFunctionMethod != null);
    }

    /**
     * Returns false while the view has no ViewRootImpl, such as before it is attached; any
     * reflection failure is rethrown as a RuntimeException rather than returning false.
     */
    public boolean canInvoke() {
        try {
            if (mViewRootImpl == null) {
                // Needs mGetViewRootImplMethod, so isHWUISupported must have succeeded before this
                // runs.
                mViewRootImpl = mGetViewRootImplMethod.invoke(mView);
            }
        } catch (Exception e) {
            throw new RuntimeException("Invalid reflection", e);
        }
        if (mViewRootImpl == null) {
            return false;
        }

        // Only this path needs the canvas chain and the functor methods; each is cached statically
        // after its first lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (mAttachInfoField == null) {
                    Class<?> classType = Class.forName("android.view.ViewRootImpl");
                    mAttachInfoField = classType.getDeclaredField("mAttachInfo");
                    mAttachInfoField.setAccessible(true);
                }

                if (mHardwareRendererField == null) {
                    Class<?> classType = Class.forName("android.view.View$AttachInfo");
                    mHardwareRendererField = classType.getDeclaredField("mHardwareRenderer");
                    mHardwareRendererField.setAccessible(true);
                }

                if (mCanvasField == null) {
                    Class<?> classType = Class.forName("android.view.HardwareRenderer$GlRenderer");
                    mCanvasField = classType.getDeclaredField("mCanvas");
                    mCanvasField.setAccessible(true);
                }

                Class<?> classType = Class.forName("android.view.GLES20Canvas");
                if (mAttachFunctor == null) {
                    mAttachFunctor = classType.getMethod("attachFunctor", int.class);
                }
                if (mInvokeFunctors == null) {
                    mInvokeFunctors = classType.getMethod("invokeFunctors", Rect.class);
                }
                if (mDetachFunctor == null) {
                    mDetachFunctor = classType.getMethod("detachFunctor", int.class);
                }

                if (mAttachInfoField == null || mHardwareRendererField == null
                        || mCanvasField == null || mAttachFunctor == null
                        || mInvokeFunctors == null || mDetachFunctor == null) {
                    return false;
                }
            } catch (Exception e) {
                throw new RuntimeException("Invalid reflection", e);
            }
        }

        return true;
    }

    public void close() {
        mView = null;
    }

    /**
     * mView and the functor handle must be set before draw, invoke or setGLDrawCallback use them.
     */
    public boolean construct(View view, long nativeDrawFunctor) {
        mView = view;
        mThreadId = Thread.currentThread().getId();
        mNativeDrawGLFunctor = nativeDrawFunctor;

        if (!createInvoke()) {
            return false;
        }

        return true;
    }

    /**
     * The rectangle is not used; the whole view is invalidated.
     */
    public void draw(RectF rectF) {
        // invalidate may only be called on the view's own thread, so other threads use
        // postInvalidate.
        if (mThreadId == Thread.currentThread().getId()) {
            mView.invalidate();
        } else {
            mView.postInvalidate();
        }
    }

    /**
     * Runs the functor now instead of waiting for the next frame; returns false when canInvoke or
     * a null renderer object stops it, and throws a RuntimeException on reflection errors.
     */
    public boolean invoke() {
        Log.i(TAG, "invoke()");
        boolean isInvoke = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (!canInvoke()) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor under L");
                    return false;
                }

                // Below Lollipop, the canvas is taken from the view root's attach info, then its
                // hardware renderer.
                Object attachInfo = mAttachInfoField.get(mViewRootImpl);
                if (attachInfo == null) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor: hardwareRenderer == null");
                    return false;
                }

                Object hardwareRenderer = mHardwareRendererField.get(attachInfo);
                if (hardwareRenderer == null) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor: hardwareRenderer == null");
                    return false;
                }
                Canvas canvas = (Canvas)mCanvasField.get(hardwareRenderer); // GLES20Canvas

                // The functor is attached, run through invokeFunctors with an empty Rect, then
                // detached, so it stays on the canvas only for this call.
                mAttachFunctor.invoke(canvas, (int) mNativeDrawGLFunctor);
                Rect rect = new Rect();
                mInvokeFunctors.invoke(canvas, rect);
                mDetachFunctor.invoke(canvas, (int) mNativeDrawGLFunctor);
                isInvoke = true;
            } catch (Exception e) {
                throw new RuntimeException("Invalid reflection", e);
            }
        } else {
            try {
                if (!canInvoke()) {
                    Log.e(TAG, "failed to Invoke hwuiFunctor: viewRootImpl == null");
                    return false;
                }
                // From Lollipop on, ViewRootImpl runs the functor itself with the full long
                // handle.
                mInvokeFunctor.invoke(mViewRootImpl, mNativeDrawGLFunctor, true);
                isInvoke = true;
            } catch (Exception e) {
                throw new RuntimeException("Invalid reflection", e);
            }
        }
        return isInvoke;
    }

    /**
     * Called with the canvas passed to the view during drawing; it must be an instance of the
     * class that isHWUISupported resolved. Errors are only logged, and true is returned in every
     * case.
     */
    public boolean setGLDrawCallback(Canvas canvas) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mCallDrawGLFunctionMethod.invoke(canvas, (int) mNativeDrawGLFunctor);
            } else {
                mCallDrawGLFunctionMethod.invoke(canvas, mNativeDrawGLFunctor);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // ViewRootImpl may not be accessible before the first draw; initialize it here.
        if (mViewRootImpl == null) {
            Log.d(TAG, "mViewRootImpl = null. Force to initialize mViewRootImpl");
            // Here canInvoke also resolves the handles for the older path, so a later invoke finds
            // them ready.
            if (!canInvoke()) {
                Log.e(TAG, "Something wrong. ViewRootImpl should be already accessible");
            }
        }

        return true;
    }
}
