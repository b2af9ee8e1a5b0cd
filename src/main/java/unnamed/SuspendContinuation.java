package unnamed;

/**
 * Continuation holding saved values L$0 to L$4, the resumed result and a state label.
 */
public final class SuspendContinuation extends ContinuationBase {
   public Object L$0;
   public ScopeHandle L$1;
   public Object result;
   public Object L$2;
   public Object L$3;
   public StateHolder L$4;
   public int label;

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit of label while keeping its lower bits.
      this.label |= Integer.MIN_VALUE;
      return RuntimeSupport.awaitResult(null, null, this);
   }

   public SuspendContinuation(ContinuationHandle $super) {
      super($super);
   }
}
