/*
 * Runnable that hands its stored request to a SessionListener, choosing the callback by opcode: 0
 * calls onPaused, 1 calls onStopped, and any other value calls onReady.
 */
package unnamed;

public final class DispatchTask3 implements Runnable {
   public final int opcode;
   public final SessionListener target;
   public final Request3 request;

   public DispatchTask3(SessionListener target, Request3 request, int opcode) {
      this.opcode = opcode;
      this.target = target;
      this.request = request;
   }

   @Override
   public final void run() {
      switch(this.opcode) {
      case 0:
         this.target.onPaused(this.request);
         return;
      case 1:
         this.target.onStopped(this.request);
         return;
      // Unknown opcodes, negatives included, end up here rather than being rejected.
      default:
         this.target.onReady(this.request);
      }
   }
}
