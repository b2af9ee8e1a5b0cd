/*
 * Lays out a single SurfaceView and starts a CameraSource on it once two conditions meet: a start
 * has been requested through startRequested, which the activity sets, and the surface exists,
 * which surfaceAvailable tracks through the SurfaceHolder callbacks. startIfReady is called from
 * the activity, from onLayout and from surfaceCreated, so whichever of these comes last actually
 * starts the camera. onLayout sizes the child to cover the whole display while keeping the camera
 * preview's aspect ratio. When starting fails, the source is stopped, released and dropped, and
 * the activity held by cameraListener is finished.
 */
package com.syneto.helpermodule.qrCode.vision;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.common.images.Size;
import com.syneto.helpermodule.qrCode.ui.FirebaseVisionCameraActivity;

import java.io.IOException;

import unnamed.ButtonHolder;
import unnamed.CameraSource;
import unnamed.Logger2;

/**
 * Preview the camera image in the screen.
 */
public final class CameraSourcePreview extends ViewGroup implements SurfaceHolder.Callback {
    /**
     * Used in onLayout to read the window size and the current orientation.
     */
    public final Context context;
    public final SurfaceView surfaceView;
    /**
     * Cleared after a start attempt so later layout passes and surface callbacks do not call start
     * again.
     */
    public boolean startRequested;
    public boolean surfaceAvailable;


    /**
     * Assigned by the activity; while it is null there is nothing to start and the layout falls
     * back to the display size.
     */
    public CameraSource cameraSource;

    /**
     * Its target is the owning activity, which startIfReady finishes when the camera cannot start.
     */
    public ButtonHolder cameraListener;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dereferences the argument so a null context fails here with a NullPointerException.
        context.getClass();

        this.context = context;

        surfaceView = new SurfaceView(context);

        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /**
     * Does nothing unless both flags are true. A RuntimeException from start is logged, the owning
     * activity is finished, and the source is stopped, released and set to null; an IOException is
     * passed on to the caller.
     */
    public final void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            try {
                if (cameraSource != null) {
                    cameraSource.start(surfaceView.getHolder());
                }
                startRequested = false;
            } catch (RuntimeException e) {
                Logger2.error("CameraSourcePreview", "startIfReady()", "Could not start camera source.", e);
                if (cameraListener != null) {
                    FirebaseVisionCameraActivity activity = (FirebaseVisionCameraActivity) cameraListener.target;

                    Logger2.error("FirebaseVisionCameraAct", "startCamera(): onException():", "Unable to start camera source.", e);
                    activity.finish();
                }

                if (cameraSource != null) {
                    cameraSource.stop();
                }
                if (cameraSource != null) {
                    cameraSource.release();
                    cameraSource = null;
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // From API 30 the size comes from the maximum window metrics; older versions read the
        // display's real metrics, which include the system bar areas.
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        int deviceWidth;
        int deviceHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            deviceWidth = bounds.width();
            deviceHeight = bounds.height();
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getRealMetrics(metrics);
            deviceWidth = metrics.widthPixels;
            deviceHeight = metrics.heightPixels;
        }
        Size deviceSize = new Size(deviceWidth, deviceHeight);
        int layoutWidth = deviceSize.getWidth();
        int layoutHeight = deviceSize.getHeight();

        // Scales the preview to cover the display without distortion. For example, a 1080x2400
        // portrait display and a 1280x720 preview: the preview becomes 720x1280, the factors are
        // 1.5 and 1.875, the larger one gives 1350x2400, and the extra 270 pixels of width extend
        // past the right edge.
        if (cameraSource != null) {
            Size cameraPreviewSize = cameraSource != null ? cameraSource.previewSize : null;
            if (cameraPreviewSize != null) {
                boolean isPortraitMode = context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT;
                if (isPortraitMode) {
                    // Swap width and height sizes when in portrait, since it will be rotated by
                    // 90 degrees.
                    int tmp = cameraPreviewSize.getWidth();
                    cameraPreviewSize = new Size(cameraPreviewSize.getHeight(), tmp);
                }

                int previewWidth = cameraPreviewSize.getWidth();
                int previewHeight = cameraPreviewSize.getHeight();
                // Computes height and width for potentially doing fit width.
                float widthScaleFactor = (float) layoutWidth / (float) previewWidth;
                float heightScaleFactor = (float) layoutHeight / (float) previewHeight;

                // To fill the view with the camera preview, while also preserving the correct aspect ratio,
                // the preview is scaled by the greater scale factor, which slightly oversizes it on one axis.
                float scaleFactor = Math.max(widthScaleFactor, heightScaleFactor);
                layoutWidth = Math.round(previewWidth * scaleFactor);
                layoutHeight = Math.round(previewHeight * scaleFactor);
            }
        }

        int childCount = getChildCount();
        // Every child is placed at the top-left corner with the computed size, so any overflow
        // falls past the right or bottom edge.
        for (int i = 0; i < childCount; ++i) {
            getChildAt(i).layout(0, 0, layoutWidth, layoutHeight);
        }

        // A layout pass may be the last event needed before a start is possible; any exception
        // from that attempt is ignored here.
        try {
            startIfReady();
        } catch (Exception exception) {
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surface) {
        // Dereferences the holder so a null argument fails with a NullPointerException.
        surface.getClass();

        // The surface now exists, so a start requested earlier by the activity can proceed here.
        surfaceAvailable = true;
        try {
            startIfReady();
        } catch (IOException e) {
            Logger2.error("CameraSourcePreview", "surfaceCreated()", "Could not start camera source.", e);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surface) {
        surface.getClass();

        // Until surfaceCreated is called again, startIfReady will not start the camera.
        surfaceAvailable = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Size and format changes need no action; the holder is only checked for null.
        holder.getClass();
    }
}
