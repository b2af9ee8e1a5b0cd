/*
 * Wraps a Camera2 as a CameraResult; two instances are equal only when they hold the very same
 * camera object, and the hash comes from the camera's own hashCode.
 */
package unnamed;

public final class CameraSuccess implements CameraResult {
   public final Camera2 activeCamera;

   public CameraSuccess(Camera2 activeCamera) {
      this.activeCamera = activeCamera;
   }

   @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraSuccess)) {
            return false;
        }
        CameraSuccess cameraSuccess = (CameraSuccess) obj;
        // Reference comparison, so wrappers of two distinct but equal cameras are not equal.
        return this.activeCamera == cameraSuccess.activeCamera;
    }

    @Override
    public final int hashCode() {
        return this.activeCamera.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(activeCamera=" + this.activeCamera + ")";
    }
}
