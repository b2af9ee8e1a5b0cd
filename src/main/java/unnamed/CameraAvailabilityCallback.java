package unnamed;

import android.hardware.camera2.CameraManager;

import com.syneto.diagnosticsservice.ui.FlashTestActivity;

/**
 * Availability of the flash screen's camera (the first back camera, kind 2): the flash can be
 * switched only while that camera is free.
 */
public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final FlashTestActivity activity;
    public final int kind;

    public CameraAvailabilityCallback(FlashTestActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        if (cameraId.equals(String.valueOf(DeviceUtils.findCameraId(0)))) {
            activity.flashAvailable = true;
        }
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        if (cameraId.equals(String.valueOf(DeviceUtils.findCameraId(0)))) {
            activity.flashAvailable = false;
        }
    }
}
