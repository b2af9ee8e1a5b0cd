/*
 * Surface holder callback that only logs lifecycle events and never touches the surface. Type 0
 * logs under the fixed "BatteryStressActivity" tag through LogUtils.logDetail. Any other type
 * casts owner to FlashTestActivity and logs through its logTag.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.syneto.diagnosticsservice.ui.FlashTestActivity;

public final class TestSurfaceCallback implements SurfaceHolder.Callback {
   public final int type;
   /**
    * For any type other than 0 the owner must be a FlashTestActivity, or the cast in the callbacks
    * throws.
    */
   public final TestBaseActivity owner;

   public TestSurfaceCallback(TestBaseActivity owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final void surfaceCreated(SurfaceHolder holder) {
      switch (this.type) {
         case 0:
            LogUtils.logDetail("BatteryStressActivity", "surfaceCreated()", "");
            return;
         default:
            LogUtils.log(((FlashTestActivity)this.owner).logTag, "surfaceCreated()");
            return;
      }
   }

   @Override
   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      switch (this.type) {
         case 0:
            LogUtils.logDetail("BatteryStressActivity", "surfaceChanged()", "");
            return;
         default:
            LogUtils.log(((FlashTestActivity)this.owner).logTag, "surfaceChanged()");
            return;
      }
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder holder) {
      switch (this.type) {
         case 0:
            LogUtils.logDetail("BatteryStressActivity", "surfaceDestroyed()", "");
            return;
         default:
            // Types other than 0 log nothing when the surface is destroyed.
            return;
      }
   }
}
