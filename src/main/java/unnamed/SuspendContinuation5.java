/*
 * Continuation state for a suspending SessionRepository.continueSession call: it keeps the step
 * label and saved values, and on resume stores the result, sets the label's top bit and re-enters
 * continueSession with itself.
 */
package unnamed;

public final class SuspendContinuation5 extends oe0 {
   public int label;
   public String savedValue;
   public SessionData savedData;
   public Object result;
   public final SessionRepository repository;

   public SuspendContinuation5(SessionRepository repository, ne0 completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.repository.continueSession(null, null, this);
   }
}
