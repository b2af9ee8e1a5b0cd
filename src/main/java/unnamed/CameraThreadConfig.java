/*
 * Immutable pair of the executor that runs camera work and the Handler used for scheduling, with
 * value-based equality, hashing and text form.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfig {

  public final Executor cameraExecutor;
  public final Handler schedulerHandler;

  /**
   * Both arguments are required, and cameraExecutor is checked first; a null one is reported
   * through NullChecks.reportNull, then throw null raises a NullPointerException.
   */
  public CameraThreadConfig(Executor cameraExecutor, Handler schedulerHandler) {
    if (cameraExecutor == null) {
      NullChecks.reportNull("Null cameraExecutor");
      throw null;
    }
    this.cameraExecutor = cameraExecutor;
    if (schedulerHandler == null) {
      NullChecks.reportNull("Null schedulerHandler");
      throw null;
    }
    this.schedulerHandler = schedulerHandler;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (other instanceof CameraThreadConfig) {
      CameraThreadConfig that = (CameraThreadConfig) other;
      if (cameraExecutor.equals(that.cameraExecutor) && schedulerHandler.equals(that.schedulerHandler)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The first field's hash is mixed and scaled by 1000003 before the second is XORed in, so the
    // two fields weigh differently; equals and this hash read the same two fields.
    int h = (cameraExecutor.hashCode() ^ 1000003) * 1000003;
    return schedulerHandler.hashCode() ^ h;
  }

  @Override
  public final String toString() {
    return "CameraThreadConfig{cameraExecutor=" + cameraExecutor + ", schedulerHandler=" + schedulerHandler + "}";
  }
}
