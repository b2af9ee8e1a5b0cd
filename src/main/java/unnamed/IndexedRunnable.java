/*
 * Task that, when run, reads an int from the request through Util.getIntValue and hands it to the
 * callback: mode 0 calls onPrimaryValue and any other mode calls onDefaultValue.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
   public final int mode;
   public final IntCallback target;
   public final Request3 source;

   public IndexedRunnable(IntCallback target, Util util, Request3 source, int mode) {
      this.mode = mode;
      this.target = target;
      this.source = source;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            int primaryValue = Util.getIntValue(this.source);
            this.target.onPrimaryValue(primaryValue);
            break;
         default:
            int defaultValue = Util.getIntValue(this.source);
            this.target.onDefaultValue(defaultValue);
      }

   }
}
