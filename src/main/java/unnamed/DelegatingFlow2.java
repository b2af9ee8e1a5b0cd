/*
 * A flow whose collection runs a single SuspendCallback delegate; copies made with a new context,
 * capacity or overflow policy share that same delegate.
 */
package unnamed;

public final class DelegatingFlow2 extends ContextTransformFlow {

   @Override
   public final Flow copyWith(ParameterSource context, int capacity, BufferOverflow overflow) {
      return new DelegatingFlow2(capacity, overflow, context, this.delegate);
   }

   @Override
   public final SuspendCallback getDelegate() {
      return this.delegate;
   }

   @Override
   public final Object collectImpl(Mapper collector, Continuation2 continuation) {
      // A suspension marker from the delegate is passed up so the caller suspends; any other
      // outcome is replaced by Unit.INSTANCE.
      Object outcome = this.delegate.execute(collector, continuation);
      Object result;
      if (outcome == AbstractTransport.coroutineSuspended()) {
         result = outcome;
      } else {
         result = Unit.INSTANCE;
      }

      return result;
   }

   public DelegatingFlow2(int capacity, BufferOverflow overflow, ParameterSource context, SuspendCallback delegate) {
      super(capacity, overflow, context, delegate);
   }
}
