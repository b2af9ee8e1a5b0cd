package unnamed;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.gms.common.images.Size;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The QR scanner's camera (android.hardware.Camera): shows the preview of the camera facing
 * facing (0 back, 1 front) on a surface and hands each NV21 preview frame, with its size and
 * rotation, to the frame processor.
 */
public final class CameraSource {
    public final Activity activity;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public Size previewSize;
    public Camera camera;
    private MemoryAccessor frameProcessor;
    private int rotationDegrees;

    public CameraSource(Activity activity) {
        this.activity = activity;
    }

    public synchronized void setFrameProcessor(MemoryAccessor frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    /** Opens the camera of the current facing and starts its preview on holder's surface. */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return this;
        }
        int cameraId = DeviceUtils.findCameraId(facing);
        if (cameraId == -1) {
            throw new IOException("No camera facing " + facing);
        }
        camera = Camera.open(cameraId);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Size(size.width, size.height);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int display = displayDegrees();
        rotationDegrees = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + display) % 360 : (info.orientation - display + 360) % 360;
        camera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - rotationDegrees) % 360 : rotationDegrees);
        camera.setPreviewCallback((data, cam) -> {
            MemoryAccessor processor = frameProcessor;
            if (processor != null && data != null) {
                processor.processFrame(ByteBuffer.wrap(data),
                        new FrameInfo(previewSize.getWidth(), previewSize.getHeight(), rotationDegrees));
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        return this;
    }

    /** Switches to the other facing; the next start opens that camera. */
    public synchronized void start() {
        stop();
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /** Stops the preview and closes the camera. */
    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /** Stops the camera and drops the frame processor. */
    public synchronized void release() {
        stop();
        frameProcessor = null;
    }

    private int displayDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
