/*
 * Holds the suspended state of one resumable call, with fields for values kept across suspension
 * points, an iterator and a resume label.
 */
package unnamed;

import java.util.Iterator;

public final class SuspendContinuation10 extends ContinuationImpl {
   public Object first;
   public Object second;
   public int index;
   public Object third;
   public Object fourth;
   public Iterator iterator;
   public Object result;
   public int label;

   public SuspendContinuation10(Continuation2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets the sign bit of label while keeping its low bits, then passes this continuation, with
      // the received value already stored in result, back to ListHelpers.resume.
      this.label |= -2147483648;
      return ListHelpers.resume(null, this);
   }
}
