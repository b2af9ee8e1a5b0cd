package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Holds a camera capture callback under the IntCallback type.
 */
public final class CaptureCallbackWrapper extends IntCallback {
   public final CameraCaptureSession.CaptureCallback callback;

   public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
      this.callback = callback;
   }
}
