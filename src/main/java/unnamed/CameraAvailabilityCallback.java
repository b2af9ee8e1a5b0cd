package unnamed;

import android.hardware.camera2.CameraManager;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.diagnosticsservice.ui.FlashTestActivity;

/**
 * Availability of the first back camera for the flash screen (kind 2) or the battery stress screen
 * (kind 0): the flash can be switched only while that camera is free.
 */
public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final TestBaseActivity activity;
    public final int kind;

    public CameraAvailabilityCallback(TestBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        if (cameraId.equals(String.valueOf(DeviceUtils.findCameraId(0)))) {
            this.setAvailable(true);
        }
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        if (cameraId.equals(String.valueOf(DeviceUtils.findCameraId(0)))) {
            this.setAvailable(false);
        }
    }

    private void setAvailable(boolean available) {
        if (this.kind == 0) {
            ((BatteryStressTestActivity) this.activity).cameraAvailable = available;
        } else {
            ((FlashTestActivity) this.activity).flashAvailable = available;
        }
    }
}
