package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import androidx.camera.core.impl.CameraCaptureCallback;

/**
 * Holds a camera capture callback under the CameraCaptureCallback type.
 */
public final class CaptureCallbackWrapper extends CameraCaptureCallback {
   public final CameraCaptureSession.CaptureCallback callback;

   public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
      this.callback = callback;
   }
}
