package unnamed;

import android.view.ScaleGestureDetector;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.diagnosticsservice.ui.PinchTestActivity;

/**
 * Scale gesture listener. Kind 0, the video screen: a pinch zooms the bound camera by its scale
 * factor. Kind 1, the pinch screen: a pinch that the platform's detector recognises from start to
 * end passes the pinch test case, once.
 */
public final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final Object activity;
    public final int kind;

    public PinchScaleListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        Camera camera = kind == 0 ? ((CameraVideoTestActivity) activity).cameraProvider : null;
        ZoomState zoom = camera != null ? camera.getCameraInfo().getZoomState().getValue() : null;
        if (zoom == null) {
            return false;
        }
        camera.getCameraControl().setZoomRatio(zoom.getZoomRatio() * detector.getScaleFactor());
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        if (kind != 1) {
            return;
        }
        PinchTestActivity activity = (PinchTestActivity) this.activity;
        Logger2.debug("PinchTestActivity", "onScaleEnd()", "Pinch detected, scale factor = " + detector.getScaleFactor());
        if (!activity.finishRequested) {
            activity.finishRequested = true;
            activity.finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
        }
    }
}
