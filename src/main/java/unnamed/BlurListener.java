/*
 * Passes each published blurred screenshot, together with its unblurred original, to
 * WindowForegroundBlurring.e along with the blurring instance held here.
 */
package unnamed;

import android.graphics.Bitmap;

import dev.skomlach.biometric.compat.utils.activityView.WindowForegroundBlurring;
import dev.skomlach.common.blur.BlurUtil;

public final class BlurListener implements BlurUtil.OnPublishListener {
   public final WindowForegroundBlurring blurring;

   public BlurListener(WindowForegroundBlurring blurring) {
      this.blurring = blurring;
   }

   @Override
   public void onBlurredScreenshot(Bitmap original, Bitmap blured) {
      WindowForegroundBlurring.e(this.blurring, original, blured);
   }
}
