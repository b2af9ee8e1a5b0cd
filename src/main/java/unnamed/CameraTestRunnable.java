package unnamed;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.Futures;
import com.syneto.diagnosticsservice.ui.CameraTestActivity;

/**
 * The camera test's steps run on the main thread: kind 0 binds the preview to the ultra-wide
 * camera (MinValueSelector: of the rear cameras, the one with the smallest intrinsic zoom ratio),
 * kind 1 sets up the screen, kind 2 binds the preview to the front or default rear camera.
 */
public final class CameraTestRunnable implements Runnable {
    public final CameraTestActivity activity;
    public final int kind;

    public CameraTestRunnable(CameraTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.setupUi();
            return;
        }
        ProcessCameraProvider provider = Futures.getUnchecked(ProcessCameraProvider.getInstance(activity));
        CameraSelector selector = activity.frontCameraTest ? CameraSelector.DEFAULT_FRONT_CAMERA : CameraSelector.DEFAULT_BACK_CAMERA;
        if (kind == 0) {
            selector = new CameraSelector.Builder().addCameraFilter(new MinValueSelector()).build();
        }
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(activity.binding.viewFinder.getSurfaceProvider());
        provider.unbindAll();
        Camera camera;
        // A camera the device does not have (or cannot open) fails this step, as a failure the
        // user reported would.
        try {
            camera = provider.bindToLifecycle(activity, selector, preview);
        } catch (RuntimeException e) {
            Logger2.logException(activity.logTag, "startCamera()", "exception: " + e, e);
            CameraTestActivity.reportResult(activity, TestCaseResult.TCR_FAILURE);
            return;
        }
        activity.cameraHelper = camera;
    }
}
