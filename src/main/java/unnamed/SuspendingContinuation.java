/*
 * Continuation that keeps state for the owner's collect call and, when resumed, calls collect
 * again with itself.
 */
package unnamed;

import java.util.Iterator;

public final class SuspendingContinuation extends ContinuationImpl {
   public int label;
   public final ContinuationOwner owner;
   public FlowSink flow;
   public Iterator iterator;
   public Object result;

   public SuspendingContinuation(ContinuationOwner owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label on every resume before calling collect again; the lower bits are
      // kept.
      this.label |= -2147483648;
      return this.owner.collect(null, this);
   }
}
