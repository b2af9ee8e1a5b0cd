package stubs.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraManager;

/**
 * The phone's camera service, a Robolectric shadow of CameraManager: Robolectric's
 * ShadowCameraManager, which tells availability callbacks only of cameras added later, plus what a
 * phone does when one is registered: it is told at once, through its handler or executor, of each
 * camera the phone has.
 */
@Implements(CameraManager.class)
public class ShadowPhoneCameraManager extends ShadowCameraManager {
    @Implementation
    @Override
    protected void registerAvailabilityCallback(CameraManager.AvailabilityCallback callback, Handler handler) {
        super.registerAvailabilityCallback(callback, handler);
        available(callback, (handler != null ? handler : new Handler(Looper.myLooper()))::post);
    }

    @Implementation
    @Override
    protected void registerAvailabilityCallback(Executor executor, CameraManager.AvailabilityCallback callback) {
        super.registerAvailabilityCallback(executor, callback);
        available(callback, executor);
    }

    /** Tells the callback, through the executor, that each camera is available. */
    private void available(CameraManager.AvailabilityCallback callback, Executor executor) {
        try {
            for (String id : getCameraIdList()) {
                executor.execute(() -> callback.onCameraAvailable(id));
            }
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
